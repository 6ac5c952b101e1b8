/*
 * Handles the biometric prompt shown when the fingerprint switch is toggled, where enabled is the
 * state the user asked for. On success it confirms with a toast and saves that state. On error or
 * failure it sets the switch back to the opposite state while isEnabled is off. It then turns
 * isEnabled back on 2500 ms later through EnableTimeoutRunnable.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

public final class FingerprintCallback extends BiometricPrompt.AuthenticationCallback {
    public final SettingsFragment settings;
    public final boolean enabled;

    public FingerprintCallback(SettingsFragment settings, boolean enabled) {
        this.settings = settings;
        this.enabled = enabled;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // isEnabled is cleared before setChecked so that a switch listener gated on it, as
        // SettingsSwitchListener is, does not react to this revert and open a new prompt.
        settings.isEnabled = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new EnableTimeoutRunnable(this, 1), 2500L);
        settings.binding.biometricSwitch.setChecked(!enabled);
    }

    @Override
    public void onAuthenticationFailed() {
        // onAuthenticationFailed can fire once per rejected attempt, and each call posts its own
        // delayed re-enable.
        settings.isEnabled = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new EnableTimeoutRunnable(this, 0), 2500L);
        settings.binding.biometricSwitch.setChecked(!enabled);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        if (enabled) {
            Log.d("FFPP", "enabled");
            Toast.makeText(
                            settings.context,
                            "FingerPrint Enabled Successfully!",
                            Toast.LENGTH_SHORT)
                    .show();
        } else {
            Log.d("FFPP", "disabled");
            Toast.makeText(
                            settings.context,
                            "FingerPrint Disabled Successfully!",
                            Toast.LENGTH_SHORT)
                    .show();
        }
        SharedPreferences prefs = settings.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        // Only this method saves fingerPrint; onAuthenticationError and onAuthenticationFailed
        // leave the stored value unchanged.
        editor.putBoolean("fingerPrint", enabled);
        editor.apply();
    }
}
