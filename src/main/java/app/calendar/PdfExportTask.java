package app.calendar;

import O2.D0_2;
import O2.H0_2;
import O2.I;
import O2.L_2;
import O2.N0_2;
import O2.O_2;
import O2.S0_2;
import O2.U_2;
import O2.W_2;
import O2.Y;
import O2.a0_2;
import O2.c0_2;
import O2.d0_2;
import O2.s0_2;
import O2.w0_2;
import O2.y0_2;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cypto.trade.manager.ExportPdfActivity;
import app.galritia.TradeDatabase;
import model.DateFilter;
import model.ReportRow;
import pdf.PageEventHandler;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Stack;
import java.util.TreeMap;

/**
 * Runs off the main thread: reads report rows from TradeDatabase, writes the PDF to outputUri,
 * then posts one DialogCloseTask to the main looper carrying a code per outcome (0-6), so each
 * result can be told apart.
 */
public final class PdfExportTask extends Thread {
    /**
     * Shared by every instance and every data cell; per-cell colour changes go on a new I2.k_2
     * built from it.
     */
    public static final I2.k_2 cellFont = new I2.k_2(3, 12.0F, 0, null);
    public static final I2.k_2 headerFont = new I2.k_2(3, 14.0F, 0, null);

    public final ExportPdfActivity activity;
    public final Dialog dialog;
    public final String reportName;
    public final Uri outputUri;
    public final boolean fullReport;
    public final int periodCode;
    public final int yearCode;

    /**
     * month is kept as periodCode, a yyyyMM integer such as 202403, and is read only when
     * fullReport is true; year is read only when it is false.
     */
    public PdfExportTask(ExportPdfActivity export, Dialog dialog, Uri outputUri, String reportName, boolean fullReport, int month, int year) {
        this.activity = export;
        this.dialog = dialog;
        this.reportName = reportName;
        this.outputUri = outputUri;
        this.fullReport = fullReport;
        this.periodCode = month;
        this.yearCode = year;
    }

    /**
     * Exceptions thrown before the final try (opening outputUri, building the document) propagate
     * to run(), which maps them to their own codes; only a failure in writer.close() is reported
     * here as code 4.
     */
    public final void createPdf(ArrayList<ReportRow> rowData) throws I2.h_2, FileNotFoundException {
        I2.g document = new I2.g();
        document.d(24.0F, 24.0F, 32.0F, 32.0F);
        document.a(I2.o_2.a);
        OutputStream output = activity.getContentResolver().openOutputStream(this.outputUri);
        N2.b_2 version = S0_2.I;

        d0_2 pdfDocument = new d0_2();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        pdfDocument.p = 0.0F;
        pdfDocument.q = 0;
        pdfDocument.r = 0.0F;
        pdfDocument.s = null;
        pdfDocument.t = new Stack();
        pdfDocument.y = true;
        pdfDocument.z = null;
        pdfDocument.A = new ArrayList();
        pdfDocument.B = -1;
        a0_2 position = new a0_2(0);
        position.a = 0.0F;
        position.b = 0.0F;
        pdfDocument.C = position;
        c0_2 info = new c0_2();
        s0_2 key = s0_2.U1;
        I2.w_2 versionInfo = I2.w_2.a();
        N0_2 producer = new N0_2(versionInfo.a);
        info.l(key, producer);
        Calendar gc = new GregorianCalendar();
        W_2 pdfDate = new W_2(3);
        pdfDate.c = "";
        pdfDate.d = "PDF";
        pdfDate.e = false;
        // PDF date string: D:YYYYMMDDHHmmSS followed by the UTC offset
        StringBuffer buf = new StringBuffer("D:");
        buf.append(W_2.i(gc.get(1), 4));
        // Calendar.MONTH is zero-based, hence the +1.
        buf.append(W_2.i(gc.get(2) + 1, 2));
        buf.append(W_2.i(gc.get(5), 2));
        buf.append(W_2.i(gc.get(11), 2));
        buf.append(W_2.i(gc.get(12), 2));
        buf.append(W_2.i(gc.get(13), 2));
        // ZONE_OFFSET plus DST_OFFSET in milliseconds; integer division truncates toward zero, so
        // -5:30 gives -5 here and the sign is written separately.
        int timezone = (gc.get(15) + gc.get(16)) / 3600000;
        if (timezone == 0) {
            buf.append('Z');
        } else if (timezone < 0) {
            buf.append('-');
            timezone = -timezone;
        } else {
            buf.append('+');
        }
        if (timezone != 0) {
            buf.append(W_2.i(timezone, 2)).append('\'');
            // Leftover minutes after the whole hours: 19800000 ms is 330 minutes, 330 - 5 * 60 =
            // 30, giving +05'30'.
            int offsetMinutes = (gc.get(15) + gc.get(16)) / 60000;
            offsetMinutes = Math.abs(offsetMinutes) - timezone * 60;
            buf.append(W_2.i(offsetMinutes, 2)).append('\'');
        }
        pdfDate.c = buf.toString();
        info.l(s0_2.V, pdfDate);
        info.l(s0_2.v1, pdfDate);
        pdfDocument.D = info;
        U2.b_2 catalog = new U2.b_2();
        Y primary = new Y();
        catalog.a = primary;
        pdfDocument.F = catalog;
        pdfDocument.G = new TreeMap();
        pdfDocument.H = new HashMap();
        pdfDocument.I = new HashMap();
        pdfDocument.L = null;
        pdfDocument.M = new HashMap();
        pdfDocument.N = new HashMap();
        pdfDocument.O = true;
        pdfDocument.Q = -1.0F;
        pdfDocument.R = new ArrayList();

        try {
            String adobeVersion = I2.w_2.a().a;
            I2.n m = new I2.n(5, adobeVersion);
            pdfDocument.e(m);
        } catch (I2.h_2 de) {
            throw new I2.j_2(de);
        }

        try {
            // Same pattern as Date.toString(), formatted in the default locale.
            String date = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy").format(new Date());
            I2.n m = new I2.n(6, date);
            pdfDocument.e(m);
        } catch (I2.h_2 de) {
            throw new I2.j_2(de);
        }
        document.a.add(pdfDocument);
        pdfDocument.j = document.j;
        pdfDocument.l = document.l;
        // pdfDocument.k is created only when document.k has entries, so an empty or null source
        // leaves it untouched.
        if (document.k != null) {
            Iterator iter = document.k.keySet().iterator();
            while (iter.hasNext()) {
                s0_2 element = (s0_2)iter.next();
                w0_2 value = (w0_2)document.k.get(element);
                if (pdfDocument.k == null) {
                    pdfDocument.k = new HashMap();
                }
                pdfDocument.k.put(element, value);
            }
        }
        S0_2 writer = new S0_2();
        writer.b = false;
        BufferedOutputStream os = new BufferedOutputStream(output);
        writer.a = new I(os);
        K0.A_2 localstate = new K0.A_2();
        localstate.b = new ArrayList();
        localstate.c = new ArrayList();
        localstate.a = 10;
        localstate.d = writer;
        writer.g = localstate;
        writer.h = new ArrayList();
        writer.i = 1;
        writer.j = new Y();
        U2.a_2 pdfCompression = new U2.a_2();
        pdfCompression.a = false;
        pdfCompression.b = '4';
        pdfCompression.c = null;
        writer.l = pdfCompression;
        writer.m = new r3.c_2(8);
        writer.n = false;
        writer.o = -1;
        writer.p = new LinkedHashMap();
        writer.q = 1;
        writer.r = new HashMap();
        writer.s = new HashMap();
        writer.t = new HashMap();
        writer.u = 1;
        writer.v = new HashMap();
        writer.w = new HashSet();
        writer.x = new HashSet();
        writer.y = new HashMap();
        writer.z = new HashMap();
        writer.A = new LinkedHashSet();
        writer.B = new ArrayList();
        writer.D = new O_2();
        writer.E = new O_2();
        writer.F = 2.5F;
        writer.G = new Y();
        new HashMap();
        new Y();
        new HashMap();
        new HashMap();
        writer.H = null;
        writer.c = pdfDocument;
        writer.e = new U_2(writer);
        writer.d = writer.e.j();
        // A pdfDocument accepts only one writer; m is set right after this check.
        if (pdfDocument.m != null) {
            throw new I2.h_2(K2.a_2.a("you.can.only.add.a.writer.to.a.pdfdocument.once"));
        }
        pdfDocument.m = writer;
        C1.e_2 annotations = new C1.e_2(6, false);
        annotations.c = new ArrayList();
        annotations.d = new ArrayList();

        L_2 pdfStructure = new L_2();
        pdfStructure.n = new HashSet();
        pdfStructure.o = new O_2();
        pdfStructure.p = new O_2();
        pdfStructure.m = writer;
        annotations.b = pdfStructure;

        pdfDocument.J = annotations;
        // This guard must stay ahead of setting writer.n.
        if (writer.b) {
            throw new I2.h_2(K2.a_2.a("you.can.t.set.the.full.compression.if.the.document.is.already.open"));
        }
        writer.n = true;
        U2.a_2 pdfVersion = writer.l;
        // Only raises, never lowers: b changes only when below '5', and c is replaced only when
        // null or ordered before S0_2.K.
        if ('5' > pdfVersion.b) {
            if (!pdfVersion.a) {
                pdfVersion.b = '5';
            } else {
                s0_2 level = S0_2.K;
                s0_2 name = pdfVersion.c;
                if (name == null || name.h(level) < 0) {
                    pdfVersion.c = level;
                }
            }
        }
        PageEventHandler pageEvent = new PageEventHandler();
        H0_2 existingPageEvent = writer.k;

        // Chains instead of replacing: an existing Q2.a_2 gets the handler appended to its list a,
        // and any other existing handler is wrapped together with the new one, so neither is
        // dropped.
        if (existingPageEvent == null) {
            writer.k = pageEvent;
        } else if (existingPageEvent instanceof Q2.a_2) {
            ((Q2.a_2) existingPageEvent).a.add(pageEvent);
        } else {
            Q2.a_2 multiPageEvent = new Q2.a_2();
            multiPageEvent.a = new ArrayList();
            multiPageEvent.a.add(writer.k);
            multiPageEvent.a.add(pageEvent);
            writer.k = multiPageEvent;
        }

        document.b();

        StringBuilder sb = new StringBuilder();
        sb.append(reportName).append(" Report");
        I2.p_2 title = new I2.p_2(sb.toString());
        sb = new StringBuilder();
        sb.append("PNL - Trade Manager");
        I2.p_2 subtitle = new I2.p_2(sb.toString());

        I2.k_2 titleFont = new I2.k_2(3, 16.0F, 5, null);
        I2.k_2 subtitleFont = new I2.k_2(3, 12.0F, 1, null);

        title.c = 1;
        title.b = titleFont;
        subtitle.c = 1;
        subtitle.b = subtitleFont;

        document.e(title);
        document.e(subtitle);

        document.e(new I2.p_2(" "));
        document.e(new I2.p_2(" "));

        D0_2 table = new D0_2(4);
        table.q = 100;
        table.t(new float[]{2f, 2f, 2f, 2f});
        table.p = 1;
        table.f.l(1);
        table.f.s.g = 1;

        I2.q_2 chunk = new I2.q_2("Date", headerFont, 0);
        y0_2 headerCell = new y0_2(chunk);
        headerCell.s.g = 1;
        headerCell.l(5);
        headerCell.k(4.0F);
        table.b(headerCell);

        chunk = new I2.q_2("Wins", headerFont, 0);
        headerCell = new y0_2(chunk);
        headerCell.s.g = 1;
        headerCell.l(5);
        headerCell.k(4.0F);
        table.b(headerCell);

        chunk = new I2.q_2("Losses", headerFont, 0);
        headerCell = new y0_2(chunk);
        headerCell.s.g = 1;
        headerCell.l(5);
        headerCell.k(4.0F);
        table.b(headerCell);

        chunk = new I2.q_2("PNL", headerFont, 0);
        headerCell = new y0_2(chunk);
        headerCell.s.g = 1;
        headerCell.l(5);
        headerCell.k(4.0F);
        table.b(headerCell);

        I2.c_2 color = new I2.c_2(221, 221, 221);
        boolean shouldColor = false;
        // Every row adds exactly four cells in header order (Date, Wins, Losses, PNL), matching
        // the four header cells and the four widths.
        for(int i = 0; i < rowData.size(); i++) {
            ReportRow rd = rowData.get(i);
            I2.c_2 rowColor;
            // shouldColor flips after each row, so rows 0, 2, 4 use I2.c_2.b and rows 1, 3 use the
            // grey 221,221,221.
            if(shouldColor) {
                rowColor = color;
            } else {
                rowColor = I2.c_2.b;
            }
            chunk = new I2.q_2(rd.date, cellFont, 0);
            y0_2 cell = new y0_2(chunk);
            cell.s.g = 1;
            cell.l(5);
            cell.u = 4.0F;
            cell.v = 4.0F;
            cell.w = 8.0F;
            cell.x = 8.0F;
            cell.f = rowColor;
            table.b(cell);
            chunk = new I2.q_2(rd.wins, cellFont, 0);
            cell = new y0_2(chunk);
            cell.s.g = 1;
            cell.l(5);
            cell.u = 4.0F;
            cell.v = 4.0F;
            cell.w = 8.0F;
            cell.x = 8.0F;
            cell.f = rowColor;
            table.b(cell);
            chunk = new I2.q_2(rd.losses, cellFont, 0);
            cell = new y0_2(chunk);
            cell.s.g = 1;
            cell.l(5);
            cell.u = 4.0F;
            cell.v = 4.0F;
            cell.w = 8.0F;
            cell.x = 8.0F;
            cell.f = rowColor;
            table.b(cell);
            I2.k_2 copy = new I2.k_2(cellFont);
            // Only pnlSign == 1 takes the first colour; any other value takes the second.
            if(rd.pnlSign == 1) {
                copy.d = new I2.c_2(0xFF0000FF);
            } else {
                copy.d = new I2.c_2(0xFFFF0000);
            }
            chunk = new I2.q_2(rd.pnl, copy, 0);
            cell = new y0_2(chunk);
            cell.s.g = 1;
            cell.l(5);
            cell.u = 4.0F;
            cell.v = 4.0F;
            cell.w = 8.0F;
            cell.x = 8.0F;
            cell.f = rowColor;
            table.b(cell);
            shouldColor = !shouldColor;
        }
        document.e(table);
        // document.close() runs before writer.close() and outside the try, so its failures
        // propagate to run().
        document.close();
        try {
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
        if(this.fullReport) {
            TradeDatabase db = new TradeDatabase(this.activity);
            ArrayList<ReportRow> entries = new ArrayList<ReportRow>();
            int date = this.periodCode;
            Log.d("PDF", String.valueOf(date));
            DateFormat getMonthCode = new SimpleDateFormat("yyyyMM", Locale.getDefault());
            DateFormat getDateCode = new SimpleDateFormat("yyMM", Locale.getDefault());
            try {
                // 202403 parses as March 2024 and formats as "2403", so start = 240300 and end =
                // 240399, covering every six-digit DateCode beginning 2403.
                Date date2 = getMonthCode.parse(String.valueOf(date));
                int start = Integer.parseInt(getDateCode.format(date2) + "00");
                int end = Integer.parseInt(getDateCode.format(date2) + "99");
                SQLiteDatabase database = db.getReadableDatabase();
                // DESC puts the newest day first in the table.
                Cursor cursor = database.rawQuery("SELECT * FROM Date WHERE DateCode >= " + start + " AND DateCode <= " + end + " ORDER BY DateCode DESC", null);
                while(cursor.moveToNext()) {
                    // Column 0 of each Date row is the code passed to getDateStats.
                    DateFilter data = db.getDateStats(cursor.getInt(0));
                    // A zero PNL counts as 1, the same as a gain.
                    int color = data.pnl >= 0 ? 1 : 0;
                    entries.add(new ReportRow(color, db.formatMoney(data.pnl), db.formatDateCode(data.dateCode), String.valueOf(data.wins), String.valueOf(data.losses)));
                }
                cursor.close();
                database.close();
            }
            catch (ParseException e) {
                // On a bad periodCode no query runs and entries stays empty, which leads to code 2
                // below.
                e.printStackTrace();
            }
            // An empty result writes no PDF and only posts code 2.
            if (entries.size() > 0) {
                try {
                    this.createPdf(entries);
                }
                catch (FileNotFoundException fe) {
                    fe.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 0));
                    interrupt();
                }
                catch (I2.h_2 de) {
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
            DateFormat getMonthCode = new SimpleDateFormat("yyyyMM", Locale.getDefault());
            DateFormat getDateCode = new SimpleDateFormat("yyMM", Locale.getDefault());
            SQLiteDatabase database = db.getReadableDatabase();
            // Newest month first; each month becomes one row.
            Cursor cursor = database.rawQuery("SELECT * FROM Month WHERE YearCode = " + this.yearCode + " ORDER BY MonthCode DESC", null);
            while(cursor.moveToNext()) {
                int date = cursor.getInt(0);
                try {
                    Date date2 = getMonthCode.parse(String.valueOf(date));
                    // Same yyMM00..yyMM99 range as the full report, built per month.
                    int start = Integer.parseInt(getDateCode.format(date2) + "00");
                    int end = Integer.parseInt(getDateCode.format(date2) + "99");
                    SQLiteDatabase database2 = db.getReadableDatabase();
                    Cursor cursor2 = database2.rawQuery("SELECT * FROM Trades WHERE DateCode >= " + start + " AND DateCode <= " + end, null);
                    double win = 0.0;
                    double lose = 0.0;
                    int winCount = 0;
                    int lossCount = 0;
                    while (cursor2.moveToNext()) {
                        // Column 2 equal to 1 counts as a win and 0 as a loss; any other value is
                        // counted in neither total.
                        if (cursor2.getInt(2) == 1) {
                            winCount += 1;
                            win += cursor2.getDouble(4);
                        } else if (cursor2.getInt(2) == 0) {
                            lossCount += 1;
                            lose += cursor2.getDouble(4);
                        }
                    }
                    cursor2.close();
                    database2.close();
                    // Wins of 150.0 and losses of 40.0 give 110.0; a total of exactly 0.0 gets
                    // color 1.
                    double pl = win - lose;
                    int color = pl >= 0.0 ? 1 : 0;
                    String pnlText = db.formatMoney(pl);
                    String monthLabel;
                    try {
                        Date monthDate = db.monthCodeFormat.parse(String.valueOf(date));
                        monthLabel = db.monthNameFormat.format(monthDate);
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                        // A bad label still keeps the month's row, shown as "Unknown"; a failure
                        // of the outer parse drops the month entirely.
                        monthLabel = "Unknown";
                    }
                    entries.add(new ReportRow(color, pnlText, monthLabel, String.valueOf(winCount), String.valueOf(lossCount)));
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            }
            database.close();
            cursor.close();
            try {
                // Unlike the full report, this path builds the PDF even when entries is empty,
                // giving a table with only the header row.
                this.createPdf(entries);
            }
            catch (FileNotFoundException fe) {
                fe.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 5));
                interrupt();
            } catch (I2.h_2 de) {
                de.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new DialogCloseTask(this, 6));
                interrupt();
            }
        }
    }
}
