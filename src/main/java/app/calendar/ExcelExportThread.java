package app.calendar;

import android.widget.Button;
import android.widget.ProgressBar;

import app.galritia.TradeDatabase;
import cypto.trade.manager.ExportExcelActivity;

/**
 * Holds the views and host that ToastRunnable uses to report an export. The database is opened for
 * the context on construction.
 */
public final class ExcelExportThread extends Thread {

    public final ExportExcelActivity context;
    public final ExportExcelActivity hostActivity;
    public final Button exportButton;
    public final ProgressBar progressBar;
    public final TradeDatabase database;

    public ExcelExportThread(ExportExcelActivity context, ExportExcelActivity hostActivity, Button exportButton, ProgressBar progressBar) {
        this.context = context;
        this.hostActivity = hostActivity;
        this.exportButton = exportButton;
        this.progressBar = progressBar;
        this.database = new TradeDatabase(context);
    }

    @Override
    public final void run() {

    }
}
