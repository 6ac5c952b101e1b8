/*
 * Receives biometric prompt outcomes for the passcode screen. Errors and rejected attempts only
 * show a toast. Success opens MainActivity and finishes the passcode screen, so going back does
 * not return to it.
 */
package app.callbacks2;

import android.content.Intent;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.PasscodeActivity;

public final class PasscodeAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final PasscodeActivity activity;

    public PasscodeAuthCallback(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // The system's error text is shown after "Error: "; the error code itself is not used.
        Toast.makeText(this.activity.activity, "Error: " + ((Object) errString), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationFailed() {
        // This runs for a biometric that was read but not recognised, and it only shows a toast.
        Toast.makeText(this.activity.activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        PasscodeActivity passcodeActivity = this.activity;
        passcodeActivity.startActivity(new Intent(passcodeActivity.activity, MainActivity.class));
        passcodeActivity.finish();
    }
}
