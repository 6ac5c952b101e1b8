/*
 * Robolectric tests that drive the account screens as a user would and check what each action
 * leaves behind. Each test starts MainActivity on its settings tab through TestApp and clicks
 * through to LoginActivity, CreateAccountActivity or EditProfileActivity. It then checks toasts,
 * field errors, dialogs, the "UserData" preferences, MainActivity's userInfo, the Users profile
 * read by TestApp.userDoc and the uploaded backup CSV, which this environment keeps under the
 * app's files directory. Actions that start asynchronous auth, profile or storage work are
 * followed by TestApp.idle before any assertion. Google sign-in is never shown; its outcome is
 * delivered through the activity shadow's receiveResult, using an Intent built by googleResult.
 */
package cypto.trade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import app.galritia.TradeDatabase;
import app.trade.TradeRecord;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Opens the same private "UserData" file the app writes the profile into, from the application
     * context, so assertions see values committed by any activity in the test.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    /** Settings row 2 while signed out opens the login screen. */
    private static LoginActivity openLogin(MainActivity main) {
        // Nobody is signed in here, so this row leads to login; TestApp.follow returns the
        // LoginActivity that main started.
        TestApp.settings(main).binding.profileLayout.performClick();
        return TestApp.follow(main, LoginActivity.class);
    }

    /**
     * Walks settings, login and create account, types the four fields and submits. It then idles
     * so sign-up, the profile write and the first backup all finish before the caller asserts. It
     * returns the create screen so callers can read its field errors or isFinishing. Several tests
     * call it only to get a signed-in account that already has a backup.
     */
    private static CreateAccountActivity fillNewAccount(MainActivity main, String name, String email, String password, String confirm) {
        LoginActivity login = openLogin(main);
        login.binding.createAccountLink.performClick();
        CreateAccountActivity create = TestApp.follow(login, CreateAccountActivity.class);
        create.binding.nameInput.setText(name);
        create.binding.emailInput.setText(email);
        create.binding.passwordInput.setText(password);
        create.binding.confirmPasswordInput.setText(confirm);
        create.binding.submitButton.performClick();
        TestApp.idle();
        return create;
    }

    /**
     * Backup files are named by the current user's uid and a date string, so this needs a
     * signed-in user; with none, getCurrentUser() returns null and building the path throws.
     */
    private static File backupFile(String date) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "storage/DatabaseBackup/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + date + ".csv");
    }

    @Test
    public void createAccountStoresProfileAndUploadsFirstBackup() {
        MainActivity main = TestApp.startOnSettings();
        CreateAccountActivity create = fillNewAccount(main, "Ann", "ann@example.com", "secret123", "secret123");
        // A successful sign-up ends with the first backup, whose toast is the last one shown, and
        // the create screen then closes itself.
        assertEquals("Backup Done", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        DocumentSnapshot doc = TestApp.userDoc();
        assertEquals("Ann", doc.getString("userName"));
        assertEquals("ann@example.com", doc.getString("email"));
        // New email accounts start with an empty imageURL and isPremium 0. Firestore numbers are
        // read back as doubles, hence getDouble compared with a delta of 0.
        assertEquals("", doc.getString("imageURL"));
        assertEquals(0, doc.getDouble("isPremium"), 0);
        // The profile's lastBackupDate is today's int date, matching the backup just uploaded.
        assertEquals(MainActivity.getCurrentDateInt(), doc.getDouble("lastBackupDate"), 0);
        assertEquals("Ann", prefs().getString("userName", null));
        assertEquals("ann@example.com", prefs().getString("email", null));
        // MainActivity's in-memory userInfo is updated along with the preferences, with no restart
        // of main needed.
        assertEquals("Ann", main.userInfo.userName);
        assertTrue(backupFile(LoginActivity.getCurrentDateString()).exists());
    }

    @Test
    public void createAccountChecksEachFieldWithTheCodesMessages() {
        MainActivity main = TestApp.startOnSettings();
        // A name of a single space, an empty email, a five-character password (under the minimum
        // of 8) and a mismatched confirmation. All four errors appear after one click, so every
        // field is checked before the form gives up.
        CreateAccountActivity create = fillNewAccount(main, " ", "", "short", "other");
        assertEquals("Please enter your name!", create.binding.nameInput.getError());
        assertEquals("Please enter your Email Address", create.binding.emailInput.getError());
        assertEquals("Please enter a strong password with minimum 8 characters", create.binding.passwordInput.getError());
        assertEquals("Password does not match!", create.binding.confirmPasswordInput.getError());
        // No auth user is created and the screen stays open for corrections.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(create.isFinishing());
    }

    @Test
    public void createAccountTitleReturnsToLogin() {
        MainActivity main = TestApp.startOnSettings();
        LoginActivity login = openLogin(main);
        login.binding.createAccountLink.performClick();
        CreateAccountActivity create = TestApp.follow(login, CreateAccountActivity.class);
        // The login link on the create screen starts LoginActivity again and finishes the create
        // screen rather than leaving it on the back stack.
        create.binding.loginLink.performClick();
        TestApp.idle();
        TestApp.follow(create, LoginActivity.class);
        assertTrue(create.isFinishing());
    }

    @Test
    public void emailSignInRefusesWrongPasswordThenOffersRestoreOfTheLastBackup() {
        MainActivity main = TestApp.startOnSettings();
        fillNewAccount(main, "Ann", "ann@example.com", "secret123", "secret123");
        // Signing out makes the next login a returning user whose profile already records today's
        // backup.
        FirebaseAuth.getInstance().signOut();
        // Trades made after the backup are replaced by the backup's on restore.
        new TradeDatabase(main).insertTrade(new TradeRecord(240105.1015, 240105, 1, 0, 150, "", 0));

        // A fresh MainActivity so the login starts from a signed-out settings tab.
        main = TestApp.startOnSettings();
        LoginActivity login = openLogin(main);
        // With both fields empty, each gets its own error and no sign-in is attempted.
        login.binding.loginButton.performClick();
        assertEquals("Please enter email!", login.binding.emailInput.getError());
        assertEquals("Please enter your password!", login.binding.passwordInput.getError());

        login.binding.emailInput.setText("ann@example.com");
        login.binding.passwordInput.setText("wrong-pass");
        // A wrong password fails in Firebase, shows "Login failed!" and leaves nobody signed in.
        login.binding.loginButton.performClick();
        TestApp.idle();
        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        login.binding.passwordInput.setText("secret123");
        login.binding.loginButton.performClick();
        TestApp.idle();
        assertEquals("Ann", main.userInfo.userName);
        assertEquals("Ann", prefs().getString("userName", null));
        // The profile has a lastBackupDate, so a returning sign-in offers a restore instead of
        // backing up again.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.titleText)).getText().toString().startsWith("We found a previous backup file."));
        // Restoring replaces the local trade table with the backup's rows. The 240105 trade
        // inserted after the backup is therefore gone, main.tradesChanged is set, and the login
        // screen finishes.
        offer.findViewById(R.id.restoreButton).performClick();
        TestApp.idle();
        assertEquals("Database has been restored!", ShadowToast.getTextOfLatestToast());
        assertFalse(new TradeDatabase(main).hasDate(240105));
        assertTrue(main.tradesChanged);
        assertTrue(login.isFinishing());
    }

    /** What Google's sign-in screen hands back: its account stored as the last signed-in one, and the result Intent. */
    private static Intent googleResult(Context context, String googleId, String name, String email) {
        // The claims carry the Google id as "sub" plus the email. The token is three dot-separated
        // parts whose middle part is those claims in URL-safe Base64 with no padding or wrapping,
        // the shape of a JSON Web Token; the first and last parts are fixed strings.
        String claims = "{\"sub\":\"" + googleId + "\",\"email\":\"" + email + "\"}";
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
        // The photo Uri given here is what later appears as the profile's imageURL.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(googleId, idToken, email, name, name, null,
                Uri.parse("https://photos.example/" + googleId), 3600L, "obf-" + googleId, new HashSet<>());
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        return new Intent().putExtra("googleSignInAccount", account);
    }

    @Test
    public void googleSignInMakesTheProfileAndBacksUpThenOffersRestoreNextTime() {
        MainActivity main = TestApp.startOnSettings();
        LoginActivity login = openLogin(main);
        // The Google button is disabled as soon as sign-in starts; the failure tests check that it
        // is enabled again.
        login.binding.googleSignInButton.performClick();
        assertFalse(login.binding.googleSignInButton.isEnabled());
        // Sign-in was launched for a result, and its request Intent is needed to deliver the faked
        // result back to the same request.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // On a first sign-in for id g-1 there is no profile, so one is created from the Google
        // name, email and photo, and a first backup is uploaded.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleResult(login, "g-1", "Bob", "bob@gmail.example"));
        TestApp.idle();
        assertEquals("Backup Done", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        DocumentSnapshot doc = TestApp.userDoc();
        assertEquals("Bob", doc.getString("userName"));
        assertEquals("https://photos.example/g-1", doc.getString("imageURL"));
        assertEquals(MainActivity.getCurrentDateInt(), doc.getDouble("lastBackupDate"), 0);
        assertEquals("bob@gmail.example", main.userInfo.email);
        assertEquals("Bob", prefs().getString("userName", null));
        assertTrue(backupFile(LoginActivity.getCurrentDateString()).exists());

        // Signing in again with the same Google id finds a profile with today's backup date, so
        // the restore offer appears instead.
        FirebaseAuth.getInstance().signOut();
        login = openLogin(main);
        login.binding.googleSignInButton.performClick();
        request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleResult(login, "g-1", "Bob", "bob@gmail.example"));
        TestApp.idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.titleText)).getText().toString().startsWith("We found a previous backup file."));
        // Cancel only closes the offer; login still finishes without restoring.
        offer.findViewById(R.id.cancelButton).performClick();
        assertFalse(offer.isShowing());
        assertTrue(login.isFinishing());
    }

    /** The signed-in user's profile, as one who never backed up may have it: no last backup date. */
    private static void profileWithoutBackupDate(String name, String email) {
        // Only name and email are written, so the document has no lastBackupDate field at all.
        Map<String, Object> user = new HashMap<>();
        user.put("userName", name);
        user.put("email", email);
        // TestApp.await blocks until the write completes, so the next sign-in reads this document.
        TestApp.await(FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(user));
    }

    @Test
    public void signInToAProfileWithoutABackupDateBacksUp() {
        // The auth user is created directly rather than through CreateAccountActivity, so no
        // backup date is ever written.
        TestApp.await(FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret123"));
        profileWithoutBackupDate("Ann", "ann@example.com");
        FirebaseAuth.getInstance().signOut();
        MainActivity main = TestApp.startOnSettings();
        LoginActivity login = openLogin(main);
        login.binding.emailInput.setText("ann@example.com");
        login.binding.passwordInput.setText("secret123");
        login.binding.loginButton.performClick();
        TestApp.idle();
        // Email sign-in to a profile without a backup date backs up instead of offering a restore,
        // and then records today's date.
        assertEquals("Backup Done", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.getCurrentDateInt(), TestApp.userDoc().getDouble("lastBackupDate"), 0);

        FirebaseAuth.getInstance().signOut();
        login = openLogin(main);
        login.binding.googleSignInButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleResult(login, "g-1", "Bob", "bob@gmail.example"));
        TestApp.idle();
        // Bob is still signed in here; his freshly made profile is overwritten with one that lacks
        // the date.
        profileWithoutBackupDate("Bob", "bob@gmail.example");
        FirebaseAuth.getInstance().signOut();
        // Clearing toasts makes sure the "Backup Done" checked below comes from this second Google
        // sign-in, not from the first.
        ShadowToast.reset();
        login = openLogin(main);
        login.binding.googleSignInButton.performClick();
        request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleResult(login, "g-1", "Bob", "bob@gmail.example"));
        TestApp.idle();
        assertEquals("Backup Done", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.getCurrentDateInt(), TestApp.userDoc().getDouble("lastBackupDate"), 0);
    }

    @Test
    public void profileThatCannotBeWrittenSaysSo() throws Exception {
        // A file where the Users folder belongs: no profile can be written, as with no network.
        File users = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firestore/Users");
        // createNewFile returns true only if it made a new file, confirming the blocking file is
        // really there before the app starts.
        users.getParentFile().mkdirs();
        assertTrue(users.createNewFile());
        MainActivity main = TestApp.startOnSettings();
        CreateAccountActivity create = fillNewAccount(main, "Ann", "ann@example.com", "secret123", "secret123");
        // A failed profile write on email sign-up shows "Login failed!" and hides the loading
        // dialog.
        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(create.loadingDialog.isShowing());

        FirebaseAuth.getInstance().signOut();
        LoginActivity login = openLogin(main);
        login.binding.googleSignInButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleResult(login, "g-1", "Bob", "bob@gmail.example"));
        TestApp.idle();
        // The Google path reports the same failure as "Login Failed", hides its progress dialog
        // and enables its button again.
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(login.progressDialog.isShowing());
        assertTrue(login.binding.googleSignInButton.isEnabled());
    }

    @Test
    public void googleSignInFailureSaysSoAndLetsTheUserTryAgain() {
        MainActivity main = TestApp.startOnSettings();
        LoginActivity login = openLogin(main);
        login.binding.googleSignInButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // A cancelled Google screen with no data Intent is handled like any other sign-in failure:
        // nobody is signed in.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        TestApp.idle();
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(login.binding.googleSignInButton.isEnabled());
        assertFalse(login.progressDialog.isShowing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void forgotPasswordSendsTheResetForAKnownEmailOnly() {
        MainActivity main = TestApp.startOnSettings();
        fillNewAccount(main, "Ann", "ann@example.com", "secret123", "secret123");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = openLogin(main);
        // Forgot password opens a dialog that asks for the email address.
        login.binding.forgotPassword.performClick();
        TestApp.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText email = ask.findViewById(R.id.emailInput);
        // Sending with an empty field sets an error on it, and nothing is sent.
        ask.findViewById(R.id.sendButton).performClick();
        assertEquals("Please enter your pre registered email address!", email.getError());

        // An address with no account makes the reset fail; the toast appears and the dialog stays
        // open for another try.
        email.setText("nobody@example.com");
        ask.findViewById(R.id.sendButton).performClick();
        TestApp.idle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());

        email.setText("ann@example.com");
        // A known address closes the ask dialog and opens a confirmation that names the address.
        ask.findViewById(R.id.sendButton).performClick();
        TestApp.idle();
        assertFalse(ask.isShowing());
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals("Password reset link has been sent to your email address ann@example.com . Please check your inbox and reset your password.",
                ((TextView) sent.findViewById(R.id.message)).getText().toString());
        // The confirmation's only button just dismisses it.
        sent.findViewById(R.id.buttonYes).performClick();
        assertFalse(sent.isShowing());
    }

    @Test
    public void editProfileStoresNewNameAndPhotoAndSettingsShowsThem() throws Exception {
        MainActivity main = TestApp.startOnSettings();
        fillNewAccount(main, "Ann", "ann@example.com", "secret123", "secret123");
        // Restarting main makes the settings tab show the signed-in profile, whose avatar opens
        // the edit screen.
        main = TestApp.startOnSettings();
        TestApp.settings(main).binding.userAvatar.performClick();
        TestApp.idle();
        EditProfileActivity edit = TestApp.follow(main, EditProfileActivity.class);
        // The edit screen opens prefilled with the stored name.
        assertEquals("Ann", edit.nameEditText.getText().toString());

        File photo = new File(edit.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400x200 image: once picked, the app scales it to 250x125, a factor of 0.625 on
            // each side that keeps the 2:1 ratio.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the avatar starts an ACTION_GET_CONTENT picker; the faked result hands back the
        // file's Uri.
        edit.avatarView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertNotNull(edit.photoBitmap);
        assertEquals(250, edit.photoBitmap.getWidth());
        assertEquals(125, edit.photoBitmap.getHeight());

        edit.nameEditText.setText("Ann B");
        // Saving uploads the photo as ProfileImages/{uid}.jpg and stores its URL with the new name
        // in the profile, the preferences and userInfo, leaving the email unchanged.
        edit.saveButton.performClick();
        TestApp.idle();
        assertTrue(edit.isFinishing());
        DocumentSnapshot doc = TestApp.userDoc();
        assertEquals("Ann B", doc.getString("userName"));
        String url = doc.getString("imageURL");
        assertTrue(url, url.endsWith("ProfileImages/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + ".jpg"));
        assertEquals(url, prefs().getString("imageURL", null));
        assertEquals(url, main.userInfo.imageURL);
        assertEquals("ann@example.com", main.userInfo.email);
        // Bringing MainActivity back to the front makes the settings tab show the new name.
        TestApp.resumeMain();
        assertEquals("Ann B", TestApp.settings(main).binding.nameText.getText().toString());
    }

    @Test
    public void editProfileSavesTheNameAloneAndBackCloses() {
        MainActivity main = TestApp.startOnSettings();
        fillNewAccount(main, "Ann", "ann@example.com", "secret123", "secret123");
        TestApp.settings(main).binding.userAvatar.performClick();
        TestApp.idle();
        EditProfileActivity edit = TestApp.follow(main, EditProfileActivity.class);
        // With no photo picked, saving writes only the new name to all three places.
        edit.nameEditText.setText("Annie");
        edit.saveButton.performClick();
        TestApp.idle();
        assertTrue(edit.isFinishing());
        assertEquals("Annie", TestApp.userDoc().getString("userName"));
        assertEquals("Annie", prefs().getString("userName", null));
        assertEquals("Annie", main.userInfo.userName);

        TestApp.settings(main).binding.userAvatar.performClick();
        TestApp.idle();
        edit = TestApp.follow(main, EditProfileActivity.class);
        // Back closes the edit screen without saving.
        edit.backButton.performClick();
        assertTrue(edit.isFinishing());
    }
}
