package app.calendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mode 0 needs a DateTargetLoader and stores into selectedDate. Any other mode needs a
 * TradeDateLoader and stores into baseCode. A mismatched loader throws ClassCastException.
 */
public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	public final Thread loader;
	public final TextView dateView;
	public final int mode;

	public DatePickedListener(Thread loader, TextView s, int p) {
		this.mode = p;
		this.loader = loader;
		this.dateView = s;
	}

	@Override
	public void onDateSet(DatePicker v, int year, int month, int date) {
		String d;
		String m;
		switch (mode) {
			default: {
				// DatePicker months are zero-based, so they are shifted to 1-12. Month and day are
				// padded to two digits so the yyyyMMdd parse sees eight digits.
				month += 1;
				String y = String.valueOf(year);
				m = String.valueOf(month);
				d = String.valueOf(date);
				if (month < 10) m = "0" + m;
				if (date < 10) d = "0" + d;
				Date selectedDate = null;
				try {
					selectedDate = new SimpleDateFormat("yyyyMMdd").parse(String.valueOf(y + m + d));
					DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
					DateFormat f = new SimpleDateFormat("yyMMdd");
					this.dateView.setText(formatter.format(selectedDate));

					TradeDateLoader loader = (TradeDateLoader) this.loader;
					// yyMMdd drops the century, so the stored code is at most six digits. On a
					// ParseException nothing is stored.
					loader.baseCode = Integer.parseInt(f.format(selectedDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			}
			case 0: {
				String y = String.valueOf(year);
				month += 1;
				m = String.valueOf(month);
				d = String.valueOf(date);
				if (month < 10) m = "0" + m;
				if (date < 10) d = "0" + d;
				Date dt = null;
				try {
					// Parse our string into a date
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
					dt = format.parse(y + m + d);

					// Now we have our date, time to change the format and
					// display
					format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
					this.dateView.setText(format.format(dt));

					DateTargetLoader loader = (DateTargetLoader) this.loader;
					// Store the date as a yyMMdd code

					format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
					loader.selectedDate = Integer.parseInt(format.format(dt));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
