/*
 * Robolectric tests for the lock screen that SplashActivity opens when the "UserData" preferences
 * hold a passcode. setUp stores "2580" before each test, and lockScreen goes through the splash,
 * checks that it started PasscodeActivity, and builds that screen from the splash's Intent. The
 * tests tap the keypad and then advance the main looper clock to reach the screen's delayed steps:
 * 70 ms for the check, 250 ms more before MainActivity starts, and 1000 ms before the title
 * resets. Fingerprint tests set the "fingerPrint" preference and the shadow BiometricManager's
 * answer before lockScreen, because the prompt or its toast appears as soon as the screen starts.
 */
package cypto.trade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Vibrator;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The lock screen (issue 14), opened by the app's start while a passcode is stored. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeActivityTest {
    /**
     * Indexed by digit value, so the array order must follow the digits: KEYS[7] is the key
     * labelled 7.
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE, and "UserData" is the same file that the splash reads to choose
        // the lock screen.
        prefs = app.getSharedPreferences("UserData", 0);
        // commit() writes before returning, so the passcode is already stored when lockScreen
        // builds the splash.
        prefs.edit().putString("passcode", "2580").commit();
    }

    private PasscodeActivity lockScreen() {
        // setup() runs the splash through create, start and resume, so the Intent it starts is
        // queued by the time getNextStartedActivity is called.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own Intent, so the screen gets whatever that Intent carries.
        PasscodeActivity lock = Robolectric.buildActivity(PasscodeActivity.class, next).setup().get();
        // Runs the work the screen posted while starting, such as showing the biometric prompt.
        ShadowLooper.idleMainLooper();
        return lock;
    }

    /** Taps the keys labelled with the digits; the entry is checked 70 ms after the fourth. */
    private void type(PasscodeActivity lock, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns the character into its digit, e.g. '5' gives 5 and key5; any non-digit
            // character would index outside KEYS.
            lock.findViewById(KEYS[c - '0']).performClick();
        }
        // A shorter advance would leave the fourth digit unchecked, so the assertions that follow
        // would see the screen as it was before the check.
        ShadowLooper.idleMainLooper(70, TimeUnit.MILLISECONDS);
    }

    private String nextStarted(PasscodeActivity lock) {
        Intent intent = shadowOf(lock).getNextStartedActivity();
        // getNextStartedActivity removes the Intent from the shadow's queue, so a second call
        // returns null unless another screen was started in between.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private ShadowBiometricManager biometrics() {
        // Gives the tests the shadow of the system BiometricManager, so they can set what
        // canAuthenticate reports before the screen asks.
        return Shadow.extract(app.getSystemService(BiometricManager.class));
    }

    @Test
    public void rightPasscodeOpensTheMainScreen() {
        PasscodeActivity lock = lockScreen();
        type(lock, "2580");
        // At 70 ms the icon has already switched to the open lock, but the main screen has not yet
        // been started.
        assertEquals(R.drawable.lock_open, shadowOf(lock.binding.lockIcon.getDrawable()).getCreatedFromResId());
        assertNull(nextStarted(lock));
        // The 250 ms delay comes after the 70 ms check; only then is MainActivity started and the
        // lock screen finished.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void wrongPasscodeResetsTheEntryAndASecondTryWorks() {
        PasscodeActivity lock = lockScreen();
        // One wrong digit is enough to fail; each assertion below checks one part of the failure
        // response: message, cleared field, re-enabled input, shake on the dots, and a 100 ms
        // vibration.
        type(lock, "2581");
        assertEquals("Incorrect Passcode", lock.binding.titleText.getText().toString());
        assertEquals("", lock.binding.passcodeInput.getText().toString());
        assertTrue(lock.binding.passcodeInput.isEnabled());
        assertFalse(shadowOf((View) lock.binding.dotsLayout).getAnimations().isEmpty());
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(nextStarted(lock));
        // After 1000 ms the title returns to its prompt, so the screen is ready for another
        // attempt.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("Enter Passcode", lock.binding.titleText.getText().toString());
        // The failed attempt does not block a correct entry afterwards.
        type(lock, "2580");
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(lock));
    }

    @Test
    public void fingerprintOpensTheMainScreen() {
        // Both the preference and the hardware answer must be set before lockScreen, since the
        // prompt is shown at start.
        prefs.edit().putBoolean("fingerPrint", true).commit();
        biometrics().setCanAuthenticate(true);
        PasscodeActivity lock = lockScreen();
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        assertEquals("Fingerprint Authentication", prompt.getTitle().toString());
        assertEquals("Place your finger on the sensor", prompt.getSubtitle().toString());
        assertEquals("Cancel", prompt.getNegativeButtonText().toString());
        // One failed read only shows a toast and leaves the prompt open, so the success that
        // follows still unlocks.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        ShadowLooper.idleMainLooper();
        assertEquals("Authentication Failed", ShadowToast.getTextOfLatestToast());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), nextStarted(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fingerprintErrorLeavesTheKeypad() {
        prefs.edit().putBoolean("fingerPrint", true).commit();
        biometrics().setCanAuthenticate(true);
        PasscodeActivity lock = lockScreen();
        // A lockout error shows its message with an "Error: " prefix and closes the prompt, and
        // the keypad remains usable.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        ShadowLooper.idleMainLooper();
        assertEquals("Error: Too many attempts", ShadowToast.getTextOfLatestToast());
        type(lock, "2580");
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(lock));
    }

    @Test
    public void withoutFingerprintHardwareTheKeypadStillWorks() {
        prefs.edit().putBoolean("fingerPrint", true).commit();
        // With the preference on but no usable hardware, the screen shows a toast and no prompt
        // instead.
        biometrics().setCanAuthenticate(false);
        PasscodeActivity lock = lockScreen();
        assertEquals("No biometric hardware found", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        type(lock, "2580");
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(lock));
    }

    @Test
    public void fingerprintOffShowsNoPrompt() {
        // The hardware is available but "fingerPrint" is never stored, so the preference alone
        // decides that no prompt is shown.
        biometrics().setCanAuthenticate(true);
        lockScreen();
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
    }
}
