/*
 * Excel export screen for one month of data. onCreate builds a non-cancelable progress dialog,
 * starts an ExcelExportThread right away, sets startDate and endDate to bounds for the current
 * month and shows the month name. The month label and the export button share
 * ExportExcelClickListener with codes 0 and 1. A picked document comes back through
 * ExcelResultCallback into exportExcel, which runs a fresh thread against it, and onDestroy
 * interrupts whichever thread the field holds at that point.
 */
package cypto.trade.manager;

import listeners.ExcelBackClickListener;

import app.callbacks2.ExportExcelClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import excel.ExcelResultCallback;

import base.BaseActivity;

import app.calendar.ExcelExportThread;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExportExcelActivity extends BaseActivity {

    public ExportExcelActivity activity;
    public ExcelExportThread exportThread;
    public Button exportButton;
    public ProgressBar progressBar;
    public RelativeLayout backButton;
    public ActivityResultLauncher<Intent> resultLauncher;
    public String fileName = "PNL Excel Report.xls";
    public Dialog progressDialog;
    /**
     * Integer bounds of the form yyMM00 and yyMM99 for the selected month; any six-digit yyMMdd
     * number from that month lies between them.
     */
    public int startDate;
    public int endDate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_export_excel);

        activity = this;

        backButton = ((RelativeLayout) findViewById(R.id.back_button));

        // Registered in onCreate, because the Activity Result API requires registration before the
        // activity is started.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExcelResultCallback(this, 25));


        progressDialog = new Dialog(activity);

        progressDialog.setCancelable(false);

        // Content is set before the window is sized and given its transparent background below.
        progressDialog.setContentView(R.layout.progress_data_creation);

        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backButton.setOnClickListener(new ExcelBackClickListener(this, 2));

        exportButton = ((Button) findViewById(R.id.export_button));
        progressBar = ((ProgressBar) findViewById(R.id.progress));
// start thread
        exportThread = new ExcelExportThread(activity, this, exportButton, progressBar);

        exportThread.start();

        TextView monthView = ((TextView) findViewById(R.id.date));

        @SuppressLint("SimpleDateFormat")
        DateFormat format = new SimpleDateFormat("yyMM");

        DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");

        // Appending 00 and 99 to the four yyMM digits gives six-digit bounds that bracket days 01
        // to 31 of the month.
        startDate = Integer.parseInt(String.valueOf(format.format(Calendar.getInstance().getTime()) + "00"));
        endDate = Integer.parseInt(String.valueOf(format.format(Calendar.getInstance().getTime()) + "99"));

        // The label shows the full month name and a four-digit year, while the bounds above use
        // the numeric form.
        monthView.setText(monthFormat.format(Calendar.getInstance().getTime()));

        monthView.setOnClickListener(new ExportExcelClickListener(this, monthView, 0));

        exportButton.setOnClickListener(new ExportExcelClickListener(this, monthView, 1));

    }


    /**
     * Called with the document picked for the export (ExcelResultCallback 25): the screen goes busy
     * and a new ExcelExportThread writes the period to it; ToastRunnable ends the busy state.
     */
    public final void exportExcel(Uri uri) {
        progressDialog.show();
        exportButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Replacing the field means onDestroy only checks the most recent thread.
        exportThread = new ExcelExportThread(activity, this, exportButton, progressBar);
        // Set before start, so the new thread sees the target document from its first step; writes
        // made before Thread.start are visible to the started thread.
        exportThread.outputUri = uri;
        exportThread.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
// interrupt the thread if it is still running
        if (exportThread.isAlive()) {
            exportThread.interrupt();
        }


    }

}
