package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds five item views given to the constructor. Nothing is checked for null, and the superclass
 * always gets a null component and zero local fields.
 */
public abstract class ItemBinding  extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    
@NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;

    public ItemBinding(View _root
, TextView titleText, TextView subtitleText, ImageView iconView, TextView leftText, TextView rightText) {
        super(null, _root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.leftText = leftText;
        this.rightText = rightText;
    }

}
