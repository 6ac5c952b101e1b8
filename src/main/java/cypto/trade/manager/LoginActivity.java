/*
 * Runs the sign-in screen and the backup restore and upload steps that follow sign-in. onCreate
 * builds the Firebase handles, a local TradeDatabase, a non-cancelable progress dialog, a Google
 * sign-in client and an activity-result launcher, then gives each button a
 * LoginButtonClickListener chosen by index. Those listeners and the restore and upload listeners
 * work through the public fields, so progressDialog, messageView, binding and database are shared
 * state. A restore goes from showRestoreDialog to RestoreClickListener to restoreDatabase, which
 * overwrites the database file and saves the backup date and week in the "UserData" preferences.
 * Both restore steps read MainActivity.instance, so it must already exist.
 */
package cypto.trade.manager;

import results.ResultCallback;

import app.callbacks2.DialogButtonClickListener;
import app.callbacks2.LoginButtonClickListener;
import app.callbacks2.RestoreClickListener;
import app.callbacks2.RestoreFailureListener;
import app.callbacks2.UserDataSuccessListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import app.galritia.TradeDatabase;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import base.BaseActivity;

import app.ui.binding.ProfileHeaderBindingBase;

import display.WindowInsetsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LoginActivity extends BaseActivity
{
    public Dialog progressDialog;
    public ProfileHeaderBindingBase binding;
    public FirebaseAuth auth;
    public FirebaseFirestore firestore;
    public GoogleSignInClient googleSignInClient;
    public ActivityResultLauncher<Intent> signInLauncher;
    public TradeDatabase database;
    public LoginActivity activity;
    public TextView messageView;

    /**
     * DecimalFormat with no fraction digits rounds half-even by default, so 12.5 gives "12", 13.5
     * gives "14" and 7.49 gives "7". The pattern has no grouping separator, so parseInt never
     * meets a comma. parseInt throws NumberFormatException if the rounded value is outside the int
     * range.
     */
    public static int toRoundedInt(double inputValue) {
        DecimalFormat decimalFormat = new DecimalFormat("###0");
        String result = decimalFormat.format(inputValue);
        return Integer.parseInt(result);
    }

    /**
     * Gives today as eight digits in the default time zone: four for the year, then two each for
     * month and day.
     */
    public static String getCurrentDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return String.valueOf(dateFormat.format(Calendar.getInstance().getTime()));
    }

    /**
     * Parses the same eight-digit text as getCurrentDateString into an int, which stays far below
     * Integer.MAX_VALUE. The stored lastBackupDate uses this form, so it can be compared with
     * MainActivity's value built from the same pattern.
     */
    public static int getCurrentDateInt() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return Integer.parseInt(dateFormat.format(Calendar.getInstance().getTime()));
    }

    /**
     * Re-enabling the Google button allows another attempt once the progress dialog is gone.
     */
    public final void showLoginFailed() {
        Toast.makeText(activity, "Login Failed", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        binding.googleSignInButton.setEnabled(true);
    }

    /**
     * Replaces the app database file with the backup file's bytes. If the backup file is missing,
     * nothing is copied, but the dialog is still dismissed and the activity still finishes. On
     * success it deletes the backup file, sets the three change flags on MainActivity.instance and
     * saves today's date and week. Those saved values keep MainActivity's automatic upload from
     * firing again in the same day or week. Throws IOException when a file cannot be opened.
     */
    public final void restoreDatabase(Context context, File backupFile, String databaseName) throws IOException {
        // The database is closed before its file is overwritten, so the helper holds no connection
        // while the bytes are replaced.
        database.close();
        File databaseFile = new File(context.getDatabasePath(databaseName).getPath());
        if (backupFile.exists()) {
            FileInputStream backupInput = new FileInputStream(backupFile);
            FileOutputStream databaseOutput;
            try {
                // Opening a FileOutputStream truncates the database file to zero length, so the
                // old data is gone from here on whether or not the copy finishes.
                databaseOutput = new FileOutputStream(databaseFile);
            } catch (IOException e) {
                // The input stream is already open, so it is closed before the failure is passed
                // on.
                backupInput.close();
                throw e;
            }
            FileChannel backupChannel = null;
            FileChannel databaseChannel = null;
            try {
                backupChannel = backupInput.getChannel();
                databaseChannel = databaseOutput.getChannel();
                // Copies the backup's full size, from position zero, into the truncated database
                // file.
                backupChannel.transferTo(0L, backupChannel.size(), databaseChannel);
            } catch (Exception e) {
                // A failed copy is thrown to the caller, which reports it; the backup is kept.
                backupInput.close();
                databaseOutput.close();
                throw e;
            } catch (Throwable th) {
                try {
                    if (backupChannel != null) {
                        backupChannel.close();
                    }
                } finally {
                    if (databaseChannel != null) {
                        databaseChannel.close();
                    }
                }
                backupFile.delete();
                throw th;
            }
            // On the normal path both channels are closed; the nested finally closes the database
            // channel even if closing the backup channel throws.
            try {
                if (backupChannel != null) {
                    backupChannel.close();
                }
            } finally {
                if (databaseChannel != null) {
                    databaseChannel.close();
                }
            }
            // The copied backup is removed, so a later call with the same file finds it missing
            // and skips the copy.
            backupFile.delete();
            // Requires MainActivity.instance to be set; by this point the copy has already
            // finished.
            MainActivity.instance.tradesChanged = true;
            MainActivity.instance.summaryChanged = true;
            MainActivity.instance.chartChanged = true;
            SharedPreferences prefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // MainActivity's daily check compares the stored lastBackupDate with today, so this
            // value stops another upload for the rest of the day.
            editor.putInt("lastBackupDate", getCurrentDateInt());
            // Must use the same "YYYYww" pattern as MainActivity, or the week comparison there
            // never matches.
            SimpleDateFormat weekFormat = new SimpleDateFormat("YYYYww", Locale.getDefault());
            int currentWeek = Integer.parseInt(weekFormat.format(Calendar.getInstance().getTime()));
            editor.putInt("lastBackupWeek", currentWeek);
            // apply writes the preferences in the background and reports no failure.
            editor.apply();
            Toast.makeText(this, "Database has been restored!", Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so a missing backup file still closes the progress dialog and ends
        // the screen.
        progressDialog.dismiss();
        finish();
    }

    /**
     * lastBackupDate is passed unchanged to the restore button's listener.
     */
    public final void showRestoreDialog(double lastBackupDate) {
        // The date in the message is read from MainActivity.instance.userInfo, not from the
        // parameter.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_database_restore);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height fitted to
        // the content. The transparent window background lets the layout's own shape show.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView messageText = dialog.findViewById(R.id.titleText);
        TextView restoreButton = dialog.findViewById(R.id.restoreButton);
        TextView cancelButton = dialog.findViewById(R.id.cancelButton);
        // The stored yyyyMMdd value is a double, so it is rounded to an int and turned back into
        // digits before parsing. A value that does not parse leaves the text "Unknown".
        int backupDate = toRoundedInt(MainActivity.instance.userInfo.lastBackupDate);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String formattedDate;
        try {
            Date date = inputFormat.parse(String.valueOf(backupDate));
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            formattedDate = "Unknown";
        }
        String message = "We found a previous backup file. It was backed up on " + formattedDate + ". If you restore that backup file, your current transaction data will be deleted. Do you want to continue?";
        messageText.setText(message);
        restoreButton.setOnClickListener(new RestoreClickListener(this, restoreButton, dialog, lastBackupDate));
        // Cancel uses the shared dialog-button listener with index 1.
        cancelButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 1));
        dialog.show();
    }

    /**
     * Sends the current database file, unchanged, to Firebase Storage at
     * DatabaseBackup/<uid>/<backupName>.csv. A user must be signed in, because getCurrentUser
     * returns null otherwise and getUid then throws. Success goes to UserDataSuccessListener with
     * the backup name; failure goes to RestoreFailureListener.
     */
    public final void uploadBackup(String backupName) {
        String path = getApplicationContext().getDatabasePath(database.getDatabaseName()).toString();
        Uri uri = Uri.fromFile(new File(path));
        String filePath = "DatabaseBackup/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + backupName + ".csv";
        FirebaseStorage.getInstance().getReference()
                .child(filePath)
                .putFile(uri)
                .addOnSuccessListener(new UserDataSuccessListener(this, backupName, 1))
                .addOnFailureListener(new RestoreFailureListener(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = (ProfileHeaderBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_login);
        activity = this;
        // Insets handling is applied only on API level 34 (UPSIDE_DOWN_CAKE) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowInsetsHelper.apply(getWindow());
        }
        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        database = new TradeDatabase(activity);

        // The progress dialog is built once and made non-cancelable, so neither the back key nor a
        // tap outside closes it. messageView is kept so its text can be changed while the dialog
        // shows.
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(-1, -2);
        messageView = progressDialog.findViewById(R.id.messageText);
        // Requests an ID token for the app's web client id, plus the account's email and profile.
        googleSignInClient = GoogleSignIn.getClient(
                this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .requestProfile()
                        .build());

        // registerForActivityResult must run before the activity reaches STARTED, which is why it
        // sits in onCreate. Results go to ResultCallback with index 7.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 7));
        // One listener class serves all four controls; the index picks each control's action.
        binding.googleSignInButton.setOnClickListener(new LoginButtonClickListener(this, 0));
        binding.createAccountLink.setOnClickListener(new LoginButtonClickListener(this, 1));
        binding.loginButton.setOnClickListener(new LoginButtonClickListener(this, 2));
        binding.forgotPassword.setOnClickListener(new LoginButtonClickListener(this, 3));
    }
}
