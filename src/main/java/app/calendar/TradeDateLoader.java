/*
 * Background thread that loads one day for ViewDateActivity and holds the state the trade dialogs
 * share. run stores the day's stats in daySummary and posts the summary, balance and totals
 * updates. It then reads the day's trades newest first into the activity's items, builds the
 * adapter and posts TradeUiUpdater mode 1. dateCode is the shown day; baseCode, timeCode and
 * isProfit are written by the card and time listeners and read by the save listeners. Every UI
 * change goes through a Handler on the main looper, since these methods can run off it.
 */
package app.calendar;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import app.trade.DateFilter;
import app.trade.TradeRecord;
import app.galritia.TradeDatabase;
import app.trade.list.TradeHistoryAdapter;
import app.ui.actions.TaskRunnable;
import app.ui.binding.ScreenBindingBase;
import cypto.trade.manager.MainActivity;
import cypto.trade.manager.ViewDateActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class TradeDateLoader extends Thread {

    public final ViewDateActivity context;
    public final ViewDateActivity viewActivity;
    public final TradeDatabase database;
    public final ScreenBindingBase binding;

    /**
     * Example: 1234.5 formats as "1,234.50".
     */
    public final DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");
    public final DecimalFormat intFormat = new DecimalFormat("###0");

    /**
     * The shown day; baseCode is compared with it to tell whether a saved trade belongs on screen.
     */
    public int dateCode = 0;
    public int baseCode;
    public int timeCode;
    /**
     * Starts true, matching the first card as selected.
     */
    public boolean isProfit = true;
    /**
     * Null until run has finished loading.
     */
    public TradeHistoryAdapter adapter;

    public TradeDateLoader(ViewDateActivity context, ViewDateActivity viewActivity, int date, ScreenBindingBase binding) {
        this.context = context;
        this.viewActivity = viewActivity;
        this.dateCode = date;
        this.database = new TradeDatabase(context);
        this.binding = binding;
    }

    public final void refreshSummary() {
        new Handler(Looper.getMainLooper()).post(new TradeUiUpdater(this, 0));
    }

    public final void updateBalance() {
        DateFilter summary = this.viewActivity.daySummary;
        // The sign is stripped, so -12.5 shows as 12.50.
        double amount = Math.abs(summary.dayNetPnl);
        String balanceText = MainActivity.currencySymbol + " " + this.moneyFormat.format(amount);

        new Handler(Looper.getMainLooper()).post(new TaskRunnable(15, this, balanceText));
    }

    /**
     * The amount is printed as given, and only a false positive adds "- ", so callers pass a
     * magnitude; false and 12.5 give "- ", the symbol and " 12.50".
     */
    public final String formatAmount(boolean positive, double amount) {
        String text;
        if (positive) {
            text = MainActivity.currencySymbol + " " + this.moneyFormat.format(amount);
        } else {
            text = "- " + MainActivity.currencySymbol + " " + this.moneyFormat.format(amount);
        }

        return text;
    }

    public final void updateTotals() {
        new Handler(Looper.getMainLooper()).post(new TradeUiUpdater(this, 3));
    }

    /**
     * Writes only dayTradeCount and dayTarget of summary to the Date table for the shown day, then
     * refreshes the summary view.
     */
    public final void saveDaySummary(DateFilter summary) {
        int winCount = summary.totalProfitTrades;
        int tradeLimit = summary.dayTradeCount;
        double target = summary.dayTarget;
        int date = this.dateCode;
        TradeDatabase database = this.database;
        // Updates the existing row, or inserts a new one that also records DateCode and its
        // MonthCode.
        if (database.hasDate(date)) {
            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("TradeLimit", tradeLimit);
            values.put("Target", target);
            db.update("Date", values, "DateCode =?", new String[]{String.valueOf(date)});
            db.close();
        } else {
            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("DateCode", date);
            values.put("TradeLimit", tradeLimit);
            values.put("Target", target);
            values.put("MonthCode", TradeDatabase.monthCodeOf(date));
            db.insert("Date", null, values);
            db.close();
        }
        refreshSummary();
    }

    @Override
    public final void run() {
        int date = this.dateCode;
        TradeDatabase database = this.database;
        DateFilter summary = database.getDayStats(date);
        ViewDateActivity activity = this.viewActivity;
        // Set before the posts so the queued runnables read the fresh stats.
        activity.daySummary = summary;

        refreshSummary();
        updateBalance();
        updateTotals();

        ArrayList<TradeRecord> records = new ArrayList<>();
        SQLiteDatabase db = database.getReadableDatabase();
        // Columns are read by position, so the Trades column order must match the TradeRecord
        // constructor.
        Cursor cursor = db.rawQuery("SELECT * FROM Trades WHERE DateCode = " + date + " ORDER BY TradeID DESC", null);
        while (cursor.moveToNext()) {
            records.add(new TradeRecord(
                    cursor.getDouble(0),
                    cursor.getInt(1),
                    cursor.getInt(2),
                    cursor.getDouble(3),
                    cursor.getDouble(4),
                    cursor.getString(5),
                    cursor.getInt(6)
            ));
        }
        cursor.close();
        db.close();
        // items and adapter are both set before mode 1 is posted.
        activity.items = records;
        adapter = new TradeHistoryAdapter(this.context, records, this);
        new Handler(Looper.getMainLooper()).post(new TradeUiUpdater(this, 1));
    }
}
