/*
 * Reacts to the two settings switches: type 0 stores and applies the dark mode choice, and any
 * other type drives the fingerprint switch. The fingerprint branch acts only while
 * settings.isEnabled is true, which lets code elsewhere flip the switch without starting a prompt.
 * Turning fingerprint on needs a saved passcode, and both directions ask for biometric
 * confirmation through showBiometricPrompt.
 */
package app.settings;

import androidx.appcompat.app.AppCompatDelegate;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settings;
    public final int type;

    public SettingsSwitchListener(SettingsFragment settings, int type) {
        this.settings = settings;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (type) {
            case 0:
                // The stored DarkMode value (1 or 0) stands for MODE_NIGHT_YES or MODE_NIGHT_NO.
                // Keep both pairs in step.
                SharedPreferences.Editor editor = settings.prefs.edit();
                if (isChecked) {
                    editor.putInt("DarkMode", 1);
                    editor.apply();
                    // The preference is written with apply, which saves in the background, before
                    // the night mode is changed for the whole app.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    editor.putInt("DarkMode", 0);
                    editor.apply();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                break;
            default:
                // False while FingerprintCallback reverts the switch, or while this listener
                // resets it below, so those programmatic changes are ignored.
                if (settings.isEnabled) {
                    Log.d("FFPP", "Called");
                    if (isChecked) {
                        String pass = settings.prefs.getString("passcode", "");
                        // An empty stored passcode, which is also what removing a passcode leaves,
                        // blocks enabling.
                        if (pass.isEmpty()) {
                            Toast.makeText(
                                            settings.context,
                                            "Please set a PassCode to enable Finger Print",
                                            Toast.LENGTH_SHORT)
                                    .show();
                            // Muted so turning the switch back off opens no prompt.
                            settings.isEnabled = false;
                            settings.binding.biometricSwitch.setChecked(false);
                            settings.isEnabled = true;
                            Log.d("FFPP", "setPasscode");
                        } else {
                            settings.showBiometricPrompt(true);
                            Log.d("FFPP", "enable ff");
                        }
                    } else {
                        // Turning the switch off also needs authentication; until it succeeds, the
                        // stored fingerPrint value stays as it was.
                        settings.showBiometricPrompt(false);
                        Log.d("FFPP", "disable ff");
                    }
                }
                break;
        }
    }
}
