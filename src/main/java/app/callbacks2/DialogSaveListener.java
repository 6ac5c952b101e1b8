/*
 * On the daily target sheet's add tap, checks that a day is picked and that the input is a
 * non-zero number, then closes the sheet. It writes Target into the Date table, updating the row
 * for that DateCode or inserting one with TradeLimit 0 and the MonthCode from
 * TradeDatabase.monthCodeOf. Finally it reloads the loader's summaries for its current startCode
 * to endCode window, so the list shows the new target.
 */
package app.callbacks2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.calendar.DateTargetLoader;
import app.galritia.TradeDatabase;

/**
 * Add of the daily target sheet: stores the target of the picked day (loader.selectedDate) in its
 * Date row, or adds the row with its MonthCode, then reloads the shown daily targets.
 */
public final class DialogSaveListener implements View.OnClickListener {
    public final DateTargetLoader loader;
    public final TextView dateView;
    public final EditText input;
    public final BottomSheetDialog dialog;

    public DialogSaveListener(DateTargetLoader loader, TextView dateView, EditText input, BottomSheetDialog dialog) {
        this.loader = loader;
        this.dateView = dateView;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        // A selectedDate of 0 means no day has been picked yet.
        if (loader.selectedDate == 0) {
            dateView.setError("Please select a date!");
        } else if (text.isEmpty() || text.equals(".") || text.equals(",")) {
            input.setError("Enter Target!");
        } else {
            // Comma decimals are accepted, as for a monthly target.
            double target;
            try {
                target = Double.parseDouble(text.replaceAll(",", "."));
            } catch (NumberFormatException e) {
                // Two separators, e.g. "1,2.5" read as "1.2.5"
                input.setError("Invalid number!");
                return;
            }
            // Only an exact zero is rejected at this step.
            if (target == 0) {
                input.setError("Target must be grater than 0");
                return;
            }
            dialog.dismiss();
            int date = loader.selectedDate;
            TradeDatabase dbHelper = loader.dbHelper;
            SQLiteDatabase db;
            ContentValues values = new ContentValues();
            values.put("Target", target);
            // hasDate decides between update and insert, so each DateCode keeps a single row.
            if (dbHelper.hasDate(date)) {
                db = dbHelper.getWritableDatabase();
                db.update("Date", values, "DateCode =?", new String[]{String.valueOf(date)});
            } else {
                values.put("DateCode", date);
                values.put("TradeLimit", 0);
                values.put("MonthCode", TradeDatabase.monthCodeOf(date));
                db = dbHelper.getWritableDatabase();
                db.insert("Date", null, values);
            }
            // One close serves whichever branch opened the writable database.
            db.close();
            // The reload uses the window already shown, so the view stays on the same range.
            loader.loadDateSummaries(loader.startCode, loader.endCode);
        }
    }
}
