/*
 * Refills the month grid and the income, expense and difference totals for the shared Calendar
 * after DialogTask has moved it. DialogTask posts it on the main looper, where it builds the day
 * cells through CalendarLoader.buildCalendarDays and swaps in a new TransactionAdapter. It then
 * hides the spinner DialogTask showed and colours the difference by its sign. Modes 0 and 1 run
 * identical code.
 */
package app.calendar;

import android.view.View;
import app.trade.list.TransactionAdapter;
import androidx.core.content.ContextCompat;
import app.util.DateCodeUtils;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cypto.trade.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class MonthLoader implements Runnable {
    /**
     * Set by DialogTask; it does not change what run does.
     */
    public final int mode;
    public final CalendarLoader loader;
    public final RecyclerView listView;
    /**
     * The Calendar shared with the dialog's listeners, already on day 1 of the month to show.
     */
    public final Calendar calendar;
    public final Dialog dialog;
    public final ProgressBar progressBar;
    /**
     * The yyMM format from CalendarDialogOpener; its text plus a suffix gives the range bounds.
     */
    public final SimpleDateFormat monthFormat;
    public final TextView incomeView;
    public final TextView expenseView;
    public final TextView diffView;

    public MonthLoader(CalendarLoader calendarLoader, RecyclerView listView, Calendar calendar, Dialog dialog, ProgressBar progressBar, SimpleDateFormat monthFormat, TextView incomeView, TextView expenseView, TextView diffView, int mode) {
        this.mode = mode;
        this.loader = calendarLoader;
        this.listView = listView;
        this.calendar = calendar;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.monthFormat = monthFormat;
        this.incomeView = incomeView;
        this.expenseView = expenseView;
        this.diffView = diffView;
    }

    public final void run() {
        // both modes refresh the shown month in the same way
        switch (this.mode) {
            case 0:
                CalendarLoader calendarLoader = this.loader;
                TransactionAdapter transactionAdapter = new TransactionAdapter(calendarLoader.buildCalendarDays(this.calendar), calendarLoader.context, this.dialog);
                RecyclerView recyclerView = this.listView;
                recyclerView.setAdapter(transactionAdapter);
                // The spinner hides once the new adapter is set.
                this.progressBar.setVisibility(View.GONE);
                SimpleDateFormat simpleDateFormat = this.monthFormat;
                // The start code appends "00" to the yyMM text: 2403 gives 240300, below every day
                // code of that month.
                String format = simpleDateFormat.format(this.calendar.getTime());
                StringBuilder sb = new StringBuilder();
                sb.append(format);
                sb.append("00");
                int parseInt = Integer.parseInt(sb.toString());
                Calendar calendar = this.calendar;
                StringBuilder sb2 = new StringBuilder();
                // The end bound comes from DateCodeUtils.dateCode with the suffix "99", the same
                // call CalendarDialogOpener uses for its end bound.
                String[] rangeTotals = calendarLoader.database.getRangeTotals(parseInt, DateCodeUtils.dateCode(calendar, simpleDateFormat, sb2, "99"));
                this.incomeView.setText(rangeTotals[0]);
                this.expenseView.setText(rangeTotals[1]);
                this.diffView.setText(rangeTotals[2]);
                // A leading minus selects the loss colour; otherwise the gain colour applies, so a
                // zero difference counts as a gain.
                if (rangeTotals[2].startsWith("-")) {
                    this.diffView.setTextColor(ContextCompat.getColor(calendarLoader.context, R.color.AmountChangeLossTextColor));
                    return;
                } else {
                    this.diffView.setTextColor(ContextCompat.getColor(calendarLoader.context, R.color.AmountGainTextColor));
                    return;
                }
            default:
                CalendarLoader calendarLoader2 = this.loader;
                // Identical to mode 0, step for step.
                TransactionAdapter transactionAdapter2 = new TransactionAdapter(calendarLoader2.buildCalendarDays(this.calendar), calendarLoader2.context, this.dialog);
                RecyclerView recyclerView2 = this.listView;
                recyclerView2.setAdapter(transactionAdapter2);
                this.progressBar.setVisibility(View.GONE);
                SimpleDateFormat simpleDateFormat2 = this.monthFormat;
                String format2 = simpleDateFormat2.format(this.calendar.getTime());
                StringBuilder sb3 = new StringBuilder();
                sb3.append(format2);
                sb3.append("00");
                int parseInt2 = Integer.parseInt(sb3.toString());
                Calendar calendar2 = this.calendar;
                StringBuilder sb4 = new StringBuilder();
                String[] rangeTotals2 = calendarLoader2.database.getRangeTotals(parseInt2, DateCodeUtils.dateCode(calendar2, simpleDateFormat2, sb4, "99"));
                this.incomeView.setText(rangeTotals2[0]);
                this.expenseView.setText(rangeTotals2[1]);
                this.diffView.setText(rangeTotals2[2]);
                if (rangeTotals2[2].startsWith("-")) {
                    this.diffView.setTextColor(ContextCompat.getColor(calendarLoader2.context, R.color.AmountChangeLossTextColor));
                    return;
                } else {
                    this.diffView.setTextColor(ContextCompat.getColor(calendarLoader2.context, R.color.AmountGainTextColor));
                    return;
                }
        }
    }
}
