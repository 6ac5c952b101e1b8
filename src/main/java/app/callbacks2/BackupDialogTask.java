/*
 * Delayed task posted by the backup screen's buttons, with the mode chosen at construction. Mode 0
 * finishes BackupActivity. Any other mode reads the last backup date from the userInfo shared
 * through MainActivity.instance. If that date is present, the task shows a confirmation dialog
 * warning that a restore deletes the current data; otherwise it shows a toast saying no backup was
 * found.
 */
package app.callbacks2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import android.widget.Toast;

import cypto.trade.manager.BackupActivity;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.R;

import java.text.DecimalFormat;

public final class BackupDialogTask implements Runnable {
    public final int mode;
    public final BackupActivity activity;

    public BackupDialogTask(BackupActivity backupActivity, int mode) {
        this.mode = mode;
        this.activity = backupActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BackupActivity backupActivity = this.activity;
        switch (this.mode) {
            case 0: {
                backupActivity.finish();
                return;
            }
            default: {
                model.UserBackupInfo userBackupInfo = MainActivity.instance.userInfo;
                // A null userInfo, or a lastBackupDate that is not above zero, counts as no
                // backup.
                if (userBackupInfo != null && userBackupInfo.lastBackupDate > 0.0) {
                    Dialog dialog = new Dialog(backupActivity.activity);
                    dialog.setContentView(R.layout.lay_delete_dialog);
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    TextView messageView = (TextView) dialog.findViewById(R.id.messageTextView);
                    TextView confirmView = (TextView) dialog.findViewById(R.id.deleteTextView);
                    TextView cancelView = (TextView) dialog.findViewById(R.id.cancelTextView);
                    // The "###0" pattern formats the double with no grouping and no fraction, so
                    // 12345.0 becomes "12345", which parseInt turns into the int that formatDate
                    // takes.
                    messageView.setText("You last backed up your transaction data on " + BackupActivity.formatDate(Integer.parseInt(new DecimalFormat("###0").format(MainActivity.instance.userInfo.lastBackupDate))) + ". If you restore that backup file, your current transaction data will be deleted. Do you want to continue?");
                    // The confirm listener receives the activity, its own view and the dialog; the
                    // cancel listener receives the dialog.
                    confirmView.setOnClickListener(new DateNavigationClickListener(backupActivity, confirmView, dialog));
                    cancelView.setOnClickListener(new app.export.DialogCloseClickListener(dialog, 1));
                    dialog.show();
                    return;
                }
                Toast.makeText(backupActivity.activity, "Not found any previous backup file.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
