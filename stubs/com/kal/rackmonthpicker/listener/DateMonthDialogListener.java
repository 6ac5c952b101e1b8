package com.kal.rackmonthpicker.listener;

/** Stand-in for RackMonthPicker's DateMonthDialogListener: told the month picked (1 to 12), its first and last day, the year and the label. */
public interface DateMonthDialogListener {
    void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel);
}
