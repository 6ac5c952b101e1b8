/*
 * Restores a backup chosen by timestamp: it closes the confirm dialog, shows a restoring message
 * and downloads DatabaseBackup/<uid>/<rounded timestamp>.csv from Firebase Storage into a temp
 * file. A successful download goes to BackupSuccessListener in mode 1 and a failure to
 * RestoreFailureListener in mode 1; if the temp file cannot be created, it reports the failure and
 * finishes the screen itself.
 */
package app.callbacks2;

import android.app.Dialog;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import cypto.trade.manager.LoginActivity;

import java.io.File;
import java.io.IOException;

public final class RestoreRunnable implements Runnable {
        public final LoginActivity activity;

        public final Dialog dialog;
    public final double timestamp;

    public RestoreRunnable(LoginActivity activity, Dialog dialog, double timestamp) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.timestamp =  timestamp;
    }

    @Override
    public void run() {
        LoginActivity loginActivity = this.activity;
        dialog.dismiss();
        loginActivity.messageView.setText("Restoring...");
            String fileName = String.valueOf(LoginActivity.toRoundedInt(timestamp));
            String fullPath = "DatabaseBackup/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + fileName + ".csv";
            StorageReference reference = FirebaseStorage.getInstance().getReference().child(fullPath);

            try {
                // The same File object is the download target for getFile and is handed to
                // BackupSuccessListener.
                File tempFile = File.createTempFile("Backup", "csv");
                reference.getFile(tempFile)
                        .addOnSuccessListener(new BackupSuccessListener(loginActivity, tempFile, 1))
                        .addOnFailureListener(new RestoreFailureListener(loginActivity, 1));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(loginActivity.activity, "Failed to restore", Toast.LENGTH_SHORT).show();
                loginActivity.progressDialog.dismiss();
                // Matches RestoreFailureListener mode 1, so both failure paths end the screen the
                // same way.
                loginActivity.finish();
            }
        }
    }
