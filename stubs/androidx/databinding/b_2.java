package androidx.databinding;

/** Part of the data binding stand-in: DataBindingUtil's mapper under the name the adapters read it (a class-init read). */
public final class b_2 {

    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();
}
