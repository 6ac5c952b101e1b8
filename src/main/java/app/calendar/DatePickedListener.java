/*
 * Receives the date chosen in a DatePickerDialog, shows it in dateView as a two-digit day, short
 * month name and year, and stores it on the loader thread as a yyMMdd integer. mode selects the
 * loader type: 0 writes DateTargetLoader.selectedDate and any other value writes
 * TradeDateLoader.baseCode. The Thread passed in must therefore be of the matching type, or the
 * cast throws ClassCastException.
 */
package app.calendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	public final Thread loader;
	public final TextView dateView;
	public final int mode;

	public DatePickedListener(Thread loader, TextView dateView, int mode) {
		this.mode = mode;
		this.loader = loader;
		this.dateView = dateView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		String dayText;
		String monthText;
		// Both branches build the same yyyyMMdd string and the same display text; they differ in
		// which loader field receives the code.
		switch (mode) {
			default: {
				// DatePicker months are 0-based, so 2 (March) becomes 3. Zero-padding then turns
				// year 2024, month 3, day 5 into "20240305", which is shown as "05 Mar 2024" and
				// stored as 240305.
				month += 1;
				String yearText = String.valueOf(year);
				monthText = String.valueOf(month);
				dayText = String.valueOf(dayOfMonth);
				if (month < 10) monthText = "0" + monthText;
				if (dayOfMonth < 10) dayText = "0" + dayText;
				Date selectedDate = null;
				try {
					selectedDate = new SimpleDateFormat("yyyyMMdd").parse(String.valueOf(yearText + monthText + dayText));
					DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
					DateFormat codeFormat = new SimpleDateFormat("yyMMdd");
					this.dateView.setText(formatter.format(selectedDate));

					TradeDateLoader loader = (TradeDateLoader) this.loader;
					loader.baseCode = Integer.parseInt(codeFormat.format(selectedDate));
				} catch (ParseException e) {
					// On a parse failure neither the text nor the loader code is changed.
					e.printStackTrace();
				}
				break;
			}
			case 0: {
				String yearText = String.valueOf(year);
				month += 1;
				monthText = String.valueOf(month);
				dayText = String.valueOf(dayOfMonth);
				if (month < 10) monthText = "0" + monthText;
				if (dayOfMonth < 10) dayText = "0" + dayText;
				Date pickedDate = null;
				try {
					// Parse our string into a date
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
					pickedDate = format.parse(yearText + monthText + dayText);

					// Now we have our date, time to change the format and
					// display
					format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
					this.dateView.setText(format.format(pickedDate));

					DateTargetLoader loader = (DateTargetLoader) this.loader;
					// Store the date as a yyMMdd code

					format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
					loader.selectedDate = Integer.parseInt(format.format(pickedDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
