/*
 * Holds the views of the passcode screen so the code can reach them directly instead of looking
 * them up by id. A subclass creates this binding from the inflated layout and passes each view to
 * the constructor, and the constructor stores it in a public final field. The ten key buttons, the
 * four dots, the input field and the title are then read straight from these fields. The
 * constructor parameters are in a different order from the field declarations, so callers must
 * follow the parameter list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of the passcode screen (activity_passcode). keyButton0..8 enter the digits 1..9 and
 * keyButton9 enters 0.
 */
public abstract class ContentBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Field names do not match digits: keyButtonN enters N+1, except keyButton9, which enters 0.
     */
    public final TextView keyButton0;
    public final TextView keyButton1;
    public final TextView keyButton2;
    public final TextView keyButton3;
    public final TextView keyButton4;
    public final TextView keyButton5;
    public final TextView keyButton6;
    public final TextView keyButton7;
    public final TextView keyButton8;
    public final TextView keyButton9;
    public final CircleImageView firstDot;
    public final CircleImageView secondDot;
    public final CircleImageView thirdDot;
    public final CircleImageView fourthDot;
    public final LinearLayout dotsLayout;
    public final ImageView lockIcon;
    public final RelativeLayout contentLayout;
    public final EditText passcodeInput;
    public final TextView titleText;

    /**
     * The 0 key (keyButton9) comes first and keyButton0..keyButton8 follow, so views must be
     * passed in this order and not in field order.
     */
    public ContentBindingBase(
            View root,
            TextView keyButton9,
            TextView keyButton0,
            TextView keyButton1,
            TextView keyButton2,
            TextView keyButton3,
            TextView keyButton4,
            TextView keyButton5,
            TextView keyButton6,
            TextView keyButton7,
            TextView keyButton8,
            CircleImageView firstDot,
            CircleImageView secondDot,
            CircleImageView thirdDot,
            CircleImageView fourthDot,
            LinearLayout dotsLayout,
            ImageView lockIcon,
            RelativeLayout contentLayout,
            EditText passcodeInput,
            TextView titleText) {
        // No DataBindingComponent is passed, and the local-field count of 0 means this binding
        // observes no model fields.
        super(null, root, 0);
        // Assignments follow the parameter order, so keyButton9 is stored first.
        this.keyButton9 = keyButton9;
        this.keyButton0 = keyButton0;
        this.keyButton1 = keyButton1;
        this.keyButton2 = keyButton2;
        this.keyButton3 = keyButton3;
        this.keyButton4 = keyButton4;
        this.keyButton5 = keyButton5;
        this.keyButton6 = keyButton6;
        this.keyButton7 = keyButton7;
        this.keyButton8 = keyButton8;
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.thirdDot = thirdDot;
        this.fourthDot = fourthDot;
        this.dotsLayout = dotsLayout;
        this.lockIcon = lockIcon;
        this.contentLayout = contentLayout;
        this.passcodeInput = passcodeInput;
        this.titleText = titleText;
    }
}
