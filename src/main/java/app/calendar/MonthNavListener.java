/*
 * Click listener for the month dialog's two navigation views. It plays slide_out_right on the
 * tapped view, then posts a DialogTask to the main looper 150 ms later with the shared Calendar
 * and views. Mode 0 makes that task step back a month, and any other mode steps forward. With
 * DialogTask's own 150 ms wait, the grid refill starts no sooner than 300 ms after the tap.
 */
package app.calendar;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cypto.trade.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class MonthNavListener implements View.OnClickListener {
    /**
     * 0 for prevDate and 1 for closeCalendar, as set in CalendarDialogOpener.
     */
    public final int mode;
    public final CalendarLoader loader;
    /**
     * Shared by both listeners; DialogTask changes it in place, so each tap moves on from the
     * month the last tap left.
     */
    public final Calendar calendar;
    public final TextView titleView;
    public final RecyclerView listView;
    public final ProgressBar progressBar;
    public final Dialog dialog;
    public final SimpleDateFormat monthFormat;
    public final TextView incomeView;
    public final TextView expenseView;
    public final TextView diffView;

    public MonthNavListener(CalendarLoader calendarLoader, Calendar calendar, TextView titleView, RecyclerView listView, ProgressBar progressBar, Dialog dialog, SimpleDateFormat monthFormat, TextView incomeView, TextView expenseView, TextView diffView, int mode) {
        this.mode = mode;
        this.loader = calendarLoader;
        this.calendar = calendar;
        this.titleView = titleView;
        this.listView = listView;
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.monthFormat = monthFormat;
        this.incomeView = incomeView;
        this.expenseView = expenseView;
        this.diffView = diffView;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CalendarLoader calendarLoader = this.loader;
                view.startAnimation(AnimationUtils.loadAnimation(calendarLoader.context, R.anim.slide_out_right));
                // The task is posted rather than run inline, so the slide animation starts before
                // any month work begins.
                new Handler(Looper.getMainLooper()).postDelayed(new DialogTask(calendarLoader, this.calendar, this.titleView, this.listView, this.progressBar, this.dialog, this.monthFormat, this.incomeView, this.expenseView, this.diffView, 0), 150);
                return;
            default:
                CalendarLoader calendarLoader2 = this.loader;
                view.startAnimation(AnimationUtils.loadAnimation(calendarLoader2.context, R.anim.slide_out_right));
                // Same as mode 0 but with DialogTask mode 1, one month forward.
                new Handler(Looper.getMainLooper()).postDelayed(new DialogTask(calendarLoader2, this.calendar, this.titleView, this.listView, this.progressBar, this.dialog, this.monthFormat, this.incomeView, this.expenseView, this.diffView, 1), 150);
                return;
        }
    }
}
