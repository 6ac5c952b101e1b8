package app.ui.binding;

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
        viewIdIndex.put(2131362162, 1);
        viewIdIndex.put(2131362150, 2);
        viewIdIndex.put(2131362457, 3);
        viewIdIndex.put(2131361957, 4);
        viewIdIndex.put(2131361953, 5);
        viewIdIndex.put(2131361954, 6);
        viewIdIndex.put(2131361955, 7);
        viewIdIndex.put(2131361956, 8);
        viewIdIndex.put(2131361904, 9);
        viewIdIndex.put(2131361919, 10);
        viewIdIndex.put(2131361920, 11);
        viewIdIndex.put(2131361921, 12);
        viewIdIndex.put(2131361922, 13);
        viewIdIndex.put(2131361923, 14);
        viewIdIndex.put(2131361924, 15);
        viewIdIndex.put(2131361925, 16);
        viewIdIndex.put(2131361926, 17);
        viewIdIndex.put(2131361927, 18);
        viewIdIndex.put(2131361918, 19);
    }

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
