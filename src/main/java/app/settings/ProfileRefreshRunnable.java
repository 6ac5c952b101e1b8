package app.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import cypto.trade.manager.EditProfileActivity;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;

/**
 * type 0 opens the profile editor, or login when signed out. Any other value refreshes the profile
 * fields.
 */
public final class ProfileRefreshRunnable implements Runnable {
    public final SettingsFragment settings;
    public final int type;

    public ProfileRefreshRunnable(SettingsFragment settings, int type) {
        this.settings = settings;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                final SettingsFragment b1 = settings;
                if (b1.auth.getCurrentUser() == null) {
                    b1.startActivity(new Intent(b1.context, LoginActivity.class));
                    break;
                }
                b1.startActivity(new Intent(b1.context, EditProfileActivity.class));
                break;
            default:
                final SettingsFragment b2 = settings;
                b2.showVersionInfo();
                // Requires MainActivity.instance and its userInfo to be set before this runs.
                b2.binding.nameText.setText(MainActivity.instance.userInfo.userName);
                b2.binding.emailText.setText(MainActivity.instance.userInfo.email);
                // With a null or empty photo URL, profileImage keeps whatever image it already
                // shows.
                if (MainActivity.instance.userInfo.imageURL != null
                        && !MainActivity.instance.userInfo.imageURL.isEmpty()) {
                    RequestManager requestManager = Glide.with(b2.context);
                    String photoUrl = MainActivity.instance.userInfo.imageURL;
                    ((RequestBuilder) requestManager.asDrawable()
                            .load(photoUrl)
                            .dontAnimate())
                            .into(b2.binding.userAvatar);
                    break;
                }
                break;
        }
    }
}
