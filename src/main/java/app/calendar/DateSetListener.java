/*
 * Turns a date picked in a DatePickerDialog into the shown text "dd MMM yyyy" and a yyMMdd integer
 * code stored on the owning thread object. Mode 0 writes the code to a CalendarLoader's
 * selectedDateCode, and any other mode writes it to a TradeDateLoader's baseCode. owner has to be
 * of the class its mode expects, or the cast throws ClassCastException.
 */
package app.calendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final Thread owner;
    public final TextView dateView;

    public DateSetListener(Thread owner, TextView dateView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dateView = dateView;
    }

    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.mode) {
            case 0:
                CalendarLoader calendarLoader = (CalendarLoader) this.owner;
                // DatePicker months start at 0, so adding 1 gives the calendar month: index 2
                // becomes 3.
                int monthNumber = month + 1;
                String yearText = String.valueOf(year);
                String monthText = String.valueOf(monthNumber);
                String dayText = String.valueOf(dayOfMonth);
                // Two-digit padding keeps the yyyyMMdd text fixed-width: month 3 and day 5 become
                // "03" and "05".
                if (monthNumber < 10) {
                    monthText = "0" + monthText;
                }
                if (dayOfMonth < 10) {
                    dayText = "0" + dayText;
                }
                try {
                    Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(yearText + monthText + dayText);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    SimpleDateFormat codeFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                    this.dateView.setText(displayFormat.format(date));
                    calendarLoader.selectedDateCode = Integer.parseInt(codeFormat.format(date));
                    return;
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                TradeDateLoader tradeDateLoader = (TradeDateLoader) this.owner;
                int pickedMonth = month + 1;
                String yearString = String.valueOf(year);
                String monthString = String.valueOf(pickedMonth);
                String dayString = String.valueOf(dayOfMonth);
                if (pickedMonth < 10) {
                    monthString = "0" + monthString;
                }
                if (dayOfMonth < 10) {
                    dayString = "0" + dayString;
                }
                try {
                    // These formats take no Locale argument, so they use the default format
                    // locale.
                    Date date = new SimpleDateFormat("yyyyMMdd").parse(yearString + monthString + dayString);
                    SimpleDateFormat labelFormat = new SimpleDateFormat("dd MMM yyyy");
                    SimpleDateFormat dayCodeFormat = new SimpleDateFormat("yyMMdd");
                    this.dateView.setText(labelFormat.format(date));
                    // Same yyMMdd code as mode 0, stored on the TradeDateLoader instead.
                    tradeDateLoader.baseCode = Integer.parseInt(dayCodeFormat.format(date));
                    return;
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
