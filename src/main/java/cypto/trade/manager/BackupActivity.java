/*
 * Screen for backing up and restoring the trade database and for choosing the automatic-backup
 * settings. onCreate loads the saved settings from the private "UserData" preferences and
 * registers two result launchers. It then attaches listeners that hold this activity to the
 * backup, close and sync buttons, the two strategy rows and the auto-backup switch. A restore
 * first writes the incoming stream to a cache file, then closes the database helper and moves that
 * file over the live database path. It also marks MainActivity's trade, summary and chart data as
 * changed. uploadBackup sends the live database file to Firebase Storage under the signed-in
 * user's uid.
 */
package cypto.trade.manager;

import app.callbacks2.ActivityResultHandler;
import app.callbacks2.BackupActionListener;
import app.callbacks2.BackupClickListener;
import app.callbacks2.BackupFailureListener;
import app.callbacks2.BackupUploadListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.galritia.TradeDatabase;

import base.BaseActivity;

import androidx.core.content.ContextCompat;

import toggle.CheckedChangeListener;

import model.UserBackupInfo;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BackupActivity extends BaseActivity {

    /**
     * Loaded from the "WeeklyBackup" preference in onCreate, and true when the preference is
     * absent.
     */
    public boolean weeklyBackup = true;
    public Dialog progressDialog;

    public TradeDatabase dbHelper;
    public SharedPreferences prefs;
    /**
     * Both are read from preferences in onCreate and are INITIAL_VALUE (0) when never saved.
     */
    public int lastBackupDate, lastBackupWeek;
    public BackupActivity activity;

    public TextView lastBackupText;
    public ActivityResultLauncher<Intent> backupLauncher, restoreLauncher;

    /**
     * Parses the digits as yyyyMMdd and returns day, short month name and year in the default
     * locale, or "Unknown" when parsing fails. SimpleDateFormat is lenient by default, so an
     * out-of-range month or day rolls over into another date instead of failing.
     */
    public static String formatDate(int input) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            String dateString = String.valueOf(input);
            Date date = inputFormat.parse(dateString);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "Unknown";
        }
    }
    /**
     * Stream and channel errors during the transfer are thrown to the caller, and with moveFile the
     * source is deleted in the finally block only when the copy succeeded.
     */
    public static void copyFile(File sourceFile, File dstFile, boolean moveFile)
            throws IOException {
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream fileOutputStream;
        // If the destination can't be opened, the input stream is closed before the rethrow so its
        // descriptor isn't left open.
        try {
            fileOutputStream = new FileOutputStream(dstFile);
        } catch (IOException e) {
            inputStream.close();
            throw e;
        }
        FileChannel src = null;
        FileChannel dst = null;
        try {
            src = inputStream.getChannel();
            dst = fileOutputStream.getChannel();
            src.transferTo(0, src.size(), dst);
        } catch (Exception e) {
            // A failed copy keeps the source.
            moveFile = false;
            throw e;
        } finally {
            // The nested finally closes the destination channel even when closing the source
            // channel throws.
            try {
                if (src != null) {
                    src.close();
                }
            } finally {
                if (dst != null) {
                    dst.close();
                }
            }
            if (moveFile) {
                sourceFile.delete();
            }
        }
    }
    /**
     * Copies until read returns 0 or -1 and closes the caller's inputStream too; failures are
     * thrown to the caller, so a partial file is never used.
     */
    public static void writeStreamToFile(File file, InputStream inputStream) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);

            // The data is copied in 1024-byte chunks.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

        } catch (Exception e) {
            throw e;
        } finally {
            // Errors while closing are only printed, so they don't replace an exception thrown by
            // the copy loop.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static int getTodayDate() {
        // The day is formatted as yyyyMMdd in the device's default time zone, and the eight digits
        // fit in an int.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return Integer.parseInt(simpleDateFormat.format(Calendar.getInstance().getTime()));
    }
    /**
     * The result is the week's year times 100 plus the two-digit week, so week 5 of a year ends in
     * 05; a late-December day in week 1 counts with the next year.
     */
    public static int getCurrentWeek() {
        // Week numbering follows the default locale's first day of week and minimal days in the
        // first week. The same day can therefore give different values under different locales.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("YYYYww");
        return Integer.parseInt(simpleDateFormat.format(Calendar.getInstance().getTime()));
    }

    /**
     * Default for the preference reads when a key has never been written.
     */
    public static final int INITIAL_VALUE = 0;

    public final void restoreDatabase(InputStream inputStream) {
        // The stream goes to cacheDir/newbackup.db first, so the live database is only touched
        // once the whole stream has been written without error. Any exception from writing or
        // replacing ends in the "Failed to restore" toast.
        try {
            File cacheDir = getCacheDir();
            File newDb = new File(cacheDir.getPath() + "/newbackup.db");
            writeStreamToFile(newDb, inputStream);

            replaceDatabase(BackupActivity.this, newDb, dbHelper.getDatabaseName());
            // After the swap, the helper's database is opened once and closed again.
            dbHelper.getWritableDatabase().close();
        } catch (Exception e) {
            Toast.makeText(BackupActivity.this, "Failed to restore", Toast.LENGTH_SHORT).show();
        }
    }
    public final void replaceDatabase(Context context, File backupDB, String databaseName) throws IOException {
        // The helper is closed before the copy so that no open connection holds the old database
        // file while it is overwritten.
        dbHelper.close();
        File currentDB = new File(context.getDatabasePath(databaseName).getPath());
        // When the backup file is missing, nothing is copied, no flags are set and no message is
        // shown.
        if (backupDB.exists()) {
            // Passing true deletes the cached backup once the copy succeeds. MainActivity.instance
            // must be non-null for the flag writes that follow.
            copyFile(backupDB, currentDB,  true);
            MainActivity.instance.tradesChanged = true;
            MainActivity.instance.summaryChanged = true;
            MainActivity.instance.chartChanged = true;
            Toast.makeText(BackupActivity.this,"Database has been restored!", Toast.LENGTH_SHORT).show();
        }
    }
    public final void uploadBackup(final String backupName) {
        Uri fileUri = Uri.fromFile(new File(getApplicationContext().getDatabasePath(dbHelper.getDatabaseName()).toString()));
        // Files are stored under DatabaseBackup/<uid>/<backupName>.csv; getCurrentUser must be
        // non-null, so a user has to be signed in.
        StorageReference fileRef = FirebaseStorage.getInstance().getReference().child("DatabaseBackup/"+ FirebaseAuth.getInstance().getCurrentUser().getUid()+"/"+backupName+".csv");
        UploadTask uploadTask = fileRef.putFile(fileUri);
        // The upload is asynchronous, and its outcome is delivered to the success and failure
        // listeners, each built with this activity.
        uploadTask.addOnSuccessListener(new BackupUploadListener(this)).addOnFailureListener(new BackupFailureListener(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        // Kept so the listeners and color lookups can use the activity as their context.
        activity = this;
        dbHelper = new TradeDatabase(activity);

        // Both launchers are registered in onCreate because AndroidX requires registration before
        // the activity starts. They share one handler class and differ only in the code passed to
        // it.
        backupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        restoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));

        Button backupNowButton;
        backupNowButton = findViewById(R.id.uploadBackup);
        lastBackupText = findViewById(R.id.lastBackupText);

        UserBackupInfo userInfo = MainActivity.instance.userInfo;
        if (userInfo != null) {
            // The stored value is written with no grouping and no fraction digits (rounded
            // half-even), then parsed back to an int for formatDate. When userInfo is null, the
            // text keeps its layout value.
            lastBackupText.setText(formatDate(Integer.parseInt(new DecimalFormat("###0").format(userInfo.lastBackupDate))));
        }

        prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        lastBackupDate = prefs.getInt("lastBackupDate", INITIAL_VALUE);
        lastBackupWeek = prefs.getInt("lastBackupWeek", INITIAL_VALUE);

        SwitchMaterial autoBackupSwitch = findViewById(R.id.autoBackupSwitch);
        LinearLayout strategySelectionOne = findViewById(R.id.strategySelectionOne);
        LinearLayout strategySelectionTwo = findViewById(R.id.strategySelectionTwo);
        CircleImageView acceptOne = findViewById(R.id.acceptOne);
        CircleImageView acceptTwo = findViewById(R.id.acceptTwo);

        // The switch is only changed when the saved value is false, and otherwise it keeps its
        // state from the layout.
        if (!prefs.getBoolean("AutoBackup", true)) {
            autoBackupSwitch.setChecked(false);
        }
        weeklyBackup = prefs.getBoolean("WeeklyBackup", true);
        // With weekly backup off, the second indicator gets the Nav color and the first gets light
        // grey. With it on, both keep their layout drawables.
        if (!weeklyBackup) {
            acceptTwo.setImageDrawable(new ColorDrawable(ContextCompat.getColor(activity,R.color.Nav)));
            acceptOne.setImageDrawable(new ColorDrawable(ContextCompat.getColor(activity,R.color.light_grey)));
        }

        // Each row's listener gets both indicators, so one click can recolor the pair.
        strategySelectionOne.setOnClickListener(new BackupClickListener(this,acceptOne,acceptTwo, 0));
        strategySelectionTwo.setOnClickListener(new BackupClickListener(this,acceptOne,acceptTwo, 1));
        autoBackupSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        // The backup, close and sync controls share one listener class and differ only in the code
        // passed to it.
        backupNowButton.setOnClickListener(new BackupActionListener( this, 0));
        ((RelativeLayout) findViewById(R.id.closeLayoutView)).setOnClickListener(new BackupActionListener(this, 1));

        ((Button) findViewById(R.id.syncBackup)).setOnClickListener(new BackupActionListener(this, 2));
    }

}
