package cypto.trade.manager;

import app.callbacks2.DigitKeyListener;
import app.callbacks2.PasscodeAuthCallback;
import app.callbacks2.PasscodeTextWatcher;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.biometric.q_2;
import androidx.biometric.r_2;
import androidx.biometric.u_2;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

import app.ui.binding.ContentBindingBase;

import biometrics.BiometricContext;

import java.util.concurrent.Executor;

import compat.ColorResolver;

import providers.ProviderHelper;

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
        prefs = getSharedPreferences("UserData", 0);
        // An empty string means no passcode is stored; the watcher compares what is typed against
        // this value.
        String correctPasscode = prefs.getString("passcode", "");

        int filledColor = ColorResolver.getColor(activity, R.color.pin_filled);
        ColorDrawable filledDrawable = new ColorDrawable(filledColor);

        int emptyColor = ColorResolver.getColor(activity, R.color.color_gray);
        ColorDrawable emptyDrawable = new ColorDrawable(emptyColor);

        // The two drawables are for filled and empty digit indicators.
        binding.passcodeInput.addTextChangedListener(new PasscodeTextWatcher(this, filledDrawable, correctPasscode, emptyDrawable));
        // Each key's index is the digit it enters.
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
        // The biometric prompt is offered only when the "fingerPrint" preference is on. The
        // passcode keypad works either way.
        if (prefs.getBoolean("fingerPrint", false))
        {
            BiometricContext biometricContext = new BiometricContext(this, 11);
            int canAuthResult = (new ProviderHelper(biometricContext).canAuthenticate(15));
            // Any result not handled below shows no message and leaves only passcode entry.
            if (canAuthResult == 0) {
                // Success: Biometric hardware available and biometrics enrolled

                Executor executor = ColorResolver.getMainExecutor(this);

                PasscodeAuthCallback authCallback = new PasscodeAuthCallback(this);

                r_2 biometricPrompt = new r_2();

                // Manually wire up the prompt
                if (executor == null) {
                    // The prompt cannot deliver results without an executor.
                    throw new IllegalArgumentException("Executor must not be null.");
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                u_2 viewModel = (u_2) new ProviderHelper(this)
                        .get(u_2.class);
                biometricPrompt.b = true;
                biometricPrompt.a = fragmentManager;
                viewModel.d = executor;
                viewModel.e = authCallback;

                // Build info and authenticate
                q_2 builder = new q_2();

                builder.a = "Fingerprint Authentication";
                builder.b = "Place your finger on the sensor";
                builder.c = "Cancel";
                biometricPrompt.a(builder.a());
            } else if (canAuthResult == 1) {
                Toast.makeText(this, "Biometric hardware unavailable", Toast.LENGTH_SHORT).show();
            } else if (canAuthResult == 11) {
                Toast.makeText(this, "No fingerprint enrolled", Toast.LENGTH_SHORT).show();
            } else if (canAuthResult == 12) {
                Toast.makeText(this, "No biometric hardware found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
