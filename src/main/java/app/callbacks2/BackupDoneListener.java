/*
 * Handles the result of a cloud backup task by recording the backup time locally and telling the
 * user how it went. The type field picks the branch, and with it the kind of activity the stored
 * BaseActivity is cast to: 0 means CreateAccountActivity, any other value means MainActivity. On
 * success both branches write lastBackupDate and lastBackupWeek into the "UserData" preferences
 * and copy the date into the in-memory user info on MainActivity.instance.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cypto.trade.manager.CreateAccountActivity;
import cypto.trade.manager.MainActivity;

import model.UserBackupInfo;
import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class BackupDoneListener implements OnCompleteListener {
    public final int type;
    public final BaseActivity activity;

    public BackupDoneListener(BaseActivity baseActivity,int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void onComplete(Task task) {
        BaseActivity baseActivity = this.activity;
        // Any type other than 0 takes the default branch, so a wrong type with a
        // CreateAccountActivity fails at the cast.
        switch (this.type){
            case 0 -> {
                CreateAccountActivity createAccountActivity = (CreateAccountActivity) baseActivity;
                if (task.isSuccessful()) {
                    Toast.makeText(createAccountActivity.activity, "Backup Done", Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor edit = createAccountActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    // The "yyyyMMdd" pattern gives eight digits (year, month, day), so parsing it
                    // yields an int where a later day is always larger.
                    edit.putInt("lastBackupDate", Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime())));
                    // Upper-case "YYYY" is the week-based year and "ww" the week number, both
                    // depending on the default locale's week rules; the six digits keep week-year
                    // and week together in one int.
                    edit.putInt("lastBackupWeek", Integer.parseInt(new SimpleDateFormat("YYYYww", Locale.getDefault()).format(Calendar.getInstance().getTime())));
                    edit.apply();
                    // Keeps the in-memory user info in step with the value just stored in
                    // preferences, so the running MainActivity sees the new date without rereading
                    // them.
                    MainActivity.instance.userInfo.lastBackupDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
                } else {
                    Toast.makeText(createAccountActivity.activity, "Failed! please try again later", Toast.LENGTH_SHORT).show();
                }
                // Dismissing and finishing run after both outcomes, so the sign-up screen closes
                // whether or not the backup succeeded.
                createAccountActivity.loadingDialog.dismiss();
                createAccountActivity.finish();
            }
            default -> {
                MainActivity mainActivity = (MainActivity) baseActivity;
                // On failure this branch does nothing here.
                if (task.isSuccessful()) {
                    SharedPreferences.Editor edit = mainActivity.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
                    edit.putInt("lastBackupDate", MainActivity.getCurrentDateInt());
                    edit.putInt("lastBackupWeek", Integer.parseInt(new SimpleDateFormat("YYYYww", Locale.getDefault()).format(Calendar.getInstance().getTime())));
                    edit.apply();
                    MainActivity instance = MainActivity.instance;
                    // MainActivity.instance and its userInfo may be null, and the preferences
                    // write above does not depend on either.
                    if (instance != null) {
                        UserBackupInfo userBackupInfo = instance.userInfo;
                        if (userBackupInfo != null) {
                            userBackupInfo.lastBackupDate = MainActivity.getCurrentDateInt();
                        }
                    }
                    Toast.makeText(mainActivity.activity, "Backup Done", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
