package app.calendar;

import android.view.View;
import android.widget.Toast;

/**
 * Main-thread end of an export. Each mode shows a message, then restores the button, hides the
 * progress bar and dismisses the host's progress dialog.
 */
public final class ToastRunnable implements Runnable {
    public final int mode;
    public final ExcelExportThread owner;

    public ToastRunnable(ExcelExportThread model, int mode) {
        this.mode = mode;
        this.owner = model;
    }

    @Override
    public final void run() {
        // Mode 0 is success, modes 1 and 2 show the same failure text, and any other mode reports
        // no data for the period.
        switch (this.mode) {
            case 0: {
                ExcelExportThread model = this.owner;
                Toast.makeText(model.context, "Excel file successfully created!", Toast.LENGTH_SHORT).show();
                model.exportButton.setVisibility(View.VISIBLE);
                model.progressBar.setVisibility(View.INVISIBLE);
                // Every branch ends this way, so the screen leaves its busy state whatever the
                // outcome.
                model.hostActivity.progressDialog.dismiss();
                break;
            }
            case 1: {
                ExcelExportThread model = this.owner;
                Toast.makeText(model.context, "Something went wrong! Please contact customer support.", Toast.LENGTH_SHORT).show();
                model.exportButton.setVisibility(View.VISIBLE);
                model.progressBar.setVisibility(View.INVISIBLE);
                model.hostActivity.progressDialog.dismiss();
                break;
            }
            case 2: {
                ExcelExportThread model = this.owner;
                Toast.makeText(model.context, "Something went wrong! Please contact customer support.", Toast.LENGTH_SHORT).show();
                model.exportButton.setVisibility(View.VISIBLE);
                model.progressBar.setVisibility(View.INVISIBLE);
                model.hostActivity.progressDialog.dismiss();
                break;
            }
            default: {
                ExcelExportThread model = this.owner;
                Toast.makeText(model.context, "No data available for selected period!", Toast.LENGTH_SHORT).show();
                model.exportButton.setVisibility(View.VISIBLE);
                model.progressBar.setVisibility(View.INVISIBLE);
                model.hostActivity.progressDialog.dismiss();
                break;
            }
        }
    }
}
