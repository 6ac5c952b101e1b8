package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Part of the data binding stand-in: ViewDataBinding's inflate, under the name the adapters call: K = DataBindingUtil.inflate. */
public final class c_2 {

    public static <T extends ViewDataBinding> T K(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
