/*
 * Stores trades in SQLite and keeps Date, Month and Year rows as a hierarchy keyed by integer
 * codes (yyMMdd, yyyyMM, yyyy) derived from each trade's date code. insertTrade adds a trade and
 * then creates whichever parent rows are missing, while deleteTrade removes a trade and prunes
 * parents upward once they hold nothing. The summary methods add Pnl of Type 1 trades as credit
 * and subtract Pnl of Type 0 trades as debit, then format the results with the currency symbol
 * from MainActivity. Query methods open their own handles and close them before returning, so no
 * connection is kept between calls.
 */
package app.galritia;

import app.callbacks2.DailyRecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cypto.trade.manager.MainActivity;

import app.trade.DateFilter;
import app.trade.TradeRecord;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Cursor reads throughout rely on the column order fixed in onCreate, such as Type at 2 and Pnl at
 * 4 in Trades and Target at 2 in Date and Month, so reordering columns there changes what those
 * reads return.
 */
public final class TradeDatabase extends SQLiteOpenHelper {

    /**
     * Two fixed decimals with grouping, so 1234.5 formats as "1,234.50" in a locale that groups
     * with commas.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
    public final DecimalFormat pnlFormat = new DecimalFormat("#,##0.00");
    public final SimpleDateFormat dateCodeFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault()); // date code field contains data in this format
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    public final SimpleDateFormat monthCodeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
    public final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyMMdd.HHmmss", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("KK:mm a", Locale.getDefault());

    public TradeDatabase(Context context) {
        // Opens the database named pnlDatabase at schema version 1; onCreate runs only when that
        // database does not exist yet.
        super(context, "pnlDatabase", null, 1);
    }


    @Override
    public final void onCreate(SQLiteDatabase db) {

        // Trades column positions are TradeID 0, DateCode 1, Type 2, Strike 3, Pnl 4, Note 5 and
        // CategoryID 6; getDaySummary, getRangeTotals and getDayStats read Type and Pnl by
        // position.
        String trades = "CREATE TABLE Trades " +
                "(TradeID DECIMAL PRIMARY KEY ," +
                "DateCode INTEGER, " +
                "Type INTEGER," +
                "Strike DECIMAL ," +
                "Pnl DECIMAL ," +
                "Note TEXT ," +
                "CategoryID INTEGER);";
        db.execSQL(trades);

        String category = "CREATE TABLE TradeCategory (" +
                "CategoryID DECIMAL PRIMARY KEY ," +
                "IconID INTEGER, " +
                "CategoryName TEXT," +
                "Target DECIMAL);";
        db.execSQL(category);

        // TradeLimit sits at index 1 and Target at index 2, read by getDayStats and isDateEmpty;
        // MonthCode ties a day to its Month row.
        String date = "CREATE TABLE Date (" +
                "DateCode INTEGER PRIMARY KEY ," +
                "TradeLimit INTEGER, " +
                "Target DECIMAL, " +
                "MonthCode INTEGER);";
        db.execSQL(date);

        // Target at index 2 is what isMonthEmpty reads; YearCode ties the month to its Year row.
        String month = "CREATE TABLE Month (" +
                "MonthCode INTEGER PRIMARY KEY, " +
                "YearCode INTEGER," +
                "Target DECIMAL);";
        db.execSQL(month);

        // A year row holds only its code, so deleteTrade removes it on the absence of months
        // alone.
        String year = "CREATE TABLE Year (YearCode INTEGER PRIMARY KEY);";
        db.execSQL(year);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public final String formatPnl(double pnl) {

        String text;
        // The sign is written explicitly: pnl -50 gives pnlFormat output "-50.00", the minus is
        // stripped and "- " put in front, giving "- " + symbol + " 50.00", while 50 gives "+ " +
        // symbol + " 50.00".
        if (pnl < 0) {
            text = "- " + MainActivity.currencySymbol + " " + pnlFormat.format(pnl).replace("-", "");
        } else {
            text = "+ " + MainActivity.currencySymbol + " " + pnlFormat.format(pnl);
        }

        return text;
    }

    /**
     * Parses the yyMMdd digits and reformats them as dd MMM yyyy; a code that cannot be parsed
     * prints its stack trace and yields "Unknown".
     */
    public final String formatDate(int dateCode) {

        try {

            Date date = dateCodeFormat.parse(String.valueOf(dateCode));
            return displayDateFormat.format(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return "Unknown";
    }

    /**
     * Existence check only: any row with this DateCode counts, whatever its Target or TradeLimit,
     * and insertTrade uses it to avoid adding a second Date row.
     */
    public final boolean hasDate(int dateCode) {

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Date WHERE DateCode = " + dateCode, null);

        boolean status = false;

        if (cursor.getCount() > 0) {
            status = true;
        }

        cursor.close();
        db.close();

        return status;
    }

    /**
     * Existence check for a Month row; insertTrade calls it before adding one.
     */
    public final boolean hasMonth(int monthCode) {

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Month WHERE MonthCode = " + monthCode, null);

        boolean status = false;

        if (cursor.getCount() > 0) {
            status = true;
        }

        cursor.close();
        db.close();

        return status;
    }


    /**
     * Returns 1 when the trade's Date row was also removed, else 0; for example, deleting the last
     * trade of a day whose Target is 0 returns 1, but with Target 25 the day is kept and 0 is
     * returned.
     */
    public final int deleteTrade(int dateCode, double tradeID) {

        SQLiteDatabase db = getWritableDatabase();
        db.delete("Trades", "TradeID =?", new String[]{String.valueOf(tradeID)});
        db.close();

        int dateDeleted = 0;
        int monthDeleted = 0;

        // Check if there are any trades under this date
        db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Trades WHERE DateCode = " + dateCode, null);

        // A day with a positive Target is kept even without trades, so its Target is not lost; the
        // month and year checks below run only after a Date row was actually deleted.
        if (cursor.getCount() == 0 && isDateEmpty(dateCode)) {
            // delete date
            dateDeleted = 1;
            SQLiteDatabase writeDb = getWritableDatabase();
            writeDb.delete("Date", "DateCode =?", new String[]{String.valueOf(dateCode)});
            writeDb.close();
        }

        cursor.close();
        db.close();

        // Month and year codes are recomputed from the date code because Trades and Date deletions
        // carry only DateCode; if parsing fails both stay 0 and the later checks run against code
        // 0.
        if (dateDeleted == 1) {
            SimpleDateFormat dateCodeFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
            SimpleDateFormat monthCodeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
            SimpleDateFormat yearCodeFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

            int monthCode = 0;
            int yearCode = 0;

            try {

                Date date = dateCodeFormat.parse(String.valueOf(dateCode));
                monthCode = Integer.parseInt(monthCodeFormat.format(date));
                yearCode = Integer.parseInt(yearCodeFormat.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Check if there are any dates under this month
            db = getReadableDatabase();
            Cursor monthCursor = db.rawQuery("SELECT * FROM Date WHERE MonthCode = " + monthCode, null);
            Log.d("JORDAN-COUNT", String.valueOf(monthCursor.getCount()));
            // Same rule one level up: the month goes only when no Date row points to it and its
            // own Target is not above zero.
            if (monthCursor.getCount() == 0 && isMonthEmpty(monthCode)) {
                // delete month
                monthDeleted = 1;
                SQLiteDatabase writeDb = getWritableDatabase();
                writeDb.delete("Month", "MonthCode =?", new String[]{String.valueOf(monthCode)});
                writeDb.close();
            }

            monthCursor.close();
            db.close();

            if (monthDeleted == 1) {
                // Check if there are any months under this year
                db = getReadableDatabase();
                Cursor yearCursor = db.rawQuery("SELECT * FROM Month WHERE YearCode = " + yearCode, null);

                // Year rows hold no Target, so having no Month row with this YearCode is enough to
                // delete the year.
                if (yearCursor.getCount() == 0) {
                    // delete year
                    SQLiteDatabase writeDb = getWritableDatabase();
                    writeDb.delete("Year", "YearCode =?", new String[]{String.valueOf(yearCode)});
                    writeDb.close();
                }

                yearCursor.close();
                db.close();
            }
        }

        return dateDeleted;
    }

    /**
     * A date counts as empty when it has no row or when its Target (index 2) is not above zero.
     */
    public final boolean isDateEmpty(int dateCode) {

        boolean status = true;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Date WHERE DateCode = ?", new String[]{String.valueOf(dateCode)});

        // DateCode is the primary key, so at most one row is examined.
        if (cursor.moveToFirst()) {

            if (cursor.getDouble(2) > 0) {

                status = false;
            }
        }

        cursor.close();
        db.close();

        return status;
    }

    /**
     * Mirrors isDateEmpty for months: true when no Month row exists or its Target at index 2 is
     * zero or negative, which lets deleteTrade keep a month with a positive Target after its last
     * day is removed.
     */
    public final boolean isMonthEmpty(int monthCode) {

        boolean status = true;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Month WHERE MonthCode = " + monthCode, null);

        if (cursor != null && cursor.moveToFirst()) {

            cursor.moveToFirst();

            if (cursor.getDouble(2) > 0) {
                status = false;
            }
        }

        cursor.close();
        db.close();

        return status;
    }

    /**
     * Both bounds are inclusive and compared as integers, which follows calendar order for yyMMdd
     * codes of the same century; trades of a Type other than 0 or 1 are left out, so credits 200
     * and 50 with a debit of 100 give 150.
     */
    public final double getNetPnl(int startDate, int endDate) {

        double credit = 0;
        double debit = 0;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT SUM (Pnl) AS Total FROM Trades WHERE DateCode >= " + startDate +
                " AND DateCode <= " + endDate + " AND Type = 1", null);

        // SUM without GROUP BY returns exactly one row, so moveToFirst succeeds even when no trade
        // falls in the range.
        if (cursor.moveToFirst()) {
            credit = cursor.getDouble(cursor.getColumnIndexOrThrow("Total"));
        }

        cursor.close();
        db.close();

        db = getReadableDatabase();
        cursor = db.rawQuery("SELECT SUM (Pnl) AS Total FROM Trades WHERE DateCode >= " + startDate +
                " AND DateCode <= " + endDate + " AND Type = 0", null);

        if (cursor.moveToFirst()) {
            debit = cursor.getDouble(cursor.getColumnIndexOrThrow("Total"));
        }

        cursor.close();
        db.close();

        return credit - debit;
    }

    /**
     * Builds the summary of one day; the label starts with "Today - " when
     * the date code equals todayDateCode.
     */
    public final DailyRecord getDaySummary(int dateCode, int todayDateCode) {

        Locale locale = Locale.getDefault();
        SimpleDateFormat codeFormat = new SimpleDateFormat("yyMMdd", locale);
        // If the date code cannot be parsed the label stays "Unknown Date", and the trades for
        // that code are still summed.
        String label = "Unknown Date";

        String dateCodeStr = String.valueOf(dateCode);
        try {
            Date date = codeFormat.parse(dateCodeStr);
            if (todayDateCode == dateCode) {
                Locale mylocale = Locale.getDefault();
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", mylocale);
                label = "Today - " + displayFormat.format(date);
            } else {
                Locale mylocale = Locale.getDefault();
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", mylocale);
                label = displayFormat.format(date);
            }

        } catch (ParseException e) {
            // keep the default label
        }

        DailyRecord dailyRecord = new DailyRecord(dateCode, label,
                MainActivity.currencySymbol + " 0.00",
                MainActivity.currencySymbol + " 0.00",
                "-" + MainActivity.currencySymbol + " 0.00");

        double pnl = 0;
        double credit = 0;
        double debit = 0;

        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM Trades WHERE DateCode = " + dateCode;
        Cursor cursor = db.rawQuery(query, null);

        // Column 2 is Type and column 4 is Pnl; a row whose Type is neither 0 nor 1 adds to
        // neither sum.
        while (cursor.moveToNext()) {

            if (cursor.getInt(2) == 1) {
                credit = credit + cursor.getDouble(4);
            } else if (cursor.getInt(2) == 0) {
                debit = debit + cursor.getDouble(4);
            }
        }

        cursor.close();
        db.close();

        // Example: credits of 120 and a debit of 45 give pnl 75, pnlText symbol + " 75.00",
        // profitText symbol + " 120.00" and lossText "- " + symbol + " 45.00"; credit 10 with
        // debit 40 gives pnl -30, whose sign is moved in front as "- " + symbol + " 30.00".
        pnl = credit - debit;
        dailyRecord.pnl = pnl;

        if (pnl < 0) {
            dailyRecord.pnlText = "- " + MainActivity.currencySymbol + " " + amountFormat.format(pnl * -1);
        } else {
            dailyRecord.pnlText = MainActivity.currencySymbol + " " + amountFormat.format(pnl);
        }

        dailyRecord.profitText = MainActivity.currencySymbol + " " + amountFormat.format(credit);
        dailyRecord.lossText = "- " + MainActivity.currencySymbol + " " + amountFormat.format(debit);

        return dailyRecord;
    }


    /**
     * Returns three strings without currency symbol, namely credit, debit prefixed with "- ", and
     * net, over an inclusive date range; a negative net keeps DecimalFormat's own minus, so credit
     * 10 and debit 40 give "10.00", "- 40.00" and "-30.00".
     */
    public final String[] getRangeTotals(int startDate, int endDate) {

        double pnl = 0;
        double credit = 0;
        double debit = 0;

        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM Trades WHERE DateCode >= " + startDate + " AND DateCode <= " + endDate;
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {

            if (cursor.getInt(2) == 0) {
                debit = debit + cursor.getDouble(4);
            } else if (cursor.getInt(2) == 1) {
                credit = credit + cursor.getDouble(4);
            }
        }

        cursor.close();
        db.close();

        pnl = credit - debit;

        String[] amounts = new String[3];

        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

        amounts[0] = decimalFormat.format(credit);
        amounts[1] = "- " + decimalFormat.format(debit);
        amounts[2] = decimalFormat.format(pnl);

        return amounts;
    }


    /**
     * @param dateCode - format "yymmdd"
     */
    public final DateFilter getDayStats(int dateCode) {

        DateFilter stats = new DateFilter();
        stats.dateCode = dateCode;
        stats.totalProfitTrades = 0;
        stats.totalLossTrades = 0;
        stats.dayNetPnl = 0;
        stats.dayTarget = 0;
        stats.totalProfit = 0;
        stats.totalLoss = 0;
        stats.dayTradeCount = 0;

        SQLiteDatabase db;
        Cursor cursor;

        int profitCount = 0;
        int lossCount = 0;
        double profitAmt = 0;
        double lossAmt = 0;

        db = getReadableDatabase();
        String query = "SELECT * FROM Trades WHERE DateCode = " + dateCode;
        cursor = db.rawQuery(query, null);

        // Type 1 rows are counted and summed as profit, Type 0 rows as loss; dayNetPnl is profit
        // minus loss, so two profits of 30 and one loss of 20 give counts 2 and 1 and a net of 40.
        while (cursor.moveToNext()) {

            if (cursor.getInt(2) == 1) {

                profitCount = profitCount + 1;
                profitAmt = profitAmt + cursor.getDouble(4);

            } else if (cursor.getInt(2) == 0) {

                lossCount = lossCount + 1;
                lossAmt = lossAmt + cursor.getDouble(4);

            }
        }

        cursor.close();
        db.close();

        stats.totalProfitTrades = profitCount;
        stats.totalLossTrades = lossCount;
        stats.dayNetPnl = profitAmt - lossAmt;

        db = getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM Date WHERE DateCode = " + dateCode, null);

        // DateCode is the primary key, so this loop runs at most once; without a Date row
        // dayTarget and dayTradeCount keep 0.
        while (cursor.moveToNext()) {

            // dayTarget comes from Target at index 2 and dayTradeCount from TradeLimit at index 1
            // of the Date row.
            stats.dayTarget = cursor.getDouble(2);

            stats.dayTradeCount = cursor.getInt(1);

        }

        db.close();
        cursor.close();

        stats.totalProfit = profitAmt;

        stats.totalLoss = lossAmt;

        return stats;
    }

    /**
     * Writes the trade, then makes sure its Date, Month and Year rows exist, with a new Date row
     * starting at TradeLimit 0 and Target 0.
     */
    public final void insertTrade(TradeRecord trade) {

        int type = 2;
        double amount = 0;
        int dateCode = 0;
        int monthCode = 0;
        int yearCode = 0;
        int categoryID = 0;

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("TradeID", trade.tradeID);
        dateCode = trade.dateCode;
        values.put("DateCode", dateCode);
        type = trade.type;
        values.put("Type", type);
        values.put("Strike", trade.strikePrice);
        amount = trade.pnl;
        values.put("Pnl", amount);
        values.put("Note", trade.note);
        categoryID = trade.categoryID;
        values.put("CategoryID", categoryID);

        // SQLiteDatabase.insert returns -1 rather than throwing when a row is rejected, such as a
        // TradeID already present, and the parent-row steps below still run.
        db.insert("Trades", null, values);
        db.close();

        SimpleDateFormat dateCodeFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        SimpleDateFormat monthCodeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        SimpleDateFormat yearCodeFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

        try {

            // On a parse failure monthCode and yearCode stay 0, so the Date row is still added
            // with MonthCode 0 while the Month and Year steps are skipped by the guard below.
            Date date = dateCodeFormat.parse(String.valueOf(dateCode));
            monthCode = Integer.parseInt(monthCodeFormat.format(date));
            yearCode = Integer.parseInt(yearCodeFormat.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each parent row is created only when missing, so it is added once, by the first trade on
        // that day, month or year.
        if (!hasDate(dateCode)) {

            db = getWritableDatabase();
            values = new ContentValues();

            values.put("DateCode", dateCode);
            values.put("TradeLimit", 0);
            values.put("Target", 0);
            values.put("MonthCode", monthCode);

            db.insert("Date", null, values);
            db.close();
        }

        if (monthCode != 0 && yearCode != 0) {

            if (!hasMonth(monthCode)) {

                db = getWritableDatabase();
                values = new ContentValues();

                values.put("MonthCode", monthCode);
                values.put("YearCode", yearCode);

                db.insert("Month", null, values);
                db.close();
            }

            boolean hasYear = false;
            db = getReadableDatabase();
            // Year rows store only the code, so existence is the sole check before inserting one.
            Cursor cursor = db.rawQuery("SELECT * FROM Year WHERE YearCode = " + yearCode, null);

            if (cursor.getCount() > 0) {
                hasYear = true;
            }

            cursor.close();
            db.close();

            if (!hasYear) {

                db = getWritableDatabase();
                values = new ContentValues();

                values.put("YearCode", yearCode);

                db.insert("Year", null, values);
                db.close();
            }
        }
    }

    /**
     * Same derivation as the month-code step inside insertTrade and deleteTrade: the yyMMdd digits
     * are parsed and reformatted as yyyyMM, with SimpleDateFormat placing the two-digit year
     * within 80 years before and 20 years after the current time; returns 0 when parsing fails.
     */
    public static int monthCodeOf(int dateCode) {
        SimpleDateFormat dateCodeFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        SimpleDateFormat monthCodeFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        try {

            Date date = dateCodeFormat.parse(String.valueOf(dateCode));
            return Integer.parseInt(monthCodeFormat.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
 }
