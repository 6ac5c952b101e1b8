/*
 * Reaches the settings tab as the app starts it (SplashActivity, then MainActivity, then tab 3)
 * and drives its rows, dialogs and switches. Results are read from the "UserData" preferences,
 * from toasts and dialogs, and from the intents MainActivity starts. The passcode tests type on
 * the PIN dialog's keypad and then run SplashActivity again to see whether it now asks for the
 * passcode. The fingerprint tests answer Robolectric's biometric prompt, and the refresh tests
 * first store a profile in Firestore for a signed-in user. MainActivity's static fields are reset
 * before each test so that no test starts from what an earlier one set.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.biometrics.BiometricManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import cypto.trade.manager.BackupActivity;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.ContactUsActivity;
import cypto.trade.manager.EditProfileActivity;
import cypto.trade.manager.ExportExcelActivity;
import cypto.trade.manager.ExportPdfActivity;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.PasscodeActivity;
import cypto.trade.manager.PrivacyPolicyActivity;
import cypto.trade.manager.R;
import cypto.trade.manager.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings tab (issue 8), reached as a person would: SplashActivity, MainActivity, the fourth tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * The array is indexed by digit, so KEYS[c - '0'] is the key for character c: '7' presses
     * btn_7.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private Context app;
    private SharedPreferences prefs;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE, and this is the file the app's start reads, as the tests that
        // call start() again show.
        prefs = app.getSharedPreferences("UserData", 0);
        MainActivity.instance = null;
        MainActivity.isPremium = false;
        MainActivity.currencySymbol = "$";
    }

    /** What the launcher's start opens next. */
    private Intent start() {
        // Builds and sets up SplashActivity and returns the intent it started: PasscodeActivity
        // when a passcode is stored and MainActivity when it is empty.
        return shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
    }

    private SettingsFragment openSettings() {
        main = Robolectric.buildActivity(MainActivity.class, start()).setup().get();
        return selectTab(3, SettingsFragment.class);
    }

    private <T extends Fragment> T selectTab(int index, Class<T> type) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(index).select();
        ShadowLooper.idleMainLooper();
        // The fragment is found by type among the attached ones, and an AssertionError is thrown
        // when the tab did not attach one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the digits on the PIN dialog's keypad; the check runs 70 ms after the fourth. */
    private void typePin(Dialog dialog, String digits) {
        for (char c : digits.toCharArray()) {
            dialog.findViewById(KEYS[c - '0']).performClick();
        }
        // Advancing the clock 70 ms after the last key lets the delayed check run before the test
        // reads its result.
        ShadowLooper.idleMainLooper(70, TimeUnit.MILLISECONDS);
    }

    private String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.pinText)).getText().toString();
    }

    private String nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Returns null when nothing was started; each call takes the next started intent off the
        // shadow's queue, so every click is read once.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String signIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        // The looper is idled before the current user is read, so the sign-up has run its course.
        ShadowLooper.idleMainLooper();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Test
    public void newPasscodeIsConfirmedStoredAndLocksTheNextStart() {
        SettingsFragment settings = openSettings();
        click(settings.binding.rewardsLayout);
        Dialog pin = ShadowDialog.getLatestDialog();
        assertEquals("Enter New Passcode", title(pin));
        typePin(pin, "2580");
        // After four digits the dialog moves from entering to confirming and clears the field.
        assertEquals("Confirm Passcode", title(pin));
        assertEquals("", ((TextView) pin.findViewById(R.id.editPin)).getText().toString());
        typePin(pin, "2580");
        assertEquals("Passcode successfully updated!", ShadowToast.getTextOfLatestToast());
        assertEquals("2580", prefs.getString("passcode", ""));
        assertFalse(pin.isShowing());
        // With a passcode stored, the next start goes to PasscodeActivity.
        assertEquals(PasscodeActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void differentConfirmationShakesVibratesAndKeepsTheFirstEntry() {
        SettingsFragment settings = openSettings();
        click(settings.binding.rewardsLayout);
        Dialog pin = ShadowDialog.getLatestDialog();
        typePin(pin, "1234");
        typePin(pin, "4321");
        assertEquals("Passcode doesn't match!", ShadowToast.getTextOfLatestToast());
        // A mismatch attaches an animation to pin_layout and vibrates for 100 ms (the length
        // VibrationPatterns.defaultEffect uses), and it stores nothing.
        assertFalse(shadowOf((View) pin.findViewById(R.id.pin_layout)).getAnimations().isEmpty());
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("", prefs.getString("passcode", ""));
        assertTrue(pin.isShowing());
        // The next entry is compared with the first one again.
        typePin(pin, "1234");
        // Because it matches the first entry, it is stored.
        assertEquals("1234", prefs.getString("passcode", ""));
    }

    @Test
    public void storedPasscodeIsCheckedThenRemoved() {
        prefs.edit().putString("passcode", "1234").commit();
        SettingsFragment settings = openSettings();
        click(settings.binding.rewardsLayout);
        Dialog pin = ShadowDialog.getLatestDialog();
        assertEquals("Enter Passcode", title(pin));
        typePin(pin, "9999");
        assertEquals("Passcode doesn't match!", ShadowToast.getTextOfLatestToast());
        // A wrong entry leaves the same PIN dialog on top, and no other dialog opens.
        assertEquals(pin, ShadowDialog.getLatestDialog());
        typePin(pin, "1234");
        // The right passcode opens a separate prompt over the PIN dialog.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != pin && prompt.isShowing());
        click(prompt.findViewById(R.id.yesButton));
        assertEquals("Passcode Removed!", ShadowToast.getTextOfLatestToast());
        // Removal writes an empty string instead of deleting the key, so the default null is not
        // returned.
        assertEquals("", prefs.getString("passcode", null));
        assertFalse(pin.isShowing() || prompt.isShowing());
        // An empty passcode counts as none, so the start goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void storedPasscodeIsKeptOrChanged() {
        prefs.edit().putString("passcode", "1234").commit();
        SettingsFragment settings = openSettings();
        click(settings.binding.rewardsLayout);
        Dialog pin = ShadowDialog.getLatestDialog();
        typePin(pin, "1234");
        // noButton closes the dialogs and keeps the stored passcode.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.noButton));
        assertFalse(pin.isShowing());
        assertEquals("1234", prefs.getString("passcode", ""));
        // Again, and this time the prompt's change button: the PIN dialog then takes a new one.
        click(settings.binding.rewardsLayout);
        pin = ShadowDialog.getLatestDialog();
        typePin(pin, "1234");
        Dialog prompt = ShadowDialog.getLatestDialog();
        // okButton closes only the prompt and leaves the PIN dialog open with its new-passcode
        // title.
        click(prompt.findViewById(R.id.okButton));
        assertFalse(prompt.isShowing());
        assertEquals("Enter New Passcode", title(pin));
        typePin(pin, "5555");
        typePin(pin, "5555");
        assertEquals("5555", prefs.getString("passcode", ""));
    }

    @Test
    public void fingerprintNeedsAPasscode() {
        SettingsFragment settings = openSettings();
        // With no passcode stored, the switch is refused before any prompt appears: a toast shows,
        // the switch goes back off and nothing is saved.
        click(settings.binding.biometricSwitch);
        assertEquals("Please set a PassCode to enable Finger Print", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.binding.biometricSwitch.isChecked());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertFalse(prefs.getBoolean("fingerPrint", false));
    }

    @Test
    public void fingerprintIsConfirmedByTheBiometricPrompt() {
        prefs.edit().putString("passcode", "1234").commit();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        // The shadow manager is set to report that biometrics can authenticate before the tab
        // opens.
        biometrics.setCanAuthenticate(true);
        SettingsFragment settings = openSettings();
        click(settings.binding.biometricSwitch);
        assertEquals("Fingerprint Authentication", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
        // A successful session enables fingerprint: a toast shows, the preference becomes true and
        // the switch is checked.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ShadowLooper.idleMainLooper();
        assertEquals("FingerPrint Enabled Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("fingerPrint", false));
        assertTrue(settings.binding.biometricSwitch.isChecked());
    }

    @Test
    public void refusedFingerprintTurnsTheSwitchBack() {
        prefs.edit().putString("passcode", "1234").putBoolean("fingerPrint", true).commit();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        SettingsFragment settings = openSettings();
        assertTrue(settings.binding.biometricSwitch.isChecked());
        click(settings.binding.biometricSwitch);
        // An error in the prompt undoes the tap: the switch returns to checked and the stored true
        // is kept.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, "busy");
        ShadowLooper.idleMainLooper();
        assertTrue(settings.binding.biometricSwitch.isChecked());
        assertTrue(prefs.getBoolean("fingerPrint", false));
        // The switch stays muted for 2.5 s.
        assertFalse(settings.isEnabled);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(settings.isEnabled);
    }

    @Test
    public void darkModeIsStoredAndAppliedAtTheNextStart() throws Exception {
        SettingsFragment settings = openSettings();
        keepOnlyDelegateOf(main);
        try {
            click(settings.binding.notifySwitch);
            // notifySwitch turns dark mode on: DarkMode becomes 1 in the preferences and the
            // default night mode becomes YES, which this activity's configuration already shows.
            assertEquals(1, prefs.getInt("DarkMode", 0));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(Configuration.UI_MODE_NIGHT_YES, MainActivity.instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            // The next start is checked with every delegate cleared and the mode forced back to
            // NO, so only SplashActivity's reading of DarkMode can set YES again.
            keepOnlyDelegateOf(null);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            start();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // The default night mode is static across the process, so it is set back to NO
            // whatever happens, for the tests that follow.
            keepOnlyDelegateOf(null);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Robolectric keeps the activities of every test alive, and AppCompat would recreate each of them
     * for a new night mode (each inside the last, up to a stack overflow): it is told of the given
     * screen only (or of none), as on a phone where the others are gone.
     */
    @SuppressWarnings("unchecked")
    private static void keepOnlyDelegateOf(AppCompatActivity activity) throws Exception {
        // sActivityDelegates is a private static field of AppCompatDelegate reached by reflection;
        // getDeclaredField throws NoSuchFieldException if it is absent.
        Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        ((Collection<WeakReference<AppCompatDelegate>>) field.get(null))
                .removeIf(ref -> activity == null || ref.get() != activity.getDelegate());
    }

    @Test
    public void chosenCurrencyIsStoredAndShown() {
        SettingsFragment settings = openSettings();
        click(settings.binding.accountLayout);
        // The currency picker is a DialogFragment held by the settings fragment's child manager
        // under the tag CURRENCY_PICKER.
        DialogFragment picker = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("CURRENCY_PICKER");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        assertEquals("Select Currency", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ListView list = dialog.getListView();
        // The euro row's index is found by scanning the adapter for the entry that starts with
        // "EUR " instead of relying on a fixed position.
        int euro = 0;
        while (!String.valueOf(list.getAdapter().getItem(euro)).startsWith("EUR ")) {
            euro++;
        }
        list.performItemClick(null, euro, euro);
        ShadowLooper.idleMainLooper();
        // The symbol, not the code, is stored under "Currency" and shown on notifyLabel.
        assertEquals("€", prefs.getString("Currency", "$"));
        assertEquals("€", settings.binding.notifyLabel.getText().toString());
        assertFalse(dialog.isShowing());
        // The trades tab shows its amounts in the new currency.
        TradesFragment trades = selectTab(0, TradesFragment.class);
        // Polls up to 500 times, idling the looper and sleeping 10 ms each round (about 5 s at
        // most), until the trades tab's month net shows the new symbol; the assert after the loop
        // reports it if it never does.
        for (int i = 0; i < 500 && !trades.binding.monthNetText.getText().toString().startsWith("€"); i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        assertEquals("€ 0.00", trades.binding.monthNetText.getText().toString());
    }

    private static void sleep() {
        try {
            // An interrupt during the 10 ms wait fails the test as an AssertionError.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refreshLoadsTheStoredProfile() throws Exception {
        // The refresh reads the Users document of this uid, so a user is signed in first.
        String uid = signIn();
        prefs.edit().putBoolean("AutoBackup", false).commit();
        Map<String, Object> user = new HashMap<>();
        user.put("userName", "Ann");
        user.put("email", "ann@example.com");
        // An 8×8 PNG is written to the app's files directory and its path stored as imageURL, so
        // the avatar is loaded from a local file.
        File photo = new File(app.getFilesDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        user.put("imageURL", photo.getPath());
        // An isPremium of 1 in the profile is expected to become PremiumUser 1 in the preferences
        // and to set MainActivity.isPremium to true.
        user.put("isPremium", 1);
        user.put("lastBackupDate", 20240105);
        FirebaseFirestore.getInstance().collection("Users").document(uid).set(user);
        // Idled so the Firestore write has completed before the tab opens.
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = openSettings();
        // refreshText reloads the profile: name and email are shown, and userName, lastBackupDate
        // and PremiumUser are copied into the preferences.
        click(settings.binding.refreshText);
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", settings.binding.nameText.getText().toString());
        assertEquals("ann@example.com", settings.binding.emailText.getText().toString());
        assertEquals("Ann", prefs.getString("userName", ""));
        assertEquals(20240105, prefs.getInt("lastBackupDate", 0));
        assertEquals(1, prefs.getInt("PremiumUser", 0));
        assertTrue(MainActivity.isPremium);
        // Glide loads the photo on its own threads.
        for (int i = 0; i < 500 && !(settings.binding.userAvatar.getDrawable() instanceof BitmapDrawable); i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        assertTrue(settings.binding.userAvatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void refreshOfAProfileWithoutABackupDate() {
        String uid = signIn();
        prefs.edit().putBoolean("AutoBackup", false).commit();
        Map<String, Object> user = new HashMap<>();
        user.put("userName", "Ann");
        user.put("email", "ann@example.com");
        FirebaseFirestore.getInstance().collection("Users").document(uid).set(user);
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = openSettings();
        click(settings.binding.refreshText);
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
        // A profile without lastBackupDate leaves 0 in the preferences (so the default -1 is not
        // returned) and 0 in MainActivity's userInfo.
        assertEquals(0, prefs.getInt("lastBackupDate", -1));
        assertEquals(0, MainActivity.instance.userInfo.lastBackupDate, 0);
    }

    @Test
    public void refreshThatFailsAsksForTheInternet() throws Exception {
        String uid = signIn();
        // Three stray bytes are written at firestore/Users/<uid> under the files directory before
        // the tab opens; the refresh then fails and shows the internet toast.
        File doc = new File(app.getFilesDir(), "firestore/Users/" + uid);
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), new byte[] {1, 2, 3});
        SettingsFragment settings = openSettings();
        click(settings.binding.refreshText);
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreensSignedOut() {
        SettingsFragment settings = openSettings();
        // Signed out, the profile row and the avatar both lead to LoginActivity. The row ids do
        // not tell which screen each row opens, so the pairs below record it.
        click(settings.binding.profileLayout);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        click(settings.binding.userAvatar);
        // The avatar's intent is read only after 70 ms of looper time.
        ShadowLooper.idleMainLooper(70, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        click(settings.binding.aboutLayout);
        assertEquals(ContactUsActivity.class.getName(), nextStarted());
        click(settings.binding.notifyLayout);
        assertEquals(BuyPremiumActivity.class.getName(), nextStarted());
        click(settings.binding.privacyLayout);
        assertEquals(ExportPdfActivity.class.getName(), nextStarted());
        click(settings.binding.securityLayout);
        assertEquals(ExportExcelActivity.class.getName(), nextStarted());
        click(settings.binding.supportLayout);
        // The support row passes isPrivacy true, and the theme row's intent carries isPrivacy
        // false.
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getBooleanExtra("isPrivacy", false));
        click(settings.binding.themeLayout);
        assertFalse(shadowOf(main).getNextStartedActivity().getBooleanExtra("isPrivacy", true));
        click(settings.binding.balanceLayout);
        // balanceLayout shares through a chooser that wraps a text intent holding the app's store
        // id.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=cypto.trade.manager"));
        click(settings.binding.logoutLayout);
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowsOpenAccountScreensSignedIn() {
        signIn();
        SettingsFragment settings = openSettings();
        // Signed in, the same two entries lead to BackupActivity and EditProfileActivity instead.
        click(settings.binding.profileLayout);
        assertEquals(BackupActivity.class.getName(), nextStarted());
        click(settings.binding.userAvatar);
        ShadowLooper.idleMainLooper(70, TimeUnit.MILLISECONDS);
        assertEquals(EditProfileActivity.class.getName(), nextStarted());
    }

    @Test
    public void rateDialogClosesOrOpensTheStorePage() {
        SettingsFragment settings = openSettings();
        click(settings.binding.feedbackLayout);
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rate dialog is not cancelable, so it closes only through its buttons.
        assertFalse(shadowOf(rate).isCancelable());
        click(rate.findViewById(R.id.later));
        assertFalse(rate.isShowing());
        click(settings.binding.feedbackLayout);
        rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.rateNow));
        assertEquals("market://details?id=cypto.trade.manager", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        click(settings.binding.feedbackLayout);
        rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.noThanks));
        assertFalse(rate.isShowing());
        // noThanks closes the dialog without starting anything.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
