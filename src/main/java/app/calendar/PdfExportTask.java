/*
 * Builds a PDF trade report on a worker thread and writes it to a content URI. run reads
 * TradeDatabase in one of two ways: for a single month it lists each day found in the Date table
 * with that day's stats, and for a year it sums the Trades table for each month listed in the
 * Month table. Both paths turn their results into ReportRow objects and pass them to createPdf,
 * which lays out an A4 page with a title and a striped four-column table. Results are reported by
 * posting a DialogCloseTask with a numeric code to the main looper, after which the thread
 * interrupts itself.
 */
package app.calendar;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cypto.trade.manager.ExportPdfActivity;
import app.galritia.TradeDatabase;
import app.trade.DateFilter;
import model.ReportRow;
import pdf.PageEventHandler;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PdfExportTask extends Thread {
    /**
     * Shared by every instance and every data cell; per-cell colour changes go on a new Font
     * built from it.
     */
    public static final Font cellFont = new Font(Font.FontFamily.TIMES_ROMAN, 12.0F, Font.NORMAL);
    /**
     * Used only for the four header cells, two points larger than cellFont.
     */
    public static final Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 14.0F, Font.NORMAL);

    /**
     * Supplies the content resolver that opens outputUri and serves as the context for each
     * TradeDatabase.
     */
    public final ExportPdfActivity activity;
    public final Dialog dialog;
    /**
     * Prefixed to " Report" to form the page title.
     */
    public final String reportName;
    public final Uri outputUri;
    public final boolean singleMonth;
    public final int periodCode;
    public final int yearCode;

    /**
     * month is kept as periodCode, a yyyyMM integer such as 202403, and is read only when
     * singleMonth is true; year is read only when it is false.
     */
    public PdfExportTask(ExportPdfActivity activity, Dialog dialog, Uri outputUri, String reportName, boolean singleMonth, int month, int year) {
        this.activity = activity;
        this.dialog = dialog;
        this.reportName = reportName;
        this.outputUri = outputUri;
        this.singleMonth = singleMonth;
        this.periodCode = month;
        this.yearCode = year;
    }

    /**
     * Runs on this worker thread from run. It throws FileNotFoundException when the URI cannot be
     * opened and DocumentException from table or document building, and run maps each of these to
     * its own close code. When the writer closes, this method posts the success or failure code
     * itself.
     */
    public final void createPdf(ArrayList<ReportRow> rowData) throws DocumentException, FileNotFoundException {
        Document document = new Document();
        // Margins are in points, in the order left 24, right 24, top 32, bottom 32.
        document.setMargins(24.0F, 24.0F, 32.0F, 32.0F);
        document.setPageSize(PageSize.A4);
        OutputStream output = activity.getContentResolver().openOutputStream(this.outputUri);
        PdfWriter writer = PdfWriter.getInstance(document, output);
        // Full compression also packs the cross-reference data into compressed streams, which
        // makes the file smaller.
        writer.setFullCompression();
        // The handler is registered before open so that it sees the first page as well.
        writer.setPageEvent(new PageEventHandler());
        document.open();

        StringBuilder sb = new StringBuilder();
        sb.append(reportName).append(" Report");
        // BOLD and UNDERLINE are style bits, and OR-ing them applies both.
        Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 16.0F, Font.BOLD | Font.UNDERLINE);
        Font subtitleFont = new Font(Font.FontFamily.TIMES_ROMAN, 12.0F, Font.BOLD);
        // The fonts go in with the text: a font set on a Paragraph afterwards does not restyle it.
        Paragraph title = new Paragraph(sb.toString(), titleFont);
        sb = new StringBuilder();
        sb.append("PNL - Trade Manager");
        Paragraph subtitle = new Paragraph(sb.toString(), subtitleFont);

        title.setAlignment(Element.ALIGN_CENTER);
        subtitle.setAlignment(Element.ALIGN_CENTER);

        document.add(title);
        document.add(subtitle);

        // The two blank paragraphs add vertical space between the subtitle and the table.
        document.add(new Paragraph(" "));
        document.add(new Paragraph(" "));

        PdfPTable table = new PdfPTable(4);
        // The table spans the full width between the left and right margins.
        table.setWidthPercentage(100);
        // Equal weights give each of the four columns 25% of the width. The array length must
        // match the column count of 4, or setWidths throws DocumentException.
        table.setWidths(new float[]{2f, 2f, 2f, 2f});
        // Marks the first row as a header, so iText repeats it at the top of each page when the
        // table splits across pages.
        table.setHeaderRows(1);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        // The four header cells are added first, in the same order as the data cells per row:
        // Date, Wins, Losses, PNL.
        Phrase phrase = new Phrase("Date", headerFont);
        PdfPCell headerCell = new PdfPCell(phrase);
        headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell.setPadding(4.0F);
        table.addCell(headerCell);

        phrase = new Phrase("Wins", headerFont);
        headerCell = new PdfPCell(phrase);
        headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell.setPadding(4.0F);
        table.addCell(headerCell);

        phrase = new Phrase("Losses", headerFont);
        headerCell = new PdfPCell(phrase);
        headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell.setPadding(4.0F);
        table.addCell(headerCell);

        phrase = new Phrase("PNL", headerFont);
        headerCell = new PdfPCell(phrase);
        headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        headerCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        headerCell.setPadding(4.0F);
        table.addCell(headerCell);

        BaseColor stripeColor = new BaseColor(221, 221, 221);
        boolean shouldColor = false;
        for(int i = 0; i < rowData.size(); i++) {
            ReportRow row = rowData.get(i);
            BaseColor rowColor;
            // shouldColor flips after each row, so rows 0, 2, 4 use white and rows 1, 3 use the
            // grey 221,221,221.
            if(shouldColor) {
                rowColor = stripeColor;
            } else {
                rowColor = BaseColor.WHITE;
            }
            // Each row adds exactly four cells, which fills one table row. The cells differ only
            // in their text and, for the last cell, its font.
            phrase = new Phrase(row.date, cellFont);
            PdfPCell cell = new PdfPCell(phrase);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // Data cells use more top and bottom padding, 8, than the uniform 4 on header cells,
            // which makes each row taller.
            cell.setPaddingLeft(4.0F);
            cell.setPaddingRight(4.0F);
            cell.setPaddingTop(8.0F);
            cell.setPaddingBottom(8.0F);
            cell.setBackgroundColor(rowColor);
            table.addCell(cell);
            phrase = new Phrase(row.wins, cellFont);
            cell = new PdfPCell(phrase);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setPaddingLeft(4.0F);
            cell.setPaddingRight(4.0F);
            cell.setPaddingTop(8.0F);
            cell.setPaddingBottom(8.0F);
            cell.setBackgroundColor(rowColor);
            table.addCell(cell);
            phrase = new Phrase(row.losses, cellFont);
            cell = new PdfPCell(phrase);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setPaddingLeft(4.0F);
            cell.setPaddingRight(4.0F);
            cell.setPaddingTop(8.0F);
            cell.setPaddingBottom(8.0F);
            cell.setBackgroundColor(rowColor);
            table.addCell(cell);
            Font pnlFont = new Font(cellFont);
            // A pnlSign of 1 draws the PNL text in opaque blue. Any other value, including 0,
            // draws it in opaque red.
            if(row.pnlSign == 1) {
                pnlFont.setColor(new BaseColor(0xFF0000FF));
            } else {
                pnlFont.setColor(new BaseColor(0xFFFF0000));
            }
            phrase = new Phrase(row.pnl, pnlFont);
            cell = new PdfPCell(phrase);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setPaddingLeft(4.0F);
            cell.setPaddingRight(4.0F);
            cell.setPaddingTop(8.0F);
            cell.setPaddingBottom(8.0F);
            cell.setBackgroundColor(rowColor);
            table.addCell(cell);
            shouldColor = !shouldColor;
        }
        document.add(table);
        document.close();
        try {
            // Code 3 is posted only if writer.close returns normally. Any exception it throws
            // posts code 4 instead.
            writer.close();
            new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 3));
            interrupt();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 4));
            interrupt();
        }
    }

    @Override
    public final void run() {
        // singleMonth selects a per-day report for periodCode; otherwise a per-month report for
        // yearCode is built.
        if(this.singleMonth) {
            TradeDatabase db = new TradeDatabase(this.activity);
            ArrayList<ReportRow> entries = new ArrayList<ReportRow>();
            int monthCode = this.periodCode;
            Log.d("PDF", String.valueOf(monthCode));
            DateFormat monthCodeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
            DateFormat shortMonthFormat = new SimpleDateFormat("yyMM", Locale.getDefault());
            try {
                Date month = monthCodeFormat.parse(String.valueOf(monthCode));
                // For example, periodCode 202403 parses as March 2024, formats as "2403", and
                // gives start 240300 and end 240399. The query then matches every DateCode in that
                // inclusive range.
                int start = Integer.parseInt(shortMonthFormat.format(month) + "00");
                int end = Integer.parseInt(shortMonthFormat.format(month) + "99");
                SQLiteDatabase database = db.getReadableDatabase();
                // The DESC order lists the latest day first, so the table runs newest to oldest.
                Cursor cursor = database.rawQuery("SELECT * FROM Date WHERE DateCode >= " + start + " AND DateCode <= " + end + " ORDER BY DateCode DESC", null);
                while(cursor.moveToNext()) {
                    // Column 0 of each Date row is the code passed to getDayStats.
                    DateFilter data = db.getDayStats(cursor.getInt(0));
                    // A day whose net PNL is exactly 0 gets pnlSign 1 and is drawn blue.
                    int pnlSign = data.dayNetPnl >= 0 ? 1 : 0;
                    entries.add(new ReportRow(pnlSign, db.formatPnl(data.dayNetPnl), db.formatDate(data.dateCode), String.valueOf(data.totalProfitTrades), String.valueOf(data.totalLossTrades)));
                }
                cursor.close();
                database.close();
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            // When there are no rows, createPdf is not called, so outputUri is never opened or
            // written.
            if (entries.size() > 0) {
                try {
                    this.createPdf(entries);
                }
                catch (FileNotFoundException fe) {
                    fe.printStackTrace();
                    // Code 0 is posted when the output URI cannot be opened, and code 1 when the
                    // document build fails.
                    new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 0));
                    interrupt();
                }
                catch (DocumentException de) {
                    de.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 1));
                    interrupt();
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 2));
                this.interrupt();
            }
        } else {
            TradeDatabase db = new TradeDatabase(this.activity);
            ArrayList<ReportRow> entries = new ArrayList<ReportRow>();
            DateFormat monthCodeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
            DateFormat shortMonthFormat = new SimpleDateFormat("yyMM", Locale.getDefault());
            SQLiteDatabase database = db.getReadableDatabase();
            // Column 0 of each Month row is read as a yyyyMM code. Months are listed latest first.
            Cursor cursor = database.rawQuery("SELECT * FROM Month WHERE YearCode = " + this.yearCode + " ORDER BY MonthCode DESC", null);
            while(cursor.moveToNext()) {
                int monthCode = cursor.getInt(0);
                try {
                    Date month = monthCodeFormat.parse(String.valueOf(monthCode));
                    // Same yyMM00..yyMM99 range as the single-month report, built per month.
                    int start = Integer.parseInt(shortMonthFormat.format(month) + "00");
                    int end = Integer.parseInt(shortMonthFormat.format(month) + "99");
                    // Each month runs its own Trades query and closes that cursor and database
                    // before moving on to the next month.
                    SQLiteDatabase tradesDb = db.getReadableDatabase();
                    // Unlike the day report, this query has no ORDER BY, because rows are only
                    // summed here.
                    Cursor tradesCursor = tradesDb.rawQuery("SELECT * FROM Trades WHERE DateCode >= " + start + " AND DateCode <= " + end, null);
                    double win = 0.0;
                    double lose = 0.0;
                    int winCount = 0;
                    int lossCount = 0;
                    while (tradesCursor.moveToNext()) {
                        // Column 2 is the outcome flag: 1 counts as a win and 0 as a loss. A row
                        // with any other value adds to neither the counts nor the totals. Column 4
                        // is the amount added to the matching total.
                        if (tradesCursor.getInt(2) == 1) {
                            winCount += 1;
                            win += tradesCursor.getDouble(4);
                        } else if (tradesCursor.getInt(2) == 0) {
                            lossCount += 1;
                            lose += tradesCursor.getDouble(4);
                        }
                    }
                    tradesCursor.close();
                    tradesDb.close();
                    // Wins of 150.0 and losses of 40.0 give 110.0; a total of exactly 0.0 gets
                    // pnlSign 1.
                    double net = win - lose;
                    int pnlSign = net >= 0.0 ? 1 : 0;
                    String pnlText = db.formatPnl(net);
                    String monthLabel;
                    // If the label cannot be parsed, the month still gets a row, labelled
                    // "Unknown".
                    try {
                        Date monthDate = db.monthCodeFormat.parse(String.valueOf(monthCode));
                        monthLabel = db.monthYearFormat.format(monthDate);
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                        monthLabel = "Unknown";
                    }
                    entries.add(new ReportRow(pnlSign, pnlText, monthLabel, String.valueOf(winCount), String.valueOf(lossCount)));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
            database.close();
            cursor.close();
            try {
                // Unlike the single-month report, this path builds the PDF even when entries is
                // empty, giving a table with only the header row.
                this.createPdf(entries);
            }
            catch (FileNotFoundException fe) {
                fe.printStackTrace();
                // Codes 5 and 6 mirror codes 0 and 1 from the single-month path, so the receiver
                // can tell which report type failed.
                new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 5));
                interrupt();
            } catch (DocumentException de) {
                de.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 6));
                interrupt();
            }
        }
    }
}
