/*
 * Holds the five views of a trade row as final fields for subclasses such as ItemBindingImpl. The
 * constructor only stores what it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ItemBinding  extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    
@NonNull
    public final TextView amountText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView typeText;

    public ItemBinding(View _root
, TextView amountText, TextView noteText, ImageView typeIcon, TextView timeText, TextView typeText) {
        // Passes no binding component and zero local fields, so this binding registers no observed
        // fields.
        super(null, _root, 0);
        this.amountText = amountText;
        this.noteText = noteText;
        this.typeIcon = typeIcon;
        this.timeText = timeText;
        this.typeText = typeText;
    }

}
