/*
 * Opens a date or time picker for a label, always starting on the current date or time. Action 0
 * opens a date picker with DateSetListener and action 1 a 12-hour time picker with
 * TimePickerListener, both using the default dialog theme. Action 2 and the default case open the
 * same two pickers with R.style.datePickerTheme and the DatePickedListener and
 * SimpleTimeSetListener callbacks. Each callback gets the loader and the clicked label.
 */
package app.calendar;

import cypto.trade.manager.R;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public final class PickerClickListener implements View.OnClickListener {
    // Selects which picker this listener opens
    public final int action;
    public final TradeDateLoader loader;
    public final TextView label;

    public PickerClickListener(TradeDateLoader tradeDateLoader, TextView label, int action) {
        this.action = action;
        this.loader = tradeDateLoader;
        this.label = label;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TradeDateLoader tradeDateLoader = this.loader;
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                // MONTH is zero-based, so January is 0. The picker opens on the current date in the default time zone.
                new DatePickerDialog(tradeDateLoader.context, new DateSetListener(tradeDateLoader, this.label, 1), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                return;
            case 1:
                TradeDateLoader tradeDateLoader2 = this.loader;
                // false selects the 12-hour picker, matching the "hh:mm a" text shown in the edit
                // dialog. It opens on the current time.
                Calendar now = Calendar.getInstance();
                TimePickerDialog timePickerDialog = new TimePickerDialog(tradeDateLoader2.context, new TimePickerListener(tradeDateLoader2, this.label), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
                return;
            // Same as action 0 but themed. It uses DatePickedListener, which also gets 1 as its
            // last argument.
            case 2:
                TradeDateLoader tradeDateLoader3 = this.loader;
                Calendar calendar2 = Calendar.getInstance(TimeZone.getDefault());
                new DatePickerDialog(tradeDateLoader3.context, R.style.datePickerTheme, new DatePickedListener(tradeDateLoader3, this.label, 1), calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH)).show();
                return;
            // Same as action 1 but themed, and with SimpleTimeSetListener as the callback.
            default:
                TradeDateLoader tradeDateLoader4 = this.loader;
                Calendar now2 = Calendar.getInstance();
                TimePickerDialog timePickerDialog2 = new TimePickerDialog(tradeDateLoader4.context, R.style.datePickerTheme, new SimpleTimeSetListener(tradeDateLoader4, this.label), now2.get(Calendar.HOUR_OF_DAY), now2.get(Calendar.MINUTE), false);
                timePickerDialog2.setTitle("Select Time");
                timePickerDialog2.show();
                return;
        }
    }
}
