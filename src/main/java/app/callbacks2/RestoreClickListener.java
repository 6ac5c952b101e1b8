/*
 * Confirm button for restoring a backup: the click plays the press animation on the button, then
 * after 100 ms runs RestoreRunnable with the same activity, dialog and backup timestamp, which
 * closes the dialog and downloads that backup.
 */
package app.callbacks2;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.R;

public final class RestoreClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final TextView button;
    public final Dialog dialog;
    /**
     * The backup's date value; RestoreRunnable rounds it to an int to build the file name.
     */
    public final double timestamp;

    public RestoreClickListener(LoginActivity activity, TextView button, Dialog dialog, double timestamp) {
        super();
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
        this.timestamp = timestamp;

    }

        @Override
        public void onClick(View view) {

            LoginActivity login = this.activity;

            TextView textView = this.button;
            // Press animation resource
            Animation animation = AnimationUtils.loadAnimation(login.activity, R.anim.combined_entry_animation);
            textView.startAnimation(animation);

            new Handler().postDelayed(new RestoreRunnable(login, dialog, timestamp), 100L);
    }
}
