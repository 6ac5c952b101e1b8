/*
 * Handles two unrelated confirm buttons by mode. In mode 0 it checks the email field, swaps the
 * button for a progress bar and asks Firebase Auth for a password-reset email, leaving the outcome
 * to LoginCompleteListener. In mode 1 it validates a month, a year and a target amount from a
 * bottom sheet, then updates the Month row for that month or inserts one, and reloads the loader's
 * month summaries. The fields hold different types per mode and are cast in onClick to match.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.calendar.DateTargetLoader;
import app.galritia.TradeDatabase;
import cypto.trade.manager.LoginActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Mode 0: password reset request, mode 1: saving a monthly target
public final class ResetOrTargetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    /**
     * The email field in mode 0, the target amount field in mode 1.
     */
    public final EditText input;
    /**
     * The ProgressBar in mode 0; in mode 1 the TextView that shows the month error.
     */
    public final View statusView;
    public final Object extra;       // Button or year code array, depending on mode
    public final Dialog dialog;

    public ResetOrTargetClickListener(LoginActivity activity, EditText input, AppCompatButton extra, ProgressBar statusView, Dialog dialog) {
        mode = 0;
        this.owner = activity;
        this.input = input;
        this.extra = extra;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    /**
     * yearCode is read at click time, so a year chosen after construction is still used; index
     * 0 holds it and 0 means none chosen.
     */
    public ResetOrTargetClickListener(DateTargetLoader loader, int[] yearCode, TextView errorView, EditText targetInput, BottomSheetDialog targetDialog) {
        mode = 1;
        this.owner = loader;
        this.extra = yearCode;
        this.statusView = errorView;
        this.input = targetInput;
        this.dialog = targetDialog;
    }

    @Override
    public void onClick(View v) {
        EditText input = this.input;
        Object extra = this.extra;
        View statusView = this.statusView;
        Object owner = this.owner;

        switch (mode) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) owner;
                if (input.getText().toString().trim().isEmpty()) {
                    input.setError("Please enter your pre registered email address!");
                } else {
                    AppCompatButton button = (AppCompatButton) extra;
                    // Hiding the button while the request is pending stops repeat sends;
                    // LoginCompleteListener shows it again on failure.
                    button.setVisibility(View.GONE);
                    ProgressBar progressBar = (ProgressBar) statusView;
                    progressBar.setVisibility(View.VISIBLE);
                    // The trimmed text is sent, so spaces around the typed address do not reach
                    // Firebase.
                    String email = input.getText().toString().trim();
                    loginActivity.auth.sendPasswordResetEmail(email)
                            .addOnCompleteListener(new LoginCompleteListener(loginActivity, this.dialog, email, button, progressBar));
                }
                break;
            default:
                DateTargetLoader loader = (DateTargetLoader) owner;
                String targetInputReplaced;

                // A missing month and a missing year both show the same error on statusView, so
                // the user sees a missing year as a missing month.
                if (loader.selectedMonth == 0) {
                    ((TextView) statusView).setError("Please select a month!");
                } else if (((int[]) extra)[0] == 0) {
                    ((TextView) statusView).setError("Please select a month!");
                } else if (input.getText().toString().trim().isEmpty()) {
                    input.setError("Enter Target!");
                } else if (input.getText().toString().trim().equals(".")) {
                    // A bare separator gets the same message as empty input instead of the
                    // invalid-number error.
                    input.setError("Enter Target!");
                } else if (input.getText().toString().trim().equals(",")) {
                    input.setError("Enter Target!");
                } else {
                    targetInputReplaced = input.getText().toString().trim();

                    // A comma is taken as the decimal separator, so "12,5" becomes "12.5" and
                    // parses to 12.5.
                    if (targetInputReplaced.contains(",")) {
                        targetInputReplaced = targetInputReplaced.replaceAll(",", ".");
                    }
                    double target;
                    try {
                        target = Double.parseDouble(targetInputReplaced);
                    } catch (NumberFormatException e) {
                        // Two separators, e.g. "1,2.5" read as "1.2.5"
                        input.setError("Invalid number!");
                        return;
                    }
                    // Zero, including "0.0" or "0,0", is refused here.
                    if (target == 0) {
                        input.setError("Target must be grater than 0");
                    } else {
                        // Closed only after every check passes, so any error above leaves the
                        // sheet open for correction.
                        this.dialog.dismiss();

                        int currentMonth = loader.selectedMonth;
                        int currentSelectedYear = ((int[]) extra)[0];

                        TradeDatabase dbHelper = loader.dbHelper;
                        // hasMonth picks update or insert, so a month that already has a row gets
                        // its Target replaced and keeps its YearCode rather than gaining a second
                        // row.
                        if (dbHelper.hasMonth(currentMonth)) {
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues updatedData = new ContentValues();
                            updatedData.put("Target", target);
                            db.update("Month", updatedData, "MonthCode =?", new String[]{String.valueOf(currentMonth)});
                            db.close();
                        } else {
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            ContentValues updatedData = new ContentValues();
                            updatedData.put("YearCode", currentSelectedYear);
                            updatedData.put("Target", target);
                            updatedData.put("MonthCode", currentMonth);
                            db.insert("Month", null, updatedData);
                            db.close();
                        }

                        // Refreshes using loader.yearCode, read from the loader rather than from
                        // the year array used for the insert.
                        loader.loadMonthSummaries(loader.yearCode);
                    }
                }
                break;
        }
    }
}
