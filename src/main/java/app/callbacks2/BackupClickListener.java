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

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.calendar.DateTargetLoader;
import app.compat.ColorResolver;
import app.dialog.DialogBuilder;
import app.list.ListChangeNotifier;
import app.monthpicker.MonthAdapter;
import app.monthpicker.MonthPickerClickListener;
import app.monthpicker.MonthPickerController;
import app.monthpicker.MonthPickerDialog;
import app.support.DialogCallback;
import app.task.dispatch.DatePickListener;

/**
 * One listener class serves three controls. Mode 0 turns weekly backup on, mode 1 turns it off,
 * and any other mode opens a month picker. What target, view and extra hold depends on the mode.
 */
public final class BackupClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final View view;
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
                BackupActivity backupActivity2 = (BackupActivity) this.target;
                // Acts only when the setting actually changes, so tapping the option that is
                // already selected does nothing.
                if (!backupActivity2.weeklyBackup) {
                    if (1 != 0) {
                        SharedPreferences.Editor edit = backupActivity2.prefs.edit();
                        // The preference is written before any backup starts, so the choice is
                        // kept even when no upload runs.
                        edit.putBoolean("WeeklyBackup", true);
                        edit.apply();
                        ((CircleImageView) this.view).setImageDrawable(new ColorDrawable(ColorResolver.getColor(backupActivity2.activity, R.color.orange_light2)));
                        ((CircleImageView) this.extra).setImageDrawable(new ColorDrawable(ColorResolver.getColor(backupActivity2.activity, R.color.white)));
                        // Turning weekly backup on backs up at once only when the last backup is
                        // from neither this week nor today.
                        if (backupActivity2.lastBackupWeek != BackupActivity.getCurrentWeek() && backupActivity2.lastBackupDate != BackupActivity.getTodayDate()) {
                            Dialog dialog = new Dialog(backupActivity2.activity);
                            backupActivity2.progressDialog = dialog;
                            dialog.setContentView(R.layout.lay_progressbar);
                            backupActivity2.progressDialog.setCancelable(false);
                            backupActivity2.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            backupActivity2.progressDialog.getWindow().setLayout(-1, -2);
                            ((TextView) backupActivity2.progressDialog.findViewById(R.id.messageTextView)).setText("Backup in process");
                            backupActivity2.progressDialog.show();
                            // The upload runs only for a signed-in Firebase user.
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                backupActivity2.uploadBackup(String.valueOf(BackupActivity.getTodayDate()));
                            }
                        }
                        // The in-memory flag is updated last, and it keeps the guard above in step
                        // with the stored preference.
                        backupActivity2.weeklyBackup = true;
                    } else {
                        backupActivity2.startActivity(new Intent(backupActivity2.activity, BuyPremiumActivity.class));
                        backupActivity2.finish();
                    }
                }
                return;
            }
            case 1: {
                BackupActivity backupActivity = (BackupActivity) this.target;
                if (backupActivity.weeklyBackup) {
                    if (1 != 0) {
                        SharedPreferences.Editor edit2 = backupActivity.prefs.edit();
                        edit2.putBoolean("WeeklyBackup", false);
                        edit2.apply();
                        ((CircleImageView) this.view).setImageDrawable(new ColorDrawable(ColorResolver.getColor(backupActivity.activity, R.color.white)));
                        ((CircleImageView) this.extra).setImageDrawable(new ColorDrawable(ColorResolver.getColor(backupActivity.activity, R.color.orange_light2)));
                        // Turning weekly backup off still backs up once, unless a backup was
                        // already made today.
                        if (backupActivity.lastBackupDate != BackupActivity.getTodayDate()) {
                            Dialog dialog2 = new Dialog(backupActivity.activity);
                            backupActivity.progressDialog = dialog2;
                            dialog2.setContentView(R.layout.lay_progressbar);
                            backupActivity.progressDialog.setCancelable(false);
                            backupActivity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            backupActivity.progressDialog.getWindow().setLayout(-1, -2);
                            ((TextView) backupActivity.progressDialog.findViewById(R.id.messageTextView)).setText("Backup in process");
                            backupActivity.progressDialog.show();
                            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                backupActivity.uploadBackup(String.valueOf(BackupActivity.getTodayDate()));
                            }
                        }
                        backupActivity.weeklyBackup = false;
                    } else {
                        backupActivity.startActivity(new Intent(backupActivity.activity, BuyPremiumActivity.class));
                        backupActivity.finish();
                    }
                }
                return;
            }
            default: {
                // In month picker mode, target is the date loader, view is the label to update,
                // and extra is an int array passed on to the pick listener.
                DateTargetLoader dateTargetLoader = (DateTargetLoader) this.target;
                dateTargetLoader.getClass();
                MonthPickerDialog pickerDialog = new MonthPickerDialog();
                // A newly created picker is marked unbuilt, so it goes through the build-and-show
                // path below.
                pickerDialog.built = false;
                pickerDialog.context = dateTargetLoader.context;
                MonthPickerController controller = new MonthPickerController(pickerDialog);
                Locale locale = Locale.ENGLISH;
                MonthAdapter monthAdapter = (MonthAdapter) controller.monthAdapter;
                monthAdapter.getClass();
                // Month names are English short names, whatever the device locale.
                monthAdapter.months = new DateFormatSymbols(locale).getShortMonths();
                monthAdapter.changeNotifier.notifyChanged();
                int[] iArr = (int[]) this.extra;
                TextView textView = (TextView) this.view;
                pickerDialog.dateSetListener = new DatePickListener(dateTargetLoader, textView, iArr, 6);
                pickerDialog.confirmButton.setOnClickListener(new MonthPickerClickListener(2, controller));
                pickerDialog.cancelListener = new DialogCallback(17);
                pickerDialog.cancelButton.setOnClickListener(new MonthPickerClickListener(3, controller));
                if (pickerDialog.built) {
                    pickerDialog.dialog.show();
                    Date date = new Date();
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    // Calendar field 1 is YEAR and field 2 is MONTH, which counts from zero: 0 is
                    // January and 11 is December.
                    controller.year = instance.get(1);
                    int month = instance.get(2);
                    controller.month = month;
                    MonthAdapter currentAdapter = (MonthAdapter) controller.monthAdapter;
                    currentAdapter.getClass();
                    ListChangeNotifier listChangeNotifier = currentAdapter.changeNotifier;
                    if (month < 12 || month > -1) {
                        currentAdapter.selectedMonth = month;
                        listChangeNotifier.notifyRangeChanged(month, 1);
                    }
                    ((TextView) controller.monthLabel).setText(currentAdapter.getSelectedMonthName() + ", " + controller.year);
                    listChangeNotifier.notifyChanged();
                    ((TextView) controller.yearLabel).setText(com.google.android.gms.internal.auth.a_2.i(new StringBuilder(), controller.year, ""));
                } else {
                    int selectedMonth = controller.month;
                    MonthAdapter savedAdapter = (MonthAdapter) controller.monthAdapter;
                    savedAdapter.getClass();
                    if (selectedMonth < 12 || selectedMonth > -1) {
                        savedAdapter.selectedMonth = selectedMonth;
                        savedAdapter.changeNotifier.notifyRangeChanged(selectedMonth, 1);
                    }
                    ((TextView) controller.monthLabel).setText(savedAdapter.getSelectedMonthName() + ", " + controller.year);
                    ((TextView) controller.yearLabel).setText(com.google.android.gms.internal.auth.a_2.i(new StringBuilder(), controller.year, ""));
                    // The dialog is created and shown, and only then gets its window settings and
                    // content view.
                    pickerDialog.dialog = ((DialogBuilder) controller.dialogBuilder).create();
                    pickerDialog.dialog.show();
                    pickerDialog.dialog.getWindow().clearFlags(131080);
                    pickerDialog.dialog.getWindow().setSoftInputMode(15);
                    pickerDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    pickerDialog.dialog.getWindow().setBackgroundDrawableResource(R.drawable.sh_bottomsheet);
                    pickerDialog.dialog.getWindow().setContentView((View) controller.contentView);
                    // Marking the picker as built sends later passes through the branch that only
                    // shows the dialog.
                    pickerDialog.built = true;
                }
                return;
            }
        }
    }
}
