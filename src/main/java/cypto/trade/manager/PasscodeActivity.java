/*
 * Guards app entry with a stored passcode and optional strong biometrics. The passcode from
 * "UserData" goes to PasscodeTextWatcher along with two drawables, one in the filled color and one
 * gray, and the watcher reacts to each change of passcodeInput. Each of the ten keypad buttons
 * gets a DigitKeyListener with its own index. When the fingerPrint preference is on and strong
 * biometrics are usable, a BiometricPrompt shows at once and its outcome goes to
 * PasscodeAuthCallback. Three known failure codes only show a toast, leaving the keypad in use.
 */
package cypto.trade.manager;

import app.callbacks2.DigitKeyListener;
import app.callbacks2.PasscodeAuthCallback;
import app.callbacks2.PasscodeTextWatcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

import app.ui.binding.ContentBindingBase;


import java.util.concurrent.Executor;

import androidx.core.content.ContextCompat;


public class PasscodeActivity extends BaseActivity
{
    public ContentBindingBase binding;
    public SharedPreferences prefs;
    public PasscodeActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = (ContentBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_passcode);
        activity = this;
        prefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // Empty when no passcode is stored; SplashActivity opens this screen only when it is
        // non-empty.
        String correctPasscode = prefs.getString("passcode", "");

        // ContextCompat resolves the color from the current resources, so it follows the active
        // day or night values.
        int filledColor = ContextCompat.getColor(activity, R.color.pin_filled);
        ColorDrawable filledDrawable = new ColorDrawable(filledColor);

        int emptyColor = ContextCompat.getColor(activity, R.color.color_gray);
        ColorDrawable emptyDrawable = new ColorDrawable(emptyColor);

        binding.passcodeInput.addTextChangedListener(new PasscodeTextWatcher(this, filledDrawable, correctPasscode, emptyDrawable));
        // Each key's index is one less than the digit it enters; index 9 enters "0".
        binding.keyButton0.setOnClickListener(new DigitKeyListener(this, 0));
        binding.keyButton1.setOnClickListener(new DigitKeyListener(this, 1));
        binding.keyButton2.setOnClickListener(new DigitKeyListener(this, 2));
        binding.keyButton3.setOnClickListener(new DigitKeyListener(this, 3));
        binding.keyButton4.setOnClickListener(new DigitKeyListener(this, 4));
        binding.keyButton5.setOnClickListener(new DigitKeyListener(this, 5));
        binding.keyButton6.setOnClickListener(new DigitKeyListener(this, 6));
        binding.keyButton7.setOnClickListener(new DigitKeyListener(this, 7));
        binding.keyButton8.setOnClickListener(new DigitKeyListener(this, 8));
        binding.keyButton9.setOnClickListener(new DigitKeyListener(this, 9));
        // Off by default; when off, only the keypad is offered.
        if (prefs.getBoolean("fingerPrint", false))
        {
            // Only BIOMETRIC_STRONG counts, so a device with only weaker biometrics never reaches
            // the prompt.
            int canAuthResult = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            if (canAuthResult == BiometricManager.BIOMETRIC_SUCCESS) {
                // Success: Biometric hardware available and biometrics enrolled

                Executor executor = ContextCompat.getMainExecutor(this);

                PasscodeAuthCallback authCallback = new PasscodeAuthCallback(this);


                // Manually wire up the prompt
                if (executor == null) {
                    throw new IllegalArgumentException("Executor must not be null.");
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The prompt is hosted by this activity, and the callback runs on the main-thread
                // executor, so it can touch views.
                BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, authCallback);

                // Build info and authenticate
                BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();

                builder.setTitle("Fingerprint Authentication");
                builder.setSubtitle("Place your finger on the sensor");
                // A negative button label is required when device credentials are not allowed;
                // build() throws without it.
                builder.setNegativeButtonText("Cancel");
                biometricPrompt.authenticate(builder.build());
            } else if (canAuthResult == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                // Each error only shows a toast; codes other than these three show nothing.
                Toast.makeText(this, "Biometric hardware unavailable", Toast.LENGTH_SHORT).show();
            } else if (canAuthResult == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                Toast.makeText(this, "No fingerprint enrolled", Toast.LENGTH_SHORT).show();
            } else if (canAuthResult == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                Toast.makeText(this, "No biometric hardware found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
