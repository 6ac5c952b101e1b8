/*
 * Runs one of two deferred tasks, depending on which constructor built it. Built with a
 * CalendarLoader, modes 0 and 1 move the shared Calendar a month back or forward, clear the grid,
 * show the spinner and post a MonthLoader 150 ms later to refill it. Built with a PinTextWatcher,
 * the mode is fixed at 2 and run checks the entered passcode against SettingsFragment's state:
 * verify the old code, enter a new one, confirm it. The generic fields hold different objects per
 * constructor, and each branch casts them back to what its constructor stored.
 */
package app.calendar;

import android.view.ViewGroup;
import android.content.Context;
import android.graphics.Color;
import app.callbacks2.DialogDismissClickListener;
import app.haptics.VibrationPatterns;
import app.settings.PasscodeDialogClickListener;
import app.settings.PinTextWatcher;
import app.settings.SettingsFragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cypto.trade.manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DialogTask implements Runnable {
    /**
     * 2 for the passcode constructor; 0 or 1, as passed, for the calendar constructor.
     */
    public final int mode;
    /**
     * Calendar constructor: owner is the CalendarLoader, subject the Calendar, contentView the
     * grid, statusView the spinner, extra the yyMM format, and firstView, secondView and thirdItem
     * the income, expense and difference views. Passcode constructor: owner is the PinTextWatcher,
     * subject the input, firstView the pin layout, thirdItem the empty-dot drawable, and
     * secondView, contentView, statusView and extra the four dots.
     */
    public final Object owner;
    public final Object subject;
    public final TextView titleView;
    public final View contentView;
    public final View statusView;
    public final Dialog dialog;
    public final Object extra;
    public final View firstView;
    public final View secondView;
    public final Object thirdItem;

    public DialogTask(PinTextWatcher pinTextWatcher, EditText pinInput, TextView titleView, Dialog dialog, LinearLayout pinLayout, CircleImageView firstDot, ColorDrawable emptyDot, CircleImageView secondDot, CircleImageView thirdDot, CircleImageView fourthDot) {
        // Fixed at 2 so run takes the passcode branch, whose casts match the objects stored here.
        this.mode = 2;
        this.owner = pinTextWatcher;
        this.subject = pinInput;
        this.titleView = titleView;
        this.dialog = dialog;
        this.firstView = pinLayout;
        this.secondView = firstDot;
        this.thirdItem = emptyDot;
        this.contentView = secondDot;
        this.statusView = thirdDot;
        this.extra = fourthDot;
    }

    public final void run() {
        // modes 0 and 1 step the calendar back or forward a month; any other mode checks the entered passcode
        switch (this.mode) {
            case 0:
                CalendarLoader calendarLoader = (CalendarLoader) this.owner;
                Calendar calendar = (Calendar) this.subject;
                // This Calendar is shared with the dialog's listeners, so each step builds on the
                // last one. Setting day 1 after the add keeps it on the first: 31 March minus one
                // month clamps to the end of February, then becomes 1 February.
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                String format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime());
                this.titleView.setText(format);
                RecyclerView recyclerView = (RecyclerView) this.contentView;
                // The old month's cells are dropped and the spinner is shown until
                // MonthLoader refills the grid.
                recyclerView.setAdapter(null);
                ProgressBar progressBar = (ProgressBar) this.statusView;
                progressBar.setVisibility(View.VISIBLE);
                // Posting the reload 150 ms later hands control back to the main loop first, so
                // the cleared grid and visible spinner are drawn before buildCalendarDays runs on
                // that thread.
                new Handler(Looper.getMainLooper()).postDelayed(new MonthLoader(calendarLoader, recyclerView, calendar, this.dialog, progressBar, (SimpleDateFormat) this.extra, (TextView) this.firstView, (TextView) this.secondView, (TextView) this.thirdItem, 1), 150);
                return;
            case 1:
                CalendarLoader calendarLoader2 = (CalendarLoader) this.owner;
                Calendar calendar2 = (Calendar) this.subject;
                // Forward twin of mode 0; it posts MonthLoader mode 0 instead of 1, and both modes
                // do the same refresh.
                calendar2.add(Calendar.MONTH, 1);
                calendar2.set(Calendar.DAY_OF_MONTH, 1);
                String format2 = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar2.getTime());
                this.titleView.setText(format2);
                RecyclerView recyclerView2 = (RecyclerView) this.contentView;
                recyclerView2.setAdapter(null);
                ProgressBar progressBar2 = (ProgressBar) this.statusView;
                progressBar2.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new MonthLoader(calendarLoader2, recyclerView2, calendar2, this.dialog, progressBar2, (SimpleDateFormat) this.extra, (TextView) this.firstView, (TextView) this.secondView, (TextView) this.thirdItem, 0), 150);
                return;
            default:
                PinTextWatcher pinTextWatcher = (PinTextWatcher) this.owner;
                SettingsFragment settingsFragment = pinTextWatcher.fragment;
                // An empty currentPasscode means no old code is left to verify, so entries go to
                // setting a new one; after a correct old code it is cleared below, which routes
                // the next entry here.
                boolean isEmpty = settingsFragment.currentPasscode.isEmpty();
                Dialog dialog = this.dialog;
                EditText pinInput = (EditText) this.subject;
                TextView titleText = this.titleView;
                View pinLayout = this.firstView;
                if (isEmpty) {
                    // First entry of a new code: it is stored trimmed, and the title asks for it
                    // again.
                    if (settingsFragment.newPasscode.isEmpty()) {
                        settingsFragment.newPasscode = pinInput.getText().toString().trim();
                        titleText.setText("Confirm Passcode");
                    } else if (pinInput.getText().toString().trim().equals(settingsFragment.newPasscode)) {
                        SharedPreferences.Editor edit = settingsFragment.prefs.edit();
                        edit.putString("passcode", settingsFragment.newPasscode);
                        edit.apply();
                        Toast.makeText(settingsFragment.context, "Passcode successfully updated!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        settingsFragment.newPasscode = "";
                    } else {
                        pinLayout.startAnimation(AnimationUtils.loadAnimation(settingsFragment.context, R.anim.zoom_bounce));
                        Toast.makeText(settingsFragment.context, "Passcode doesn't match!", Toast.LENGTH_SHORT).show();
                        Vibrator vibrator = (Vibrator) settingsFragment.context.getSystemService(Context.VIBRATOR_SERVICE);
                        // VibrationEffect exists only from API 26 (O); older devices take the 100
                        // ms duration form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationPatterns.shortEffect());
                        } else {
                            vibrator.vibrate(100);
                        }
                    }
                } else if (settingsFragment.currentPasscode.equals(pinInput.getText().toString().trim())) {
                    titleText.setText("Enter New Passcode");
                    // Clearing it sends the next entry into the new-passcode branch above.
                    settingsFragment.currentPasscode = "";
                    // Non-cancelable prompt, full width and content height, so it closes
                    // only through its buttons. The yes and no buttons pass both dialogs to
                    // PasscodeDialogClickListener with modes 0 and 1.
                    Dialog promptDialog = new Dialog(settingsFragment.context);
                    promptDialog.setContentView(R.layout.dialog_prompt);
                    promptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    promptDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    promptDialog.setCancelable(false);
                    RelativeLayout okButton = promptDialog.findViewById(R.id.okButton);
                    RelativeLayout yesButton = promptDialog.findViewById(R.id.yesButton);
                    RelativeLayout noButton = promptDialog.findViewById(R.id.noButton);
                    okButton.setOnClickListener(new DialogDismissClickListener(promptDialog, 3));
                    yesButton.setOnClickListener(new PasscodeDialogClickListener(pinTextWatcher, promptDialog, dialog, 0));
                    noButton.setOnClickListener(new PasscodeDialogClickListener(pinTextWatcher, promptDialog, dialog, 1));
                    promptDialog.show();
                } else {
                    // Wrong old code: vibrate, shake the pin layout and show the mismatch toast;
                    // currentPasscode stays, so the next try is checked against it again.
                    Vibrator vibrator = (Vibrator) settingsFragment.context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationPatterns.shortEffect());
                    } else {
                        vibrator.vibrate(100);
                    }
                    pinLayout.startAnimation(AnimationUtils.loadAnimation(settingsFragment.context, R.anim.zoom_bounce));
                    Toast.makeText(settingsFragment.context, "Passcode doesn't match!", Toast.LENGTH_SHORT).show();
                }
                // Every passcode path ends here: the input is cleared and re-enabled, and all four
                // dots go back to the empty drawable for the next entry.
                pinInput.setText("");
                pinInput.setEnabled(true);
                ColorDrawable colorDrawable = (ColorDrawable) this.thirdItem;
                ((CircleImageView) this.secondView).setImageDrawable(colorDrawable);
                ((CircleImageView) this.contentView).setImageDrawable(colorDrawable);
                ((CircleImageView) this.statusView).setImageDrawable(colorDrawable);
                ((CircleImageView) this.extra).setImageDrawable(colorDrawable);
                return;
        }
    }

    /**
     * Mode 0 steps back and 1 steps forward; the arguments go into the generic fields as mapped
     * above.
     */
    public DialogTask(CalendarLoader calendarLoader, Calendar calendar, TextView titleView, RecyclerView listView, ProgressBar progressBar, Dialog dialog, SimpleDateFormat monthFormat, TextView incomeView, TextView expenseView, TextView diffView, int mode) {
        this.mode = mode;
        this.owner = calendarLoader;
        this.subject = calendar;
        this.titleView = titleView;
        this.contentView = listView;
        this.statusView = progressBar;
        this.dialog = dialog;
        this.extra = monthFormat;
        this.firstView = incomeView;
        this.secondView = expenseView;
        this.thirdItem = diffView;
    }
}
