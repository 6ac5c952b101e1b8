/*
 * Handles a picked time the same way as SimpleTimeSetListener: the label gets 12-hour text and the
 * owner's timeCode gets hour, minute and the current seconds as one integer.
 */
package app.calendar;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final TradeDateLoader owner;
    public final TextView timeView;

    public TimePickerListener(TradeDateLoader owner, TextView timeView) {
        this.owner = owner;
        this.timeView = timeView;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int sourceHour, int minute) {
        String hour = String.valueOf(sourceHour);
        String min = String.valueOf(minute);
        // Zero padding keeps each part two digits, so the code has a fixed HHmmss layout.
        if (sourceHour < 10) {
            hour = "0" + sourceHour;
        }

        if (minute < 10) {
            min = "0" + minute;
        }

        // Built unpadded, for example "9:5"; the HH:mm parser still reads it.
        String finalTime = sourceHour + ":" + minute;
        try {
            Date date = new SimpleDateFormat("HH:mm").parse(finalTime);
            // hh runs from 1 to 12, so 12:30 shows as "12:30 PM".
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            DateFormat secondsFormat = new SimpleDateFormat("ss");
            finalTime = timeFormat.format(date);
            this.timeView.setText(finalTime);
            Calendar now = Calendar.getInstance();
            // Time code is HHmm followed by the current seconds
            String strTime = hour + min + secondsFormat.format(now.getTime());
            // Example: 14:30 picked at second 45 shows "02:30 PM" and stores 143045.
            this.owner.timeCode = Integer.parseInt(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
