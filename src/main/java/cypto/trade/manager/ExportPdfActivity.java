/*
 * PDF export screen. onCreate wires the export and confirm buttons to ExportPdfClickListener with
 * codes 0 and 1, the back button to PdfPageClickListener, and the single-month and whole-year
 * radio buttons to ExportPdfModeListener, each radio handed the other radio and the range label.
 * updateMonthLabel sets currentPeriod and the visible month to the current month and must run
 * after monthView is found. Picked documents come back through ResultCallback with code 6, and
 * progressDialog is prepared here as a non-cancelable popup reading Creating PDF.
 */
package cypto.trade.manager;

import results.ResultCallback;

import app.callbacks2.PdfPageClickListener;
import app.callbacks2.ExportPdfModeListener;
import app.callbacks2.ExportPdfClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExportPdfActivity extends BaseActivity {

    public ExportPdfActivity activity;
    public TextView monthView;
    /**
     * Starts true to match the single-month radio that onCreate checks.
     */
    public boolean isSingleMonth = true;
    /**
     * The current month as a six-digit yyyyMM number; 0 until updateMonthLabel runs.
     */
    public int currentPeriod = 0;
    public int selectedOption = 0;
    public int selectedType = 0;
    public ActivityResultLauncher<Intent> resultLauncher;


    public final void updateMonthLabel() {
        // parseInt turns the yyyyMM text into an int made of the four-digit year followed by the
        // two-digit month.
        currentPeriod = Integer.parseInt(
                String.valueOf(
                        new SimpleDateFormat("yyyyMM")
                                .format(Calendar.getInstance().getTime()))
        );

        @SuppressLint("SimpleDateFormat")
        DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");

        // Full month name and four-digit year, taken from a separate read of the clock from the
        // one used for currentPeriod.
        monthView.setText(String.valueOf(dateFormat.format(Calendar.getInstance().getTime())));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_export_pdf);

        activity = this;

        (((Button) findViewById(R.id.export_button))).setOnClickListener(new ExportPdfClickListener(this, 0));

        monthView = ((TextView) findViewById(R.id.date));

        // Assigned here although the field is declared at the end of the class; any use before
        // onCreate sees null.
        progressDialog = new Dialog(activity);

        progressDialog.setContentView(R.layout.waiting_popup);

        progressDialog.setCancelable(false);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ((TextView) progressDialog.findViewById(R.id.text)).setText("Creating PDF...");

        // Registered in onCreate, because the Activity Result API requires registration before the
        // activity is started.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 6));

        ((RelativeLayout) findViewById(R.id.back_button))
                .setOnClickListener(new PdfPageClickListener(this, (RelativeLayout) findViewById(R.id.back_button), 2));

        // Needs monthView, found above; calling it any earlier would throw on the null label.
        updateMonthLabel();

        RadioButton monthRadio = ((RadioButton) findViewById(R.id.single_month_button));

        RadioButton yearRadio = ((RadioButton) findViewById(R.id.whole_year_button));

        TextView rangeView = ((TextView) findViewById(R.id.range));

        TextView confirmButton = ((TextView) findViewById(R.id.confirm_button));

        confirmButton.setOnClickListener(new ExportPdfClickListener(this, 1));

        // Checked before any listener is attached, so this initial check does not reach
        // ExportPdfModeListener.
        monthRadio.setChecked(true);

        // Code 0 goes on the single-month radio and code 1 on the whole-year radio; each listener
        // gets the opposite radio and the range view.
        monthRadio.setOnCheckedChangeListener(new ExportPdfModeListener(this, yearRadio, rangeView, 0));

        yearRadio.setOnCheckedChangeListener(new ExportPdfModeListener(this, monthRadio, rangeView, 1));
    }

    public Dialog progressDialog;

}
