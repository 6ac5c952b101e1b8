/*
 * Runs the restore once it is confirmed. It closes the confirmation dialog and shows a
 * non-cancelable "Restoring..." progress dialog. It then downloads the CSV named after the last
 * backup date from Firebase Storage into a temp file and passes it to
 * BackupActivity.restoreDatabase. Success, a download failure and a temp-file failure each dismiss
 * the progress dialog, and each failure shows the same toast.
 */
package app.tasks;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import app.callbacks2.DateNavigationClickListener;
import cypto.trade.manager.BackupActivity;
import cypto.trade.manager.LoginActivity;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Kind 5: the restore was confirmed on the backup screen. The backup of the last backup date is
 * downloaded and replaces the database.
 */
public final class DelayedAction implements Runnable {
    public final DateNavigationClickListener listener;
    public final int kind;

    public DelayedAction(DateNavigationClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The listener's fields are reused here: formatOrActivity holds the BackupActivity and
        // calendarOrDialog holds the confirmation dialog.
        BackupActivity activity = (BackupActivity) listener.formatOrActivity;
        ((Dialog) listener.calendarOrDialog).dismiss();
        activity.progressDialog = new Dialog(activity.activity);
        activity.progressDialog.setContentView(R.layout.lay_progressbar);
        activity.progressDialog.setCancelable(false);
        ((TextView) activity.progressDialog.findViewById(R.id.messageTextView)).setText("Restoring...");
        activity.progressDialog.show();
        // The object name is the rounded last backup date, so the download path is
        // DatabaseBackup/<user id>/<that number>.csv.
        String name = String.valueOf(LoginActivity.toRoundedInt(MainActivity.instance.userInfo.lastBackupDate));
        try {
            File file = File.createTempFile("Backup", "csv");
            FirebaseStorage.getInstance().getReference()
                    .child("DatabaseBackup/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + name + ".csv")
                    .getFile(file)
                    .addOnSuccessListener(snapshot -> {
                        try {
                            // This runs in the success listener, after the download has been
                            // written to the temp file.
                            activity.restoreDatabase(new FileInputStream(file));
                        } catch (IOException e) {
                            Toast.makeText(activity.activity, "Failed to restore", Toast.LENGTH_SHORT).show();
                        }
                        // The progress dialog is dismissed after the restore attempt, whether or
                        // not it threw an IOException.
                        activity.progressDialog.dismiss();
                    })
                    .addOnFailureListener(e -> {
                        Toast.makeText(activity.activity, "Failed to restore", Toast.LENGTH_SHORT).show();
                        activity.progressDialog.dismiss();
                    });
        } catch (IOException e) {
            // Creating the temp file failed, so no download was started.
            Toast.makeText(activity.activity, "Failed to restore", Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
    }
}
