/*
 * Handles a failed backup upload by showing a short "Backup Failed" toast on the backup screen's
 * context and dismissing its progress dialog, so the screen can be used again.
 */
package app.callbacks2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import cypto.trade.manager.BackupActivity;

/**
 * Kind 0: the backup screen's upload failed.
 */
public final class BackupFailureListener implements OnFailureListener {
    public final BackupActivity activity;
    public final int kind;

    public BackupFailureListener(BackupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity.activity, "Backup Failed", Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }
}
