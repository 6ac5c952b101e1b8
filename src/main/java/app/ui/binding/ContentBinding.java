/*
 * Wraps the passcode screen's views by handing them to its base class in one constructor call: ten
 * digit keys, four dot indicators, a dots container, a lock icon, a relative layout, an input
 * field and a text. Unlike the other bindings here, it takes every view as a constructor argument
 * instead of resolving them from a root. Its binding pass only clears the dirty flags.
 */
package app.ui.binding;

import cypto.trade.manager.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ContentBinding extends ContentBindingBase {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.passcodeInput, 1);
        viewIdIndex.put(R.id.lockIcon, 2);
        viewIdIndex.put(R.id.messageTextView, 3);
        viewIdIndex.put(R.id.dotsLayout, 4);
        viewIdIndex.put(R.id.dot1, 5);
        viewIdIndex.put(R.id.dot2, 6);
        viewIdIndex.put(R.id.dot3, 7);
        viewIdIndex.put(R.id.dot4, 8);
        viewIdIndex.put(R.id.keypad, 9);
        viewIdIndex.put(R.id.key1, 10);
        viewIdIndex.put(R.id.key2, 11);
        viewIdIndex.put(R.id.key3, 12);
        viewIdIndex.put(R.id.key4, 13);
        viewIdIndex.put(R.id.key5, 14);
        viewIdIndex.put(R.id.key6, 15);
        viewIdIndex.put(R.id.key7, 16);
        viewIdIndex.put(R.id.key8, 17);
        viewIdIndex.put(R.id.key9, 18);
        viewIdIndex.put(R.id.key0, 19);
    }

    /**
     * Has no initializer, so the flags start at 0 and hasPendingBindings returns false until
     * something assigns a nonzero value.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Arguments go to the base constructor in the order received: keys 9 and 0 first, then keys 1
     * to 8, then the four dots. Swapping two arguments of the same type compiles but binds the
     * wrong view.
     */
    public ContentBinding(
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

        super(root, keyButton9, keyButton0, keyButton1, keyButton2, keyButton3, keyButton4,
                keyButton5, keyButton6, keyButton7, keyButton8, firstDot, secondDot,
                thirdDot, fourthDot, dotsLayout, lockIcon,
                contentLayout, passcodeInput, titleText);
    }
}
