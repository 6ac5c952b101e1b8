/*
 * Robolectric tests of the backup screen and of the automatic backup MainActivity runs when it
 * starts. Before each test an account is signed in, and its profile in Firestore and in the
 * preferences records a last backup of OLD_DATE and the current week. Tests then adjust the
 * AutoBackup, WeeklyBackup and lastBackupWeek preferences before starting MainActivity, because
 * its start reads them to decide whether a backup is due. The checks cover toasts, the progress
 * dialog, the marks on the two strategy options, the preferences, userInfo, the profile document
 * and the CSV file that stands in the cloud folder.
 */
package cypto.trade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.galritia.TradeDatabase;
import app.trade.TradeRecord;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * An int date written as year, month and day; formatDate shows it as "15 Mar 2024".
     */
    private static final int OLD_DATE = 20240315;
    /**
     * Stored as lastBackupWeek to make a weekly backup due, in place of the current week the setup
     * writes.
     */
    private static final int OLD_WEEK = 202411;

    private SharedPreferences prefs;

    /** A signed-in user whose profile (prefs and Users/{uid}) says the last backup was OLD_DATE, on a device where the app has run before. */
    @Before
    public void signIn() {
        // Opening and closing the database creates the pnlDatabase file, so the tests that delete
        // it have a file to delete.
        new TradeDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().close();
        TestApp.await(FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret123"));
        Map<String, Object> user = new HashMap<>();
        user.put("userName", "Ann");
        user.put("email", "ann@example.com");
        user.put("imageURL", "");
        user.put("isPremium", 0);
        user.put("lastBackupDate", OLD_DATE);
        TestApp.await(FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(user));
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        prefs.edit().putString("userName", "Ann").putString("email", "ann@example.com").putString("imageURL", "")
                .putInt("lastBackupDate", OLD_DATE).putInt("lastBackupWeek", BackupActivity.getCurrentWeek()).commit();
    }

    /** Settings row 2 while signed in opens the backup screen. */
    private static BackupActivity openBackup(MainActivity main) {
        // The same settings row that opens login when signed out opens the backup screen for a
        // signed-in user.
        TestApp.settings(main).binding.profileLayout.performClick();
        return TestApp.follow(main, BackupActivity.class);
    }

    /**
     * Backup file names here use the int date, so they can be compared with getCurrentDateInt().
     */
    private static File cloudBackup(int date) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "storage/DatabaseBackup/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + date + ".csv");
    }

    /**
     * The option marks are plain colour drawables; any other drawable would fail this cast.
     */
    private static int color(BackupActivity backup, int viewId) {
        return ((ColorDrawable) ((ImageView) backup.findViewById(viewId)).getDrawable()).getColor();
    }

    /**
     * Checks every place a successful backup updates: both dates in the preferences, userInfo, the
     * profile and the uploaded file.
     */
    private static void assertToday(MainActivity main, SharedPreferences prefs) {
        int today = MainActivity.getCurrentDateInt();
        assertEquals(today, prefs.getInt("lastBackupDate", 0));
        assertEquals(BackupActivity.getCurrentWeek(), prefs.getInt("lastBackupWeek", 0));
        assertEquals(today, main.userInfo.lastBackupDate, 0);
        assertEquals(today, TestApp.userDoc().getDouble("lastBackupDate"), 0);
        assertTrue(cloudBackup(today).exists());
    }

    @Test
    public void screenShowsLastBackupAndStoredChoices() {
        // With auto backup off, the chosen daily option (acceptTwo) is marked in Nav and weekly in
        // light_grey, not in the orange and white used when auto backup is on.
        prefs.edit().putBoolean("AutoBackup", false).putBoolean("WeeklyBackup", false).commit();
        BackupActivity backup = openBackup(TestApp.startOnSettings());
        assertEquals("15 Mar 2024", backup.lastBackupText.getText().toString());
        assertFalse(((SwitchMaterial) backup.findViewById(R.id.autoBackupSwitch)).isChecked());
        assertEquals(ContextCompat.getColor(backup, R.color.Nav), color(backup, R.id.acceptTwo));
        assertEquals(ContextCompat.getColor(backup, R.color.light_grey), color(backup, R.id.acceptOne));
    }

    @Test
    public void backUpNowUploadsAndStoresToday() {
        MainActivity main = TestApp.startOnSettings();
        BackupActivity backup = openBackup(main);
        // The progress dialog shows at once, before the upload runs on idle.
        backup.findViewById(R.id.uploadBackup).performClick();
        assertTrue(backup.progressDialog.isShowing());
        TestApp.idle();
        assertEquals("Backup Done", ShadowToast.getTextOfLatestToast());
        assertFalse(backup.progressDialog.isShowing());
        // On success the on-screen last date becomes today's, formatted like OLD_DATE.
        assertEquals(BackupActivity.formatDate(MainActivity.getCurrentDateInt()), backup.lastBackupText.getText().toString());
        assertToday(main, prefs);
    }

    @Test
    public void backUpNowFailureSaysSo() {
        MainActivity main = TestApp.startOnSettings();
        BackupActivity backup = openBackup(main);
        // Closing main's database and deleting its file makes reading the trades for the backup
        // fail; the old date then stays in place.
        main.database.close();
        assertTrue(main.getDatabasePath("pnlDatabase").delete());
        backup.findViewById(R.id.uploadBackup).performClick();
        TestApp.idle();
        assertEquals("Backup Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(backup.progressDialog.isShowing());
        assertEquals(OLD_DATE, prefs.getInt("lastBackupDate", 0));
    }

    @Test
    public void dailyOrWeeklyIsStoredAndMarkedAndBacksUpWhenDue() {
        MainActivity main = TestApp.startOnSettings();
        BackupActivity backup = openBackup(main);
        int marked = ContextCompat.getColor(backup, R.color.orange_light2);
        int unmarked = ContextCompat.getColor(backup, R.color.white);

        // Option two chooses daily mode, stored as WeeklyBackup false.
        backup.findViewById(R.id.strategySelectionTwo).performClick();
        TestApp.idle();
        assertFalse(prefs.getBoolean("WeeklyBackup", true));
        assertEquals(marked, color(backup, R.id.acceptTwo));
        assertEquals(unmarked, color(backup, R.id.acceptOne));
        // The last backup is not today's: daily mode backs up at once.
        assertEquals("Backup Done", ShadowToast.getTextOfLatestToast());
        assertToday(main, prefs);

        // Clearing toasts lets the zero count below show that switching to weekly did not back up,
        // because the backup just made falls in the current week.
        ShadowToast.reset();
        backup.findViewById(R.id.strategySelectionOne).performClick();
        TestApp.idle();
        assertTrue(prefs.getBoolean("WeeklyBackup", false));
        assertEquals(marked, color(backup, R.id.acceptOne));
        assertEquals(unmarked, color(backup, R.id.acceptTwo));
        assertEquals(0, ShadowToast.shownToastCount());

        ((SwitchMaterial) backup.findViewById(R.id.autoBackupSwitch)).setChecked(false);
        // The switch writes AutoBackup as soon as it changes.
        assertFalse(prefs.getBoolean("AutoBackup", true));
    }

    @Test
    public void noBackupDialogStaysOpenOnceTheUserIsSignedOut() {
        // Auto backup off and a past week, so opening the screen uploads nothing by itself.
        prefs.edit().putBoolean("AutoBackup", false).putInt("lastBackupWeek", OLD_WEEK).commit();
        BackupActivity backup = openBackup(TestApp.startOnSettings());
        // The account is signed out elsewhere while the screen is open.
        FirebaseAuth.getInstance().signOut();
        // Choosing daily would make a backup due, but with nobody signed in the progress dialog is
        // not left showing; the weekly choice and the upload button behave the same way.
        backup.findViewById(R.id.strategySelectionTwo).performClick();
        assertFalse(backup.progressDialog.isShowing());
        backup.findViewById(R.id.strategySelectionOne).performClick();
        assertFalse(backup.progressDialog.isShowing());
        backup.findViewById(R.id.uploadBackup).performClick();
        assertFalse(backup.progressDialog.isShowing());
    }

    @Test
    public void autoBackupRunsOnceADayInDailyMode() {
        // In daily mode a last backup of OLD_DATE is not today's, so starting MainActivity backs
        // up at once.
        prefs.edit().putBoolean("WeeklyBackup", false).commit();
        MainActivity main = TestApp.startOnSettings();
        assertEquals("Backup Done", ShadowToast.getTextOfLatestToast());
        assertToday(main, prefs);

        // After the file is deleted, a second start sees today's date already recorded and uploads
        // nothing, so the file stays absent.
        assertTrue(cloudBackup(MainActivity.getCurrentDateInt()).delete());
        TestApp.startOnSettings();
        assertFalse(cloudBackup(MainActivity.getCurrentDateInt()).exists());
    }

    @Test
    public void autoBackupRunsOnceAWeekInWeeklyMode() {
        // Same week, other day: nothing to do.
        MainActivity main = TestApp.startOnSettings();
        // With WeeklyBackup unset, weekly mode applies, and since the stored week is the current
        // one no upload happens.
        assertFalse(cloudBackup(MainActivity.getCurrentDateInt()).exists());

        // A past week makes the weekly backup due on the next start.
        prefs.edit().putInt("lastBackupWeek", OLD_WEEK).commit();
        main = TestApp.startOnSettings();
        assertEquals("Backup Done", ShadowToast.getTextOfLatestToast());
        assertToday(main, prefs);
    }

    @Test
    public void autoBackupIsOffWhenSwitchedOff() {
        // Even with a week due, AutoBackup false stops the upload.
        prefs.edit().putBoolean("AutoBackup", false).putInt("lastBackupWeek", OLD_WEEK).commit();
        TestApp.startOnSettings();
        assertFalse(cloudBackup(MainActivity.getCurrentDateInt()).exists());
    }

    @Test
    public void restoreReplacesTheTradesWithTheBackups() {
        MainActivity main = TestApp.startOnSettings();
        TradeDatabase db = new TradeDatabase(main);
        // This trade goes into the backup; it is then deleted and a 240106 trade added, so after a
        // restore the two cases can be told apart.
        db.insertTrade(new TradeRecord(240105.1015, 240105, 1, 0, 150, "backed up", 0));
        BackupActivity backup = openBackup(main);
        backup.findViewById(R.id.uploadBackup).performClick();
        TestApp.idle();
        db.deleteTrade(240105, 240105.1015);
        db.insertTrade(new TradeRecord(240106.1015, 240106, 0, 0, 40, "after", 0));

        // Sync first asks for confirmation, naming the last backup date and warning that current
        // data will be deleted.
        backup.findViewById(R.id.syncBackup).performClick();
        TestApp.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("You last backed up your transaction data on " + BackupActivity.formatDate(MainActivity.getCurrentDateInt())
                        + ". If you restore that backup file, your current transaction data will be deleted. Do you want to continue?",
                ((TextView) confirm.findViewById(R.id.messageTextView)).getText().toString());
        // The delete text is the confirm action: it closes the dialog and restores the file.
        confirm.findViewById(R.id.deleteTextView).performClick();
        TestApp.idle();
        assertFalse(confirm.isShowing());
        assertEquals("Database has been restored!", ShadowToast.getTextOfLatestToast());
        assertFalse(backup.progressDialog.isShowing());
        // A new TradeDatabase reads what the restore wrote: the backed-up 240105 trade is back and
        // the later 240106 trade is gone.
        db = new TradeDatabase(main);
        assertTrue(db.hasDate(240105));
        assertFalse(db.hasDate(240106));

        // Closing finishes the backup screen; once main is resumed and its first tab selected,
        // tradesChanged ends false.
        backup.findViewById(R.id.closeLayoutView).performClick();
        TestApp.idle();
        assertTrue(backup.isFinishing());
        TestApp.resumeMain();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(0).select();
        TestApp.idle();
        assertFalse(main.tradesChanged);
    }

    @Test
    public void restoreCanBeCancelledFailsWithoutTheFileAndNeedsAPreviousBackup() {
        MainActivity main = TestApp.startOnSettings();
        new TradeDatabase(main).insertTrade(new TradeRecord(240105.1015, 240105, 1, 0, 150, "", 0));
        BackupActivity backup = openBackup(main);
        backup.findViewById(R.id.syncBackup).performClick();
        TestApp.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling just closes the dialog, and nothing is restored.
        confirm.findViewById(R.id.cancelTextView).performClick();
        assertFalse(confirm.isShowing());

        // The profile names a backup of OLD_DATE that is not in the cloud.
        backup.findViewById(R.id.syncBackup).performClick();
        TestApp.idle();
        // Confirming tries to download the OLD_DATE file, which does not exist, so it shows
        // "Failed to restore" and keeps the local trade.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTextView).performClick();
        TestApp.idle();
        assertEquals("Failed to restore", ShadowToast.getTextOfLatestToast());
        assertFalse(backup.progressDialog.isShowing());
        assertTrue(new TradeDatabase(main).hasDate(240105));

        // Sync reads the date from main.userInfo, not from the preferences; a value of 0 means
        // there is no backup, so only a toast is shown and no dialog.
        main.userInfo.lastBackupDate = 0;
        backup.findViewById(R.id.syncBackup).performClick();
        TestApp.idle();
        assertEquals("Not found any previous backup file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoBackupFailureSaysSoAndKeepsTheOldDate() {
        // A past week makes the start-up backup due, and deleting the database makes it fail.
        prefs.edit().putInt("lastBackupWeek", OLD_WEEK).commit();
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("pnlDatabase").delete());
        TestApp.startOnSettings();
        // The automatic path shows its own failure message and keeps lastBackupWeek at OLD_WEEK,
        // so the backup is still due on the next start.
        assertEquals("Failed to backup! Check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(OLD_WEEK, prefs.getInt("lastBackupWeek", 0));
    }
}
