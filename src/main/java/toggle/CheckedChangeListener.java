package toggle;

import android.widget.CompoundButton;

import cypto.trade.manager.BackupActivity;

/**
 * Switch listener of the backup screen. Kind 1 is the automatic-backup switch, stored as AutoBackup.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BackupActivity activity;
    public final int kind;

    public CheckedChangeListener(BackupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefs.edit().putBoolean("AutoBackup", isChecked).apply();
    }
}
