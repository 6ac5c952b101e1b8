/*
 * Runs one of two deferred settings actions chosen by type. Type 0 opens the login or edit-profile
 * screen, depending on sign-in. Any other value refreshes the profile header from
 * MainActivity.instance.userInfo, along with the version info.
 */
package app.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import cypto.trade.manager.EditProfileActivity;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;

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
                // A signed-out user is sent to login instead of to profile editing.
                if (settings.auth.getCurrentUser() == null) {
                    settings.startActivity(new Intent(settings.context, LoginActivity.class));
                    break;
                }
                settings.startActivity(new Intent(settings.context, EditProfileActivity.class));
                break;
            default:
                settings.showVersionInfo();
                // Reads the shared userInfo on MainActivity.instance, which must be set before
                // this runs.
                settings.binding.nameText.setText(MainActivity.instance.userInfo.userName);
                settings.binding.emailText.setText(MainActivity.instance.userInfo.email);
                // A null or empty URL skips loading and leaves whatever image the avatar already
                // shows. dontAnimate turns off Glide's transition when the image arrives.
                if (MainActivity.instance.userInfo.imageURL != null
                        && !MainActivity.instance.userInfo.imageURL.isEmpty()) {
                    RequestManager requestManager = Glide.with(settings.context);
                    String photoUrl = MainActivity.instance.userInfo.imageURL;
                    ((RequestBuilder) requestManager.asDrawable()
                            .load(photoUrl)
                            .dontAnimate())
                            .into(settings.binding.userAvatar);
                    break;
                }
                break;
        }
    }
}
