package cypto.trade.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.settings.SettingsFragment;

import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Drives the app as a person would in the account and backup tests: start, settings tab, rows. */
final class TestApp {
    private TestApp() {
    }

    private static ActivityController<MainActivity> mainController;

    /** MainActivity as the launcher starts it (through SplashActivity), with the settings tab shown. */
    static MainActivity startOnSettings() {
        MainActivity.instance = null;
        MainActivity.isPremium = false;
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainController.get();
        idle();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        idle();
        return main;
    }

    /** The main screen comes back to the front (after a screen it started closed). */
    static void resumeMain() {
        mainController.pause().stop().restart().start().resume();
        idle();
    }

    static SettingsFragment settings(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                return (SettingsFragment) f;
            }
        }
        throw new AssertionError("no settings tab");
    }

    /** The activity that the given one started last, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Runs what is posted on the main thread, delayed posts (animations' 70-100 ms) included. */
    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static <T> T await(Task<T> task) {
        idle();
        return task.getResult();
    }

    static DocumentSnapshot userDoc() {
        return await(FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).get());
    }
}
