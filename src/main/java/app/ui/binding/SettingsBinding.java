/*
 * Binds the settings screen: a profile header with avatar, name and email, two switches, two
 * dividers, and many row layouts for account, language, theme, help and other entries. mapBindings
 * walks the NestedScrollView root and fills a 29-slot array from the 28 IDs. The private
 * constructor casts 24 slots into base fields and only type-checks four. It then clears the root
 * tag, stores the binding on the root, sets one dirty bit and requests a rebind, which
 * executeBindings answers only by clearing the bits.
 */
package app.ui.binding;

import cypto.trade.manager.R;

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

    /**
     * Table order is not field order: loginButton is slot 6 but ends up in refreshText, and
     * userName, slot 3, ends up in nameText. Read the slots through this table when changing the
     * casts.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.profileRow, 1);
        viewIdIndex.put(R.id.userAvatar, 2);
        viewIdIndex.put(R.id.userName, 3);
        viewIdIndex.put(R.id.userEmail, 4);
        viewIdIndex.put(R.id.versionText, 5);
        viewIdIndex.put(R.id.loginButton, 6);
        viewIdIndex.put(R.id.profileLayout, 7);
        viewIdIndex.put(R.id.privacyLayout, 8);
        viewIdIndex.put(R.id.securityLayout, 9);
        viewIdIndex.put(R.id.logoutLayout, 10);
        viewIdIndex.put(R.id.topDivider, 11);
        viewIdIndex.put(R.id.languageLayout, 12);
        viewIdIndex.put(R.id.biometricSwitch, 13);
        viewIdIndex.put(R.id.bottomDivider, 14);
        viewIdIndex.put(R.id.helpLayout, 15);
        viewIdIndex.put(R.id.settingsIcon, 16);
        viewIdIndex.put(R.id.settingsLabel, 17);
        viewIdIndex.put(R.id.notifySwitch, 18);
        viewIdIndex.put(R.id.accountLayout, 19);
        viewIdIndex.put(R.id.notifyLabel, 20);
        viewIdIndex.put(R.id.rewardsLayout, 21);
        viewIdIndex.put(R.id.notifyLayout, 22);
        viewIdIndex.put(R.id.aboutLayout, 23);
        viewIdIndex.put(R.id.balanceLayout, 24);
        viewIdIndex.put(R.id.feedbackLayout, 25);
        viewIdIndex.put(R.id.supportLayout, 26);
        viewIdIndex.put(R.id.themeLayout, 27);
        viewIdIndex.put(R.id.settingsArrow, 28);
    }

    public long dirtyFlags = -1L;

    public SettingsBinding(View root) {
        // 29 = slot 0 for the root plus IDs 1 to 28.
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
        // The -1 from the field initializer is replaced by 1 here, under the same lock the two
        // overrides take. After construction, hasPendingBindings returns true until the scheduled
        // pass runs executeBindings.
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
