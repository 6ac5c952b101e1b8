package app.callbacks2;

import android.content.Intent;
import android.widget.Toast;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.PasscodeActivity;

/**
 * Outcome handlers for the passcode screen. Two of them show a toast, and one opens the main
 * screen.
 */
public final class PasscodeAuthCallback extends com.bumptech.glide.c_2 {
    public final PasscodeActivity activity;

    public PasscodeAuthCallback(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void F(CharSequence errString) {
        // The error text is shown as given, prefixed with "Error: ".
        Toast.makeText(this.activity.activity, "Error: " + ((Object) errString), 0).show();
    }

    @Override
    public final void G() {
        Toast.makeText(this.activity.activity, "Authentication Failed", 0).show();
    }

    @Override
    public final void H() {
        PasscodeActivity passcodeActivity = this.activity;
        passcodeActivity.startActivity(new Intent(passcodeActivity.activity, MainActivity.class));
        // Finishing removes the passcode screen, so Back from the main screen does not return to
        // it.
        passcodeActivity.finish();
    }
}
