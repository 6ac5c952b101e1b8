/*
 * Runs one of four UI steps that a tap posts for later, chosen by action, and casts owner to the
 * type that step needs: a Dialog for 5, an ExportExcelClickListener for 6, a PdfPageClickListener
 * for 7 and an ExportPdfClickListener for 8. Steps 6 and 8 open pickers whose listeners later
 * write the chosen period back into the export activity. Steps 5 and 7 only close something. Each
 * action must be paired with the matching owner type, or the cast throws ClassCastException. An
 * action outside 5–8 does nothing.
 */
package actions;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.TextView;

import app.callbacks2.DateNavigationClickListener;
import app.callbacks2.ExportExcelCancelListener;
import app.callbacks2.ExportExcelClickListener;
import app.callbacks2.ExportMonthClickListener;
import app.callbacks2.ExportPdfClickListener;
import app.callbacks2.ExportPdfDialogListener;
import app.callbacks2.PdfPageClickListener;
import cypto.trade.manager.ExportExcelActivity;
import cypto.trade.manager.ExportPdfActivity;
import cypto.trade.manager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Work posted after a tap. 5: dismiss the dialog; 6: Excel month choice; 7: close the PDF screen;
 * 8: the PDF month or year chooser.
 */
public final class DelayedAction implements Runnable {
    /**
     * Its runtime type depends on action; run casts it per case.
     */
    public final Object owner;
    public final int action;

    public DelayedAction(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 5:
                ((Dialog) this.owner).dismiss();
                break;
            case 6: {
                // The picked day's month becomes the label and the yyMM00..yyMM99 period.
                ExportExcelActivity activity = ((ExportExcelClickListener) this.owner).activity;
                TextView monthView = ((ExportExcelClickListener) this.owner).view;
                Calendar calendar = Calendar.getInstance();
                // Example: picking 17 March 2024 sets the calendar to 1 March 2024, so the label
                // reads "March 2024" and yyMM is "2403". startDate then becomes 240300 and endDate
                // 240399, which brackets every yyMMdd code of that month.
                DatePickerDialog picker = new DatePickerDialog(activity, (datePicker, year, month, day) -> {
                    calendar.set(year, month, 1);
                    monthView.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));
                    String yyMM = new SimpleDateFormat("yyMM").format(calendar.getTime());
                    activity.startDate = Integer.parseInt(yyMM + "00");
                    activity.endDate = Integer.parseInt(yyMM + "99");
                    monthView.setEnabled(true);
                    // The progress dialog is closed here only after a pick; cancelling goes
                    // through ExportExcelCancelListener instead.
                    activity.progressDialog.dismiss();
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                picker.setOnCancelListener(new ExportExcelCancelListener(activity, monthView));
                picker.show();
                break;
            }
            case 7:
                ((PdfPageClickListener) this.owner).activity.finish();
                break;
            case 8: {
                ExportPdfActivity activity = ((ExportPdfClickListener) this.owner).activity;
                Dialog dialog = new Dialog(activity);
                if (activity.isSingleMonth) {
                    // Month chooser, starting at the chosen month (currentPeriod is yyyyMM).
                    dialog.setContentView(R.layout.dialog_export_month);
                    Calendar calendar = Calendar.getInstance();
                    // Example: 202403 gives year 2024 and month 3 - 1 = 2, which is Calendar.MARCH
                    // because Calendar months count from zero, on day 1.
                    calendar.set(activity.currentPeriod / 100, activity.currentPeriod % 100 - 1, 1);
                    SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy");
                    TextView monthText = dialog.findViewById(R.id.month_text);
                    monthText.setText(format.format(calendar.getTime()));
                    // The same Calendar and format go to both navigation buttons and to the OK
                    // listener, so OK works with whichever month prev and next left in that shared
                    // object.
                    dialog.findViewById(R.id.prev_button).setOnClickListener(new DateNavigationClickListener(calendar, monthText, format, 0));
                    dialog.findViewById(R.id.next_button).setOnClickListener(new DateNavigationClickListener(calendar, monthText, format, 1));
                    TextView okButton = dialog.findViewById(R.id.ok_button);
                    okButton.setOnClickListener(new ExportMonthClickListener(activity, okButton, dialog, format, calendar));
                } else {
                    // Year chooser, starting at the chosen year.
                    dialog.setContentView(R.layout.dialog_export_year);
                    // The year dialog starts from the currently selected option, which is copied
                    // into selectedType and shown as the year text.
                    activity.selectedType = activity.selectedOption;
                    TextView yearText = dialog.findViewById(R.id.year_text);
                    yearText.setText(String.valueOf(activity.selectedType));
                    dialog.findViewById(R.id.prev_button).setOnClickListener(new PdfPageClickListener(activity, yearText, 0));
                    dialog.findViewById(R.id.next_button).setOnClickListener(new PdfPageClickListener(activity, yearText, 1));
                    TextView okButton = dialog.findViewById(R.id.ok_button);
                    // OK and Cancel share ExportPdfDialogListener and are told apart by the last
                    // argument, 1 for OK and 0 for Cancel.
                    okButton.setOnClickListener(new ExportPdfDialogListener(activity, okButton, dialog, 1));
                    TextView cancelButton = dialog.findViewById(R.id.cancel_button);
                    cancelButton.setOnClickListener(new ExportPdfDialogListener(activity, cancelButton, dialog, 0));
                }
                dialog.show();
                break;
            }
        }
    }
}
