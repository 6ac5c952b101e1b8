package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Stand-in for the data binding runtime's DataBinderMapper: makes the binding of a data-bound layout. */
public abstract class DataBinderMapper {

    /** getDataBinder(view, layoutId): the binding of a data-bound layout's root, or null. */
    public abstract ViewDataBinding b(View view, int layoutId);

    /** getDataBinder(views, layoutId), for a layout with several roots. */
    public abstract ViewDataBinding c(View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
