/*
 * After a successful backup upload, stores today's date as the last backup in the user's Firestore
 * document, in BackupActivity's fields and shared preferences (with the current week), and in the
 * main screen's cached user info when it is loaded. It then refreshes the label, closes the
 * progress dialog and shows a toast.
 */
package app.callbacks2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.UploadTask;

import cypto.trade.manager.BackupActivity;
import cypto.trade.manager.MainActivity;

/**
 * The backup screen's upload is done: today is stored as the last backup everywhere it is kept.
 */
public final class BackupUploadListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final BackupActivity activity;

    public BackupUploadListener(BackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        // One value is read once and written to every store, so all of them hold the same date.
        int today = BackupActivity.getTodayDate();
        // Needs a signed-in user, because getUid is called on getCurrentUser directly.
        FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update("lastBackupDate", today);
        activity.lastBackupDate = today;
        activity.lastBackupWeek = BackupActivity.getCurrentWeek();
        activity.prefs.edit().putInt("lastBackupDate", today).putInt("lastBackupWeek", activity.lastBackupWeek).apply();
        // The cached user info may not be loaded yet, so it is updated only when present.
        if (MainActivity.instance.userInfo != null) {
            MainActivity.instance.userInfo.lastBackupDate = today;
        }
        activity.lastBackupText.setText(BackupActivity.formatDate(today));
        activity.progressDialog.dismiss();
        Toast.makeText(activity.activity, "Backup Done", Toast.LENGTH_SHORT).show();
    }
}
