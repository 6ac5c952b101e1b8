/*
 * Posted by ExcelExportThread to the main looper with the result of exportExcel. It shows a
 * message chosen by mode. Then, in every case, it shows the export button again, hides the
 * progress bar and dismisses the host activity's progressDialog, which is why it runs on the main
 * thread.
 */
package app.calendar;

import android.view.View;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final int mode;
    public final ExcelExportThread owner;

    public ToastRunnable(ExcelExportThread owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0: the workbook was written.
            case 0: {
                ExcelExportThread export = this.owner;
                Toast.makeText(export.context, "Excel file successfully created!", Toast.LENGTH_SHORT).show();
                export.exportButton.setVisibility(View.VISIBLE);
                export.progressBar.setVisibility(View.INVISIBLE);
                export.hostActivity.progressDialog.dismiss();
                break;
            }
            // Mode 1: the output document could not be opened; it shows the same message as mode
            // 2.
            case 1: {
                ExcelExportThread export = this.owner;
                Toast.makeText(export.context, "Something went wrong! Please contact customer support.", Toast.LENGTH_SHORT).show();
                export.exportButton.setVisibility(View.VISIBLE);
                export.progressBar.setVisibility(View.INVISIBLE);
                export.hostActivity.progressDialog.dismiss();
                break;
            }
            // Mode 2: writing the workbook failed.
            case 2: {
                ExcelExportThread export = this.owner;
                Toast.makeText(export.context, "Something went wrong! Please contact customer support.", Toast.LENGTH_SHORT).show();
                export.exportButton.setVisibility(View.VISIBLE);
                export.progressBar.setVisibility(View.INVISIBLE);
                export.hostActivity.progressDialog.dismiss();
                break;
            }
            // Mode 3, no trades in the chosen range, lands here, and so does any other value.
            default: {
                ExcelExportThread export = this.owner;
                Toast.makeText(export.context, "No data available for selected period!", Toast.LENGTH_SHORT).show();
                export.exportButton.setVisibility(View.VISIBLE);
                export.progressBar.setVisibility(View.INVISIBLE);
                export.hostActivity.progressDialog.dismiss();
                break;
            }
        }
    }
}
