/*
 * Takes a time picked in a TimePickerDialog, shows it in 12-hour form in timeView, and stores in
 * the owner's timeCode one integer made of the hour, the minute and the current clock seconds,
 * which the save listeners use for the trade id.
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

public final class SimpleTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final TradeDateLoader owner;

    public final TextView timeView;

    public SimpleTimeSetListener(TradeDateLoader owner, TextView timeView) {
        this.owner = owner;
        this.timeView = timeView;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        String hour = String.valueOf(hourOfDay);
        String min = String.valueOf(minute);
        // Padding serves only the time code; the display text is built from the raw numbers.
        if (hourOfDay < 10) {
            hour = "0" + String.valueOf(hourOfDay);
        }

        if (minute < 10) {
            min = "0" + String.valueOf(minute);
        }

        String timeText = hourOfDay + ":" + minute;
        try {
            Date date = (new SimpleDateFormat("HH:mm")).parse(timeText);
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            DateFormat secondsFormat = new SimpleDateFormat("ss");
            timeText = timeFormat.format(date);
            this.timeView.setText(timeText);
            Calendar now = Calendar.getInstance();
            // Time code is HHmm followed by the current seconds
            String timeCode = hour + min + secondsFormat.format(now.getTime());
            // Example: 9:05 picked at second 07 gives "090507", stored as 90507; the save
            // listeners' %06d format puts the leading zero back.
            this.owner.timeCode = Integer.parseInt(timeCode);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
