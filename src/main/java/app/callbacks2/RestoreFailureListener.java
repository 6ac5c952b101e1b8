/*
 * Failure handler for backup and restore tasks: mode 0 toasts a backup failure and any other mode
 * a restore failure, and both then close the progress dialog and finish the login screen.
 */
package app.callbacks2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import cypto.trade.manager.LoginActivity;

public final class RestoreFailureListener implements OnFailureListener {
    public final int mode;
    public final LoginActivity activity;

    public RestoreFailureListener(LoginActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exc) {
        LoginActivity loginActivity = this.activity;
        Toast.makeText(loginActivity.activity, mode == 0 ? "Backup Failed" : "Failed to restore",
                Toast.LENGTH_SHORT).show();
        loginActivity.progressDialog.dismiss();
        loginActivity.finish();
    }

}
