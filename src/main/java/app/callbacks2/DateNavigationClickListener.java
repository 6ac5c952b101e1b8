/*
 * Click listener with three jobs chosen by mode. Modes 0 and 1 move the given Calendar one month
 * back or forward in place and show it in the TextView through the SimpleDateFormat, so other code
 * holding that same Calendar sees the change. Mode 2 animates the TextView and runs DelayedAction
 * 5 after 100 ms.
 */
package app.callbacks2;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.tasks.DelayedAction;
import cypto.trade.manager.BackupActivity;
import cypto.trade.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateNavigationClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * A Calendar in modes 0 and 1, a Dialog in mode 2; the casts in onClick depend on this
     * pairing.
     */
    public final Object calendarOrDialog;
    public final TextView view;
    /**
     * A SimpleDateFormat in modes 0 and 1, the BackupActivity in mode 2.
     */
    public final Object formatOrActivity;

    /**
     * mode must be 0 or 1 here; any other value reaches the default branch, whose cast of a
     * SimpleDateFormat to BackupActivity throws.
     */
    public DateNavigationClickListener(Calendar calendar, TextView view, SimpleDateFormat simpleDateFormat, int mode) {
        super();
        this.mode = mode;
        this.calendarOrDialog = calendar;
        this.view = view;
        this.formatOrActivity = simpleDateFormat;
    }

    /**
     * Always mode 2, so clicks take the default branch; calendarOrDialog holds the Dialog and
     * formatOrActivity the activity.
     */
    public DateNavigationClickListener(BackupActivity backupActivity, TextView view, Dialog dialog) {
        super();
        this.mode = 2;
        this.formatOrActivity = backupActivity;
        this.view = view;
        this.calendarOrDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Calendar calendar = (Calendar) this.calendarOrDialog;
                // Calendar.add carries into the year, so one month back from January lands on
                // December of the previous year.
                calendar.add(Calendar.MONTH, -1);  // Subtract 1 month
                String label = String.valueOf(((SimpleDateFormat) this.formatOrActivity).format(calendar.getTime()));
                this.view.setText(label);
                break;
            }
            case 1: {
                Calendar calendar = (Calendar) this.calendarOrDialog;
                calendar.add(Calendar.MONTH, 1);   // Add 1 month
                String label = String.valueOf(((SimpleDateFormat) this.formatOrActivity).format(calendar.getTime()));
                this.view.setText(label);
                break;
            }
            default: {
                BackupActivity backupActivity = (BackupActivity) this.formatOrActivity;

                TextView textView = this.view;
                // Press animation resource
                Animation animation = AnimationUtils.loadAnimation(backupActivity.activity, R.anim.combined_entry_animation);
                textView.startAnimation(animation);

                // DelayedAction receives this listener itself and runs on the clicking thread's
                // looper 100 ms after the animation starts.
                new Handler().postDelayed(new DelayedAction(this, 5), 100L);
                break;
            }
        }
    }
}
