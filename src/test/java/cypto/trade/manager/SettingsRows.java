package cypto.trade.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.settings.SettingsFragment;

/** Test helper: starts the app from SplashActivity, opens the settings tab and clicks its rows. */
public final class SettingsRows {
    public final MainActivity main;
    public final SettingsFragment settings;

    public SettingsRows() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        SettingsFragment found = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                found = (SettingsFragment) fragment;
            }
        }
        settings = found;
    }

    /** Clicks settings row 3 (contact), 4 (premium), 7 (privacy) or 8 (terms) and returns the Intent it starts. */
    public Intent click(int row) {
        switch (row) {
            case 3: settings.binding.aboutLayout.performClick(); break;
            case 4: settings.binding.notifyLayout.performClick(); break;
            case 7: settings.binding.supportLayout.performClick(); break;
            default: settings.binding.themeLayout.performClick();
        }
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen of a settings row as the app does. */
    public <T extends Activity> T open(Class<T> screen, int row) {
        return Robolectric.buildActivity(screen, click(row)).setup().get();
    }
}
