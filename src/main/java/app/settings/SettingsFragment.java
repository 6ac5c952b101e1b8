package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.ui.binding.SettingsBindingBase;

import com.google.firebase.auth.FirebaseAuth;

import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;

/**
 * The settings tab. Each row runs its SettingsClickListener action, the two switches run
 * SettingsSwitchListener 0 (dark mode) and 1 (fingerprint).
 */
public class SettingsFragment extends Fragment {
    public Context context;
    public SharedPreferences prefs;
    public FirebaseAuth auth;
    public SettingsBindingBase binding;
    // The stored passcode while the PIN dialog checks it; "" when none is set or once it matched.
    public String currentPasscode = "";
    // The first entry of a new passcode, kept until the second entry confirms it.
    public String newPasscode = "";
    // FingerprintCallback clears this while it turns the switch back, so no prompt opens.
    public boolean isEnabled = true;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        context = requireContext();
        prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        auth = FirebaseAuth.getInstance();
        binding.notifySwitch.setChecked(prefs.getInt("DarkMode", 0) == 1);
        binding.biometricSwitch.setChecked(prefs.getBoolean("fingerPrint", false));
        binding.notifySwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
        binding.biometricSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
        binding.rewardsLayout.setOnClickListener(new SettingsClickListener(this, 0)); // passcode
        binding.accountLayout.setOnClickListener(new SettingsClickListener(this, 1)); // currency
        binding.profileLayout.setOnClickListener(new SettingsClickListener(this, 2)); // backup
        binding.aboutLayout.setOnClickListener(new SettingsClickListener(this, 3)); // contact us
        binding.notifyLayout.setOnClickListener(new SettingsClickListener(this, 4)); // premium
        binding.balanceLayout.setOnClickListener(new SettingsClickListener(this, 5)); // share
        binding.feedbackLayout.setOnClickListener(new SettingsClickListener(this, 6)); // rate
        binding.supportLayout.setOnClickListener(new SettingsClickListener(this, 7)); // privacy policy
        binding.themeLayout.setOnClickListener(new SettingsClickListener(this, 8)); // terms
        binding.logoutLayout.setOnClickListener(new SettingsClickListener(this, 9)); // more apps
        binding.userAvatar.setOnClickListener(new SettingsClickListener(this, 10)); // profile
        binding.refreshText.setOnClickListener(new SettingsClickListener(this, 11)); // refresh my data
        binding.privacyLayout.setOnClickListener(new SettingsClickListener(this, 12)); // PDF report
        binding.securityLayout.setOnClickListener(new SettingsClickListener(this, 13)); // Excel report
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.notifyLabel.setText(MainActivity.currencySymbol);
        // The header shows the profile of a signed-in user (login may have happened meanwhile).
        if (auth.getCurrentUser() != null) {
            new ProfileRefreshRunnable(this, 1).run();
        } else {
            showVersionInfo();
        }
    }

    public void showBiometricPrompt(boolean enabled) {
        new BiometricPrompt(this, ContextCompat.getMainExecutor(context), new FingerprintCallback(this, enabled))
                .authenticate(new BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Fingerprint Authentication")
                        .setSubtitle("Place your finger on the sensor")
                        .setNegativeButtonText("Cancel")
                        .build());
    }

    public void showVersionInfo() {
        try {
            binding.versionText.setText("Version " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            binding.versionText.setText("");
        }
    }
}
