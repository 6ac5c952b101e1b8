package app.task.dispatch;

import android.widget.TextView;

import com.kal.rackmonthpicker.listener.DateMonthDialogListener;

import app.calendar.DateTargetLoader;

/**
 * Month picked for a monthly target (index 6, the only one passed): the label shows it, the loader
 * keeps its yyyyMM code and yearCode[0] its year, for ResetOrTargetClickListener 1.
 */
public final class DatePickListener implements DateMonthDialogListener {
    public final DateTargetLoader loader;
    public final TextView label;
    public final int[] yearCode;
    public final int kind;

    public DatePickListener(DateTargetLoader loader, TextView label, int[] yearCode, int kind) {
        this.loader = loader;
        this.label = label;
        this.yearCode = yearCode;
        this.kind = kind;
    }

    @Override
    public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
        label.setText(monthLabel);
        loader.selectedMonth = year * 100 + month;
        yearCode[0] = year;
    }
}
