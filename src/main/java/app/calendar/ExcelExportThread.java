package app.calendar;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ProgressBar;

import app.galritia.TradeDatabase;
import app.trade.DateFilter;
import cypto.trade.manager.ExportExcelActivity;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes the .xls report of hostActivity's startDate..endDate to outputUri, then posts ToastRunnable
 * (0 done, 1 the document cannot be opened, 2 the write failed, 3 no trades in the period). The
 * database is opened for the context on construction.
 */
public final class ExcelExportThread extends Thread {

    public final ExportExcelActivity context;
    public final ExportExcelActivity hostActivity;
    public final Button exportButton;
    public final ProgressBar progressBar;
    public final TradeDatabase database;
    // The document picked for the export; the thread started in onCreate has none and does nothing.
    public Uri outputUri;

    public ExcelExportThread(ExportExcelActivity context, ExportExcelActivity hostActivity, Button exportButton, ProgressBar progressBar) {
        this.context = context;
        this.hostActivity = hostActivity;
        this.exportButton = exportButton;
        this.progressBar = progressBar;
        this.database = new TradeDatabase(context);
    }

    @Override
    public final void run() {
        if (outputUri != null) {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, exportExcel(hostActivity.startDate, hostActivity.endDate)));
        }
    }

    /**
     * One sheet: a header row Date / Wins / Losses / PNL, then one row per day of the period that
     * has trades, newest first as in the PDF report. Returns the ToastRunnable mode.
     */
    public final int exportExcel(int startDate, int endDate) {
        ArrayList<Integer> days = new ArrayList<Integer>();
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT DISTINCT DateCode FROM Trades WHERE DateCode >= ? AND DateCode <= ? ORDER BY DateCode DESC",
                new String[]{String.valueOf(startDate), String.valueOf(endDate)});
        while (cursor.moveToNext()) {
            days.add(cursor.getInt(0));
        }
        cursor.close();
        if (days.isEmpty()) {
            return 3;
        }
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("PNL Report");
        HSSFRow header = sheet.createRow(0);
        header.createCell(0).setCellValue("Date");
        header.createCell(1).setCellValue("Wins");
        header.createCell(2).setCellValue("Losses");
        header.createCell(3).setCellValue("PNL");
        for (int i = 0; i < days.size(); i++) {
            DateFilter day = database.getDayStats(days.get(i));
            HSSFRow row = sheet.createRow(i + 1);
            row.createCell(0).setCellValue(database.formatDate(day.dateCode));
            row.createCell(1).setCellValue(day.totalProfitTrades);
            row.createCell(2).setCellValue(day.totalLossTrades);
            row.createCell(3).setCellValue(day.dayNetPnl);
        }
        try {
            OutputStream output = context.getContentResolver().openOutputStream(outputUri);
            workbook.write(output);
            output.close();
            workbook.close();
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
