/*
 * Abstract binding for the list screen. It keeps the three header rows, the header and month
 * texts, the add button and the recycler as final fields, and only its constructor fills them.
 * Subclasses supply the views and any binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ListLayoutBinding  extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    
@NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final RelativeLayout thirdRow;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView monthNetText;
    @NonNull
    public final TextView monthTitle;

    /**
     * The parameter order is the order ListLayoutBindingImpl uses to pass its views, so the two
     * must change together.
     */
    public ListLayoutBinding(View _root
, RelativeLayout firstRow, RelativeLayout secondRow, RelativeLayout thirdRow, TextView headerText, FloatingActionButton fab, RecyclerView recycler, TextView monthNetText, TextView monthTitle) {
        // Null binding component and zero local fields, so no observed field is registered.
        super(null, _root, 0);
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.headerText = headerText;
        this.fab = fab;
        this.recycler = recycler;
        this.monthNetText = monthNetText;
        this.monthTitle = monthTitle;
    }

}
