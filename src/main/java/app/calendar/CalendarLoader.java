/*
 * Reads trade data from TradeDatabase to fill the calendar grid and the recent-days list. As a
 * Thread, run first posts the current month's net result and then the ten latest recorded days to
 * the main looper; when started as a thread, the queries run off the main thread and only the view
 * updates are posted to it. buildCalendarDays is also called directly by CalendarDialogOpener and
 * MonthLoader to make one cell per day. Dates travel as yyMMdd integers, and selectedDateCode is
 * written by DateSetListener.
 */
package app.calendar;

import app.callbacks2.DailyRecord;
import app.calendar.model.DateEntry;
import app.trade.list.DailyRecordAdapter;
import app.galritia.TradeDatabase;
import app.ui.actions.TaskRunnable;
import app.ui.binding.ListLayoutBinding;
import app.util.DateCodeUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import cypto.trade.manager.MainActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarLoader extends Thread {
    public final Context context;
    /**
     * Created in the constructor from the same context; every query in this file opens and closes
     * its own readable database from it.
     */
    public final TradeDatabase database;
    public final DecimalFormat decimalFormat;
    public final ListLayoutBinding binding;
    /**
     * True when one of the ten loaded rows carries today's code; set only in loadRecentDates.
     */
    public boolean hasToday;
    /**
     * yyMMdd code of the date last picked through DateSetListener mode 0.
     */
    public int selectedDateCode;

    public CalendarLoader(Context context, ListLayoutBinding binding) {
        this.decimalFormat = new DecimalFormat("#,##0.00");
        this.context = context;
        this.database = new TradeDatabase(context);
        this.binding = binding;
    }

    /**
     * Returns leading blank cells and then one DateEntry per day of the given month, each with
     * label, date code and formatted net total; the calendar is cloned, so the caller's instance
     * is not moved.
     */
    public final ArrayList buildCalendarDays(Calendar calendar) {
        ArrayList days = new ArrayList<>();
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // empty cells before the first day of the month, weeks starting on Monday
        int offset = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < offset; i++) {
            DateEntry emptyEntry = new DateEntry();
            // Day "0" marks a padding cell, which gets no date code or total.
            emptyEntry.day = "0";
            days.add(emptyEntry);
        }
        int actualMaximum = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= actualMaximum; i++) {
            Locale locale = Locale.getDefault();
            // The yyMMdd text, such as 240305, parses to the int 240305, the form the query below
            // matches against DateCode.
            int dateCode = Integer.parseInt(new SimpleDateFormat("yyMMdd", locale).format(day.getTime()));
            TradeDatabase tradeDatabase = this.database;
            // A readable database is opened and closed for each day, so a 31-day month runs 31
            // separate queries.
            SQLiteDatabase db = tradeDatabase.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM Trades WHERE DateCode = " + dateCode, null);
            double gains = 0.0;
            double losses = 0.0;
            while (cursor.moveToNext()) {
                // Column 2 chooses the side: 1 adds column 4 to gains, 0 adds it to losses, and
                // any other value is ignored.
                if (cursor.getInt(2) == 1) {
                    gains += cursor.getDouble(4);
                    continue;
                }
                if (cursor.getInt(2) == 0) {
                    losses += cursor.getDouble(4);
                }
            }
            cursor.close();
            db.close();
            double net = gains - losses;
            NumberFormat amountFormat = tradeDatabase.amountFormat;
            String total = amountFormat.format(net);
            // Negative nets are written as "- " plus the absolute value: gains 50 and losses 80
            // give net -30, shown as "- " followed by 30 in amountFormat.
            if (net < 0.0) {
                total = "- " + amountFormat.format(net * -1.0);
            }
            String dayLabel = String.valueOf(i);
            DateEntry dateEntry = new DateEntry();
            dateEntry.day = dayLabel;
            dateEntry.total = total;
            dateEntry.dateCode = dateCode;
            days.add(dateEntry);
            // Stepping day forward with the loop keeps each date code in line with the label i.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Posts this month's net result from getNetPnl to the main thread through ValueTextUpdater
     * mode 2. The bounds append "00" and "99" to the yyMM text, so month 2403 spans 240300 to
     * 240399 and every day code from 240301 to 240331 falls inside.
     */
    public final void loadMonthTotal() {
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyMM", Locale.getDefault());
        StringBuilder startText = new StringBuilder();
        startText.append(monthFormat.format(Calendar.getInstance().getTime()));
        startText.append("00");
        int startCode = Integer.parseInt(startText.toString());
        StringBuilder endText = new StringBuilder();
        endText.append(monthFormat.format(Calendar.getInstance().getTime()));
        endText.append("99");
        new Handler(Looper.getMainLooper()).post(new ValueTextUpdater(this, this.database.getNetPnl(startCode, Integer.parseInt(endText.toString())), 2));
    }

    /**
     * Collects day summaries for the ten highest codes in the Date table, adds a zeroed row for
     * today when today is not among them, and posts the adapter to the main thread through
     * TaskRunnable mode 14.
     */
    public final void loadRecentDates() {
        // Set afresh on each call; after the loop it tells whether any of the ten rows is today.
        this.hasToday = false;
        int today = Integer.parseInt(new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        TradeDatabase tradeDatabase = this.database;
        ArrayList records = new ArrayList();
        SQLiteDatabase db = tradeDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Date ORDER BY DateCode DESC LIMIT 10", null);
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) == today) {
                this.hasToday = true;
            }
            // Each row's code goes to getDaySummary together with today's code.
            records.add(tradeDatabase.getDaySummary(cursor.getInt(0), today));
        }
        cursor.close();
        db.close();
        DailyRecordAdapter recentAdapter = new DailyRecordAdapter(this.context, records, true);
        if (!this.hasToday) {
            // Index 0 puts today's placeholder ahead of the descending rows; its three amounts are
            // the currency symbol with 0.00, the last one prefixed "- ".
            records.add(0, new DailyRecord(today, "Today - ".concat(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime())), DateCodeUtils.appendAll(new StringBuilder(), MainActivity.currencySymbol, " 0.00"), DateCodeUtils.appendAll(new StringBuilder(), MainActivity.currencySymbol, " 0.00"), DateCodeUtils.appendAll(new StringBuilder("- "), MainActivity.currencySymbol, " 0.00")));
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(14, this, recentAdapter));
    }

    /**
     * The month total comes first, then the recent list; each posts its own view update.
     */
    public final void run() {
        loadMonthTotal();
        loadRecentDates();
    }
}
