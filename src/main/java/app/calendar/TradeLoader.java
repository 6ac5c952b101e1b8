/*
 * Loads trade totals on a background thread and passes results to the UI by posting Runnables to a
 * main-looper Handler. Started as a Thread, run loads the fromDateCode to toDateCode range, while
 * loadYear is a separate entry that builds per-month win/loss summaries. Each load first posts the
 * net P&L from TradeDatabase.getNetPnl as a ValueTextUpdater, then builds an adapter and posts it
 * with a TaskDispatcher, using code 10 for months and 11 for days. Each load overwrites the range
 * or year fields, so they hold the last request.
 */
package app.calendar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.task.dispatch.TaskDispatcher;
import app.trade.list.MonthlySummaryAdapter;
import app.trade.list.DailyRecordAdapter;
import app.galritia.TradeDatabase;
import app.ui.binding.ListBindingBase;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.ViewMoreTradesActivity;
import model.MonthSummary;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class TradeLoader extends Thread
{
    public final ViewMoreTradesActivity parentActivity;
    /**
     * Supplies the database context, the adapter context and the color lookups made by
     * ValueTextUpdater.
     */
    public final ViewMoreTradesActivity activity;
    /**
     * Date codes are yyMMdd integers, as loadYear derives them, and year is set only by loadYear.
     */
    public int fromDateCode, toDateCode, year;
    public final ListBindingBase binding;
    public final TradeDatabase db;
    /**
     * Groups thousands and keeps two decimals, so 1234.5 becomes 1,234.50 with the default
     * locale's separators.
     */
    public final DecimalFormat format = new DecimalFormat("#,##0.00");
    
    
    public TradeLoader(ViewMoreTradesActivity activity, ViewMoreTradesActivity parentActivity, int fromDateCode, int toDateCode, ListBindingBase binding)
    {
        this.activity = activity;
        this.parentActivity = parentActivity;
        db = new TradeDatabase(activity);
        this.fromDateCode = fromDateCode;
        this.toDateCode = toDateCode;
        this.binding = binding;
    }
    
    /**
     * Puts the minus sign before the currency symbol, so -1234.5 becomes "- <symbol> 1,234.50",
     * and the replace strips the sign that DecimalFormat emits.
     */
    public String formatAmount(double value) {
        
        if (value < 0)
        {
            return "- " + MainActivity.currencySymbol + " " + format.format(value).replace("-", "");
        }
        else
        {
            return MainActivity.currencySymbol + " " + format.format(value);
        }
    }
    
    /**
     * Runs its queries on the calling thread and posts only the UI updates to the main looper.
     */
    public void loadYear(int year) {
        this.year = year;

        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat shortYearFormat = new SimpleDateFormat("yy", Locale.getDefault());

        try {
            Date yearDate = yearFormat.parse(String.valueOf(this.year));
            // For 2024 the short year is "24", giving startCode 240000 and endCode 249999, which
            // span every day code of that year.
            int startCode = Integer.parseInt(shortYearFormat.format(yearDate) + "0000");
            int endCode = Integer.parseInt(shortYearFormat.format(yearDate) + "9999");
            final double netPl = db.getNetPnl(startCode, endCode);

            new Handler(Looper.getMainLooper()).post(new ValueTextUpdater(this, netPl, 1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final ArrayList<MonthSummary> monthSummaries = new ArrayList<>();

        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        SimpleDateFormat shortMonthFormat = new SimpleDateFormat("yyMM", Locale.getDefault());

        SQLiteDatabase database = db.getReadableDatabase();

        // Month rows are matched on YearCode equal to the full year passed in, newest first, and
        // column 0 must hold a yyyyMM month code.
        Cursor cursor = database.rawQuery("SELECT * FROM Month WHERE YearCode = " + year + " ORDER BY MonthCode DESC", null);

        while (cursor.moveToNext()) {
            int monthCode = cursor.getInt(0);
            try {
                // For example, monthCode 202403 parses to March 2024, which gives the range 240300
                // to 240399.
                Date monthDate = monthFormat.parse(String.valueOf(monthCode));
                // Day codes of a month run from yyMM00 to yyMM99
                int startCode = Integer.parseInt(shortMonthFormat.format(monthDate) + "00");
                int endCode = Integer.parseInt(shortMonthFormat.format(monthDate) + "99");

                SQLiteDatabase tradesDatabase = db.getReadableDatabase();

                Cursor trades = tradesDatabase.rawQuery("SELECT * FROM Trades WHERE DateCode >= " + startCode + " AND DateCode <= " + endCode, null);

                int winCount = 0;
                double winTotal = 0;
                int lossCount = 0;
                double lossTotal = 0;

                while (trades.moveToNext()) {
                    // Column 2 flags the outcome, with 1 counted as a win and 0 as a loss, while
                    // other values are skipped. Column 4 holds the amount.
                    if (trades.getInt(2) == 1) {
                        winCount++;
                        winTotal += trades.getDouble(4);
                    } else if (trades.getInt(2) == 0) {
                        lossCount++;
                        lossTotal += trades.getDouble(4);
                    }
                }

                trades.close();
                tradesDatabase.close();

                MonthSummary summary = new MonthSummary();
                summary.monthCode = monthCode;
                summary.winCount = winCount;
                summary.lossCount = lossCount;
                // With wins totalling 300 and losses totalling 120, netAmount is 180.
                summary.netAmount = winTotal - lossTotal;
                monthSummaries.add(summary);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        database.close();
        cursor.close();

        final MonthlySummaryAdapter adapter = new MonthlySummaryAdapter(activity, monthSummaries, this);

        // Hands the adapter and its list to the UI thread only after every month row has been
        // summarised.
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, adapter, monthSummaries, 10));
    }
    
    /**
     * Stores the range first, so later reads of the fields see the range that was actually loaded.
     */
    public void loadDateRange(int startDateCode, int endDateCode) {
        this.fromDateCode = startDateCode;
        this.toDateCode = endDateCode;

        final double netPl = db.getNetPnl(fromDateCode, toDateCode);

        // Kind 0 tells ValueTextUpdater to write the range total into netPnlText.
        new Handler(Looper.getMainLooper()).post(new ValueTextUpdater(this, netPl, 0));

        // Holds one element per Date row, each being whatever getDaySummary returns when called
        // with 0 as its second argument.
        final ArrayList totals = new ArrayList<>();

        SQLiteDatabase database = db.getReadableDatabase();

        // Column 0 of each matching Date row is a day code, and the rows come newest first, so the
        // list shows the latest day at the top.
        Cursor cursor = database.rawQuery("SELECT * FROM " + "Date" + " WHERE DateCode >= " + fromDateCode + " AND DateCode <= " + toDateCode + " ORDER BY DateCode DESC", null);

        while (cursor.moveToNext()) {
            totals.add(db.getDaySummary(cursor.getInt(0), 0));
        }

        cursor.close();
        database.close();

        DailyRecordAdapter adapter = new DailyRecordAdapter(activity, totals, false);

        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, adapter, totals,11));
    }

    /**
     * The thread loads only the date range, so loadYear has to be called separately.
     */
    @Override
    public void run()
    {
        loadDateRange(fromDateCode, toDateCode);
    }
}
