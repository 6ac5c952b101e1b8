/*
 * Holds the settings screen's 24 views as final public fields: row layouts of two container types,
 * two switches, two dividers, a circular avatar and several texts. The subclass resolves each view
 * and passes it to the single constructor. That constructor registers the root with the data
 * binding runtime before storing the references, and nothing here reads or writes view content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class SettingsBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * LinearLayout and RelativeLayout fields are not interchangeable. The profile, privacy,
     * security and logout rows are LinearLayout, the other rows are RelativeLayout, and the
     * subclass casts must agree.
     */
    public final LinearLayout profileLayout;
    public final RelativeLayout accountLayout;
    public final RelativeLayout notifyLayout;
    public final TextView notifyLabel;
    /**
     * notifySwitch and biometricSwitch are the two SwitchMaterial views; this class sets no
     * listener or checked state on them.
     */
    public final SwitchMaterial notifySwitch;
    public final TextView emailText;
    public final LinearLayout privacyLayout;
    public final LinearLayout securityLayout;
    public final SwitchMaterial biometricSwitch;
    public final MaterialDivider topDivider;
    public final RelativeLayout languageLayout;
    public final RelativeLayout themeLayout;
    public final TextView refreshText;
    public final RelativeLayout aboutLayout;
    public final TextView nameText;
    public final LinearLayout logoutLayout;
    public final MaterialDivider bottomDivider;
    public final RelativeLayout helpLayout;
    public final RelativeLayout feedbackLayout;
    public final CircleImageView userAvatar;
    public final RelativeLayout balanceLayout;
    public final RelativeLayout rewardsLayout;
    public final RelativeLayout supportLayout;
    public final TextView versionText;

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public SettingsBindingBase(
            View root,
            LinearLayout profileLayout,
            RelativeLayout accountLayout,
            RelativeLayout notifyLayout,
            TextView notifyLabel,
            SwitchMaterial notifySwitch,
            TextView emailText,
            LinearLayout privacyLayout,
            LinearLayout securityLayout,
            SwitchMaterial biometricSwitch,
            MaterialDivider topDivider,
            RelativeLayout languageLayout,
            RelativeLayout themeLayout,
            TextView refreshText,
            RelativeLayout aboutLayout,
            TextView nameText,
            LinearLayout logoutLayout,
            MaterialDivider bottomDivider,
            RelativeLayout helpLayout,
            RelativeLayout feedbackLayout,
            CircleImageView userAvatar,
            RelativeLayout balanceLayout,
            RelativeLayout rewardsLayout,
            RelativeLayout supportLayout,
            TextView versionText) {
        // A null binding component and 0 local fields mean the runtime observes no variables, so
        // no observable value drives these views.
        super(null, root, 0);
        // Every parameter goes to the field of the same name in the same order. With 24 arguments,
        // several sharing a type, a swapped pair compiles without error.
        this.profileLayout = profileLayout;
        this.accountLayout = accountLayout;
        this.notifyLayout = notifyLayout;
        this.notifyLabel = notifyLabel;
        this.notifySwitch = notifySwitch;
        this.emailText = emailText;
        this.privacyLayout = privacyLayout;
        this.securityLayout = securityLayout;
        this.biometricSwitch = biometricSwitch;
        this.topDivider = topDivider;
        this.languageLayout = languageLayout;
        this.themeLayout = themeLayout;
        this.refreshText = refreshText;
        this.aboutLayout = aboutLayout;
        this.nameText = nameText;
        this.logoutLayout = logoutLayout;
        this.bottomDivider = bottomDivider;
        this.helpLayout = helpLayout;
        this.feedbackLayout = feedbackLayout;
        this.userAvatar = userAvatar;
        this.balanceLayout = balanceLayout;
        this.rewardsLayout = rewardsLayout;
        this.supportLayout = supportLayout;
        this.versionText = versionText;
    }
}
