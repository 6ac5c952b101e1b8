package androidx.databinding;

/** DataBindingUtil's mapper under the name the adapters read it (a class-init read). */
public final class b_2 {

    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();
}
