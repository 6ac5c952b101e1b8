/*
 * Runnable bound to a PasscodeTextWatcher that reaches the passcode screen through the watcher's
 * activity field. Mode 0 opens MainActivity and finishes the passcode screen. Any other mode sets
 * the title back to "Enter Passcode" and gives it its normal colour.
 */
package app.callbacks2;

import android.content.Intent;

import androidx.core.content.ContextCompat;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.PasscodeActivity;
import cypto.trade.manager.R;

public final class PasscodeTask implements Runnable {
    public final int mode;
    public final PasscodeTextWatcher watcher;

    public PasscodeTask(PasscodeTextWatcher watcher, int mode) {
        this.mode = mode;
        this.watcher = watcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                PasscodeActivity passcodeActivity = this.watcher.activity;
                passcodeActivity.startActivity(new Intent(passcodeActivity.activity, MainActivity.class));
                passcodeActivity.finish();
                break;
            default:
                PasscodeActivity activity = this.watcher.activity;
                activity.binding.titleText.setText("Enter Passcode");
                // The colour is resolved through ContextCompat from the activity's context.
                activity.binding.titleText.setTextColor(ContextCompat.getColor(activity.activity, R.color.purple_dark4));
                break;
        }
    }
}
