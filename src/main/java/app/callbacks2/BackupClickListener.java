/*
 * Click handler that casts its Object-typed fields according to its mode. Modes 0 and 1 are the on
 * and off sides of a weekly-backup toggle on BackupActivity. Each side stores the "WeeklyBackup"
 * preference, swaps the highlight colour between the two CircleImageView indicators held in view
 * and extra, may start an immediate backup, and sets the activity's weeklyBackup flag. Any other
 * mode treats the target as a DateTargetLoader and opens an English month picker whose confirm
 * listener gets the TextView and the int array. A mode paired with the wrong field types throws
 * ClassCastException at the cast.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import cypto.trade.manager.BackupActivity;
import cypto.trade.manager.BuyPremiumActivity;
import cypto.trade.manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.kal.rackmonthpicker.RackMonthPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.calendar.DateTargetLoader;
import androidx.core.content.ContextCompat;
import app.support.DialogCallback;
import app.task.dispatch.DatePickListener;

public final class BackupClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * A BackupActivity for modes 0 and 1, or a DateTargetLoader for any other mode.
     */
    public final Object target;
    /**
     * The indicator being selected in modes 0 and 1, or the TextView shown to the month picker's
     * listener otherwise.
     */
    public final View view;
    /**
     * The indicator being cleared in modes 0 and 1, or an int array otherwise.
     */
    public final Object extra;

    public BackupClickListener(Object target, View view, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BackupActivity backupActivity = (BackupActivity) this.target;
                // Switching on acts only while weekly backup is off, so tapping an already-active
                // "on" does nothing.
                if (!backupActivity.weeklyBackup) {
                    if (1 != 0) {
                        SharedPreferences.Editor edit = backupActivity.prefs.edit();
                        // apply writes the preference asynchronously, while the in-memory flag is
                        // updated further down.
                        edit.putBoolean("WeeklyBackup", true);
                        edit.apply();
                        ((CircleImageView) this.view).setImageDrawable(new ColorDrawable(ContextCompat.getColor(backupActivity.activity, R.color.orange_light2)));
                        ((CircleImageView) this.extra).setImageDrawable(new ColorDrawable(ContextCompat.getColor(backupActivity.activity, R.color.white)));
                        // An immediate backup runs only when both the recorded backup week differs
                        // from the current week and the recorded backup date is not today. A
                        // backup made earlier in the current week therefore skips it.
                        if (backupActivity.lastBackupWeek != BackupActivity.getCurrentWeek() && backupActivity.lastBackupDate != BackupActivity.getTodayDate()) {
                            Dialog dialog = new Dialog(backupActivity.activity);
                            backupActivity.progressDialog = dialog;
                            dialog.setContentView(R.layout.lay_progressbar);
                            backupActivity.progressDialog.setCancelable(false);
                            backupActivity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            backupActivity.progressDialog.getWindow().setLayout(-1, -2);
                            ((TextView) backupActivity.progressDialog.findViewById(R.id.messageTextView)).setText("Backup in process");
                            backupActivity.progressDialog.show();
                            // The upload runs only for a signed-in Firebase user; with none the
                            // dialog closes again.
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                // The upload is named by today's date; with no signed-in user the
                                // dialog simply closes.
                                backupActivity.uploadBackup(String.valueOf(BackupActivity.getTodayDate()));
                            } else {
                                backupActivity.progressDialog.dismiss();
                            }
                        }
                        // The flag is set whether or not an upload started or succeeded.
                        backupActivity.weeklyBackup = true;
                    } else {
                        backupActivity.startActivity(new Intent(backupActivity.activity, BuyPremiumActivity.class));
                        backupActivity.finish();
                    }
                }
                return;
            }
            case 1: {
                BackupActivity backupActivity = (BackupActivity) this.target;
                // The mirror of mode 0: it acts only while weekly backup is on.
                if (backupActivity.weeklyBackup) {
                    if (1 != 0) {
                        SharedPreferences.Editor edit = backupActivity.prefs.edit();
                        edit.putBoolean("WeeklyBackup", false);
                        edit.apply();
                        ((CircleImageView) this.view).setImageDrawable(new ColorDrawable(ContextCompat.getColor(backupActivity.activity, R.color.white)));
                        ((CircleImageView) this.extra).setImageDrawable(new ColorDrawable(ContextCompat.getColor(backupActivity.activity, R.color.orange_light2)));
                        // Switching off backs up unless a backup was already recorded for today;
                        // unlike mode 0, there is no week check.
                        if (backupActivity.lastBackupDate != BackupActivity.getTodayDate()) {
                            Dialog dialog = new Dialog(backupActivity.activity);
                            backupActivity.progressDialog = dialog;
                            dialog.setContentView(R.layout.lay_progressbar);
                            backupActivity.progressDialog.setCancelable(false);
                            backupActivity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            backupActivity.progressDialog.getWindow().setLayout(-1, -2);
                            ((TextView) backupActivity.progressDialog.findViewById(R.id.messageTextView)).setText("Backup in process");
                            backupActivity.progressDialog.show();
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                backupActivity.uploadBackup(String.valueOf(BackupActivity.getTodayDate()));
                            } else {
                                backupActivity.progressDialog.dismiss();
                            }
                        }
                        // Setting the flag to false here means the next mode 0 click passes its
                        // guard again.
                        backupActivity.weeklyBackup = false;
                    } else {
                        backupActivity.startActivity(new Intent(backupActivity.activity, BuyPremiumActivity.class));
                        backupActivity.finish();
                    }
                }
                return;
            }
            default: {
                DateTargetLoader dateTargetLoader = (DateTargetLoader) this.target;
                Locale locale = Locale.ENGLISH;
                // The array is passed unchanged to the DatePickListener built with mode 6.
                int[] yearCode = (int[]) this.extra;
                TextView textView = (TextView) this.view;
                // Locale.ENGLISH makes the picker use English month names whatever the device
                // locale is.
                new RackMonthPicker(dateTargetLoader.context).setLocale(locale)
                        .setPositiveButton(new DatePickListener(dateTargetLoader, textView, yearCode, 6))
                        .setNegativeButton(new DialogCallback(17)).show();
                return;
            }
        }
    }
}
