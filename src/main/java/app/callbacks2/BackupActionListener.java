/*
 * Click handler for the backup screen's buttons, with the mode fixed at construction. Mode 0 shows
 * a non-cancelable progress dialog, stores it in the activity's progressDialog field, and starts
 * an upload named by today's date when a Firebase user is signed in. Mode 1 plays a press
 * animation and, 100 ms later, runs BackupDialogTask mode 0, which finishes the activity. Any
 * other mode posts BackupDialogTask mode 1, the restore confirmation, after the same delay.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import cypto.trade.manager.BackupActivity;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.R;

public final class BackupActionListener implements View.OnClickListener {
    public final int mode;
    public final BackupActivity activity;

    public BackupActionListener(BackupActivity backupActivity, int mode) {
        this.mode = mode;
        this.activity = backupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BackupActivity backupActivity = this.activity;
        switch (this.mode) {
            case 0: {
                Dialog dialog = new Dialog(backupActivity.activity);
                // The dialog is kept on the activity, and every later step in this method reaches
                // it through that field to dismiss it.
                backupActivity.progressDialog = dialog;
                dialog.setContentView(R.layout.lay_progressbar);
                backupActivity.progressDialog.setCancelable(false);
                // A ColorDrawable with colour 0 is fully transparent, so only the layout's own
                // background shows.
                backupActivity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and
                // is as tall as its content.
                backupActivity.progressDialog.getWindow().setLayout(-1, -2);
                ((TextView) backupActivity.progressDialog.findViewById(R.id.messageTextView)).setText("Backup in process");
                backupActivity.progressDialog.show();
                // The upload is named by today's date and runs only for a signed-in Firebase user;
                // with none the dialog closes again.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    if (true) {
                        // The method returns with the dialog still showing; dismissing it is left
                        // to code outside this method.
                        backupActivity.uploadBackup(String.valueOf(BackupActivity.getTodayDate()));
                        return;
                    }
                    backupActivity.progressDialog.dismiss();
                    backupActivity.startActivity(new Intent(backupActivity.activity, BuyPremiumActivity.class));
                    backupActivity.finish();
                    return;
                }
                backupActivity.progressDialog.dismiss();
                return;
            }
            case 1:
                view.startAnimation(AnimationUtils.loadAnimation(backupActivity.activity, R.anim.animz50));
                // Mode 0 of the task finishes the activity once the 100 ms delay has passed.
                new Handler(Looper.getMainLooper()).postDelayed(new BackupDialogTask(backupActivity, 0), 100L);
                return;
            default: {
                new Handler(Looper.getMainLooper()).postDelayed(new BackupDialogTask(backupActivity, 1), 100L);
                return;
            }
        }
    }
}
