package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("all")
public final class SettingsBinding extends SettingsBindingBase {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(2131362313, 1);
        viewIdIndex.put(2131362314, 2);
        viewIdIndex.put(2131362231, 3);
        viewIdIndex.put(2131362046, 4);
        viewIdIndex.put(2131362484, 5);
        viewIdIndex.put(2131362152, 6);
        viewIdIndex.put(2131361895, 7);
        viewIdIndex.put(2131362057, 8);
        viewIdIndex.put(2131362058, 9);
        viewIdIndex.put(2131362287, 10);
        viewIdIndex.put(2131362066, 11);
        viewIdIndex.put(2131362069, 12);
        viewIdIndex.put(2131362064, 13);
        viewIdIndex.put(2131362302, 14);
        viewIdIndex.put(2131362304, 15);
        viewIdIndex.put(2131362108, 16);
        viewIdIndex.put(2131362309, 17);
        viewIdIndex.put(2131361993, 18);
        viewIdIndex.put(2131361947, 19);
        viewIdIndex.put(2131361985, 20);
        viewIdIndex.put(2131362332, 21);
        viewIdIndex.put(2131361972, 22);
        viewIdIndex.put(2131362204, 23);
        viewIdIndex.put(2131362326, 24);
        viewIdIndex.put(2131362310, 25);
        viewIdIndex.put(2131362432, 26);
        viewIdIndex.put(2131362123, 27);
        viewIdIndex.put(2131362078, 28);
    }

    public long dirtyFlags = -1L;

    public SettingsBinding(View root) {
        this(root, mapBindings(root, 29, viewIdIndex));
    }

    private SettingsBinding(View root, Object[] bindings) {
        super(
                root,
                (LinearLayout) bindings[7], // profile_layout
                (RelativeLayout) bindings[19], // account_layout
                (RelativeLayout) bindings[22], // notify_layout
                (TextView) bindings[20], // notify_label
                (SwitchMaterial) bindings[18], // notify_switch
                (TextView) bindings[4], // emailText
                (LinearLayout) bindings[8], // privacy_layout
                (LinearLayout) bindings[9], // security_layout
                (SwitchMaterial) bindings[13], // biometric_switch
                (MaterialDivider) bindings[11], // top_divider
                (RelativeLayout) bindings[12], // language_layout
                (RelativeLayout) bindings[27], // theme_layout
                (TextView) bindings[6], // refreshText
                (RelativeLayout) bindings[23], // about_layout
                (TextView) bindings[3], // nameText
                (LinearLayout) bindings[10], // logout_layout
                (MaterialDivider) bindings[14], // bottom_divider
                (RelativeLayout) bindings[15], // help_layout
                (RelativeLayout) bindings[25], // feedback_layout
                (CircleImageView) bindings[2], // user_avatar
                (RelativeLayout) bindings[24], // balance_layout
                (RelativeLayout) bindings[21], // rewards_layout
                (RelativeLayout) bindings[26], // support_layout
                (TextView) bindings[5] // version_text
        );
        // Views in the layout without a field; only type-checked
        ImageView arrowImage = (ImageView) bindings[28];
        ImageView iconImage = (ImageView) bindings[16];
        TextView infoText = (TextView) bindings[17];
        RelativeLayout headerLayout = (RelativeLayout) bindings[1];
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
}
