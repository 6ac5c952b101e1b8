/*
 * Loads and edits the savings targets kept in the Date and Month tables of TradeDatabase, working
 * on a background thread. Starting the thread runs loadDateSummaries for the constructor's
 * DateCode range, and loadMonthSummaries does the same for each month of a year. Each load builds
 * items whose netAmount is income minus expense for that day or month, then posts a TaskDispatcher
 * to the main looper to show them through a GoalAdapter. The two update methods change or remove a
 * target and cascade deletes of emptied Month and Year rows. They then reload using the range or
 * year stored by the last load.
 */
package app.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import model.BudgetItem;
import model.GoalItem;
import app.settings.MonthlyReportFragment;
import app.task.dispatch.TaskDispatcher;
import app.galritia.TradeDatabase;
import app.trade.list.GoalAdapter;
import app.ui.binding.MainLayoutBinding;

public final class DateTargetLoader extends Thread {
	public final Context context;
	public final TradeDatabase dbHelper;
	public final MainLayoutBinding binding;
	/**
	 * Inclusive yyMMdd bounds of the last date load, reused when updateDateTarget reloads.
	 */
	public int startCode;
	public int endCode;
	/**
	 * Year of the last month load, reused by updateMonthTarget.
	 */
	public int yearCode;
	/**
	 * selectedDate is written by DatePickedListener in mode 0. Both fields are cleared to 0 by
	 * DialogDismisser before an entry dialog opens.
	 */
	public int selectedMonth = 0;
	public int selectedDate = 0;
	public final MonthlyReportFragment fragment;

	public DateTargetLoader(Context context, MonthlyReportFragment fragment, int start, int end, MainLayoutBinding binding) {
		this.context = context;
		this.fragment = fragment;
		this.binding = binding;
		this.startCode = start;
		this.endCode = end;
		this.dbHelper = new TradeDatabase(context);
	}

	public final void loadDateSummaries(int startCode, int endCode) {
		this.startCode = startCode;
		this.endCode = endCode;
		final TradeDatabase db = this.dbHelper;
		ArrayList<GoalItem> goals = new ArrayList<>();
		SQLiteDatabase dbRead = db.getReadableDatabase();
		// Only days with a positive Target are listed, newest first. Column 0 of Date is read as
		// DateCode and column 2 as Target.
		String selectQuery = "SELECT * FROM Date WHERE DateCode >= " + startCode + " AND DateCode <= " + endCode + " AND Target > 0 ORDER BY DateCode DESC";
		Cursor cursor = dbRead.rawQuery(selectQuery, null);

		while (cursor.moveToNext()) {
			int dateCode = cursor.getInt(0);
			double target = cursor.getDouble(2);
			SQLiteDatabase incomeDb = db.getReadableDatabase();
			// Type 1 trades are summed as income and Type 0 as expense, both from column 4. A day
			// with income of 150 and 50 and an expense of 80 gets a netAmount of 120; trades of
			// any other Type are ignored.
			Cursor incomeCursor = incomeDb.rawQuery("SELECT * FROM Trades WHERE DateCode = " + dateCode + " AND Type = 1", null);
			double totalIncome = 0.0;
			while (incomeCursor.moveToNext()) {
				totalIncome += incomeCursor.getDouble(4);
			}
			incomeCursor.close();
			incomeDb.close();
			SQLiteDatabase expenseDb = db.getReadableDatabase();
			Cursor expenseCursor = expenseDb.rawQuery("SELECT * FROM Trades WHERE DateCode = " + dateCode + " AND Type = 0", null);
			double totalExpense = 0.0;
			while (expenseCursor.moveToNext()) {
				totalExpense += expenseCursor.getDouble(4);
			}
			expenseCursor.close();
			expenseDb.close();
			GoalItem item = new GoalItem();
			item.dateCode = dateCode;
			item.target = target;
			item.netAmount = totalIncome - totalExpense;
			goals.add(item);
		}

		dbRead.close();
		cursor.close();
		final GoalAdapter adapter = new GoalAdapter(context, goals, this, 0);

		// The adapter is built on this thread but handed to the main thread, where TaskDispatcher
		// 13 shows it, because views may only be changed on that thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new TaskDispatcher(this, adapter, goals, 13));
	}

	public final void loadMonthSummaries(int yearCode) {
		this.yearCode = yearCode;
		final TradeDatabase db = this.dbHelper;
		ArrayList<BudgetItem> budgets = new ArrayList<>();
		SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
		SimpleDateFormat shortMonthFormat = new SimpleDateFormat("yyMM", Locale.getDefault());

		SQLiteDatabase dbRead = db.getReadableDatabase();
		// Month rows are read as MonthCode in column 0 and Target in column 2, filtered to the
		// given YearCode and to positive targets.
		String selectQuery = "SELECT * FROM Month WHERE YearCode = " + yearCode + " AND Target > 0 ORDER BY MonthCode DESC";
		Cursor cursor = dbRead.rawQuery(selectQuery, null);

		while (cursor.moveToNext()) {
			double totalAmount = 0.00;

			int monthCode = cursor.getInt(0);
			double target = cursor.getDouble(2);
			long minCode;
			long maxCode;
			try {
				// The yyyyMM code is turned into the yyMMdd range of its days. For example, 202403
				// gives the prefix 2403, so getNetPnl sums 240300 to 240399, which covers every
				// day of that month. If parsing fails, netAmount stays 0.
				Date day = monthFormat.parse(String.valueOf(monthCode));
				String monthPrefix = shortMonthFormat.format(day);
				minCode = Integer.parseInt((monthPrefix + "00"));
				maxCode = Integer.parseInt((monthPrefix + "99"));
				totalAmount = db.getNetPnl((int) minCode, (int) maxCode);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			BudgetItem item = new BudgetItem();
			item.monthCode = monthCode;
			item.target = target;
			item.netAmount = totalAmount;
			budgets.add(item);
		}

		dbRead.close();
		cursor.close();
		final GoalAdapter adapter = new GoalAdapter(context, budgets, this, 1);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new TaskDispatcher(this, adapter, budgets, 14));
	}

	public final void updateDateTarget(int dateCode, double targetValue) {
		final TradeDatabase db = this.dbHelper;
		if (targetValue == 0.0) {
			// A zero target removes a date without trades, then its month and year once they are
			// empty. isDateEmpty is not asked: the target it looks at is the one going here.
			boolean dateRemoved = false;
			SQLiteDatabase dbr = db.getReadableDatabase();
			String query = "SELECT * FROM Trades WHERE DateCode = " + dateCode;
			Cursor cursor = dbr.rawQuery(query, null);
			if (cursor.getCount() == 0) {
				SQLiteDatabase dbw = db.getWritableDatabase();
				query = "DateCode =?";
				dbw.delete("Date", query, new String[]{String.valueOf(dateCode)});
				dbw.close();
				dateRemoved = true;
			} else {
				// A day with trades keeps its row; only its target goes.
				SQLiteDatabase dbw = db.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("Target", 0);
				dbw.update("Date", values, "DateCode =?", new String[]{String.valueOf(dateCode)});
				dbw.close();
			}

			cursor.close();
			dbr.close();
			if (dateRemoved) {
				boolean monthRemoved = false;
				SimpleDateFormat dayFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
				SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
				SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
				int monthCode = 0;
				int year = 0;
				try {
					// The month and year are found by reparsing the code: 240305 gives monthCode
					// 202403 and year 2024. The yy field is read within SimpleDateFormat's century
					// window around the current date.
					Date date = dayFormat.parse(String.valueOf(dateCode));
					monthCode = Integer.parseInt(monthFormat.format(date));
					year = Integer.parseInt(yearFormat.format(date));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				dbr = db.getReadableDatabase();
				query = "SELECT * FROM Date WHERE MonthCode = " + monthCode;
				cursor = dbr.rawQuery(query, null);
				// The month is removed only when no Date row still points at it and isMonthEmpty
				// agrees. The year is removed only after a month was removed and no Month row for
				// that year remains.
				if (cursor.getCount() == 0 && db.isMonthEmpty(monthCode)) {
					monthRemoved = true;
					SQLiteDatabase dbw = db.getWritableDatabase();
					query = "MonthCode =?";
					dbw.delete("Month", query, new String[]{String.valueOf(monthCode)});
					dbw.close();
				}

				cursor.close();
				dbr.close();
				if (monthRemoved) {
					dbr = db.getReadableDatabase();
					query = "SELECT * FROM Month WHERE YearCode = " + year;
					cursor = dbr.rawQuery(query, null);
					if (cursor.getCount() == 0) {
						SQLiteDatabase dbw = db.getWritableDatabase();
						query = "YearCode =?";
						dbw.delete("Year", query, new String[]{String.valueOf(year)});
						dbw.close();
					}

					cursor.close();
					dbr.close();
				}
			}
		} else {
			// A non-zero target only updates an existing Date row; if no row matches, nothing is
			// written.
			SQLiteDatabase dbw = db.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Target", targetValue);
			String query = "DateCode =?";
			dbw.update("Date", values, query, new String[]{String.valueOf(dateCode)});
			dbw.close();
		}

		// Both branches end by reloading the last date range so that the list reflects the change.
		this.loadDateSummaries(this.startCode, this.endCode);
	}

	public final void updateMonthTarget(int monthCode, double targetValue) {
		final TradeDatabase db = this.dbHelper;
		if (targetValue == 0.0) {
			// A zero target removes the month, then its year once it is empty
			boolean monthRemoved = false;
			SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
			int year = 0;
			try {
				Date date = monthFormat.parse(String.valueOf(monthCode));
				// The year comes from reparsing the yyyyMM code, so 202403 gives 2024; if parsing
				// fails, year stays 0.
				year = Integer.parseInt(yearFormat.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SQLiteDatabase dbr = db.getReadableDatabase();
			String query = "SELECT * FROM Date WHERE MonthCode = " + monthCode;
			Cursor cursor = dbr.rawQuery(query, null);
			if (cursor.getCount() == 0 && db.isMonthEmpty(monthCode)) {
				SQLiteDatabase dbw = db.getWritableDatabase();
				query = "MonthCode =?";
				dbw.delete("Month", query, new String[]{String.valueOf(monthCode)});
				dbw.close();
				monthRemoved = true;
			} else {
				// A month that cannot go keeps its row; only its target goes.
				SQLiteDatabase dbw = db.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("Target", 0);
				dbw.update("Month", values, "MonthCode =?", new String[]{String.valueOf(monthCode)});
				dbw.close();
			}
			cursor.close();
			dbr.close();
			if (monthRemoved) {
				dbr = db.getReadableDatabase();
				query = "SELECT * FROM Month WHERE YearCode = " + year;
				cursor = dbr.rawQuery(query, null);
				if (cursor.getCount() == 0) {
					SQLiteDatabase dbw = db.getWritableDatabase();
					query = "YearCode =?";
					dbw.delete("Year", query, new String[]{String.valueOf(year)});
					dbw.close();
				}

				cursor.close();
				dbr.close();
			}
		} else {
			// As for days, only an existing Month row is changed. The list is then reloaded with
			// the yearCode from the last month load.
			SQLiteDatabase dbw = db.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Target", targetValue);
			String query = "MonthCode =?";
			dbw.update("Month", values, query, new String[]{String.valueOf(monthCode)});
			dbw.close();
		}
		this.loadMonthSummaries(this.yearCode);
	}

	@Override
	public void run() {
		// run executes on the new thread, so calling start() rather than run() keeps the database
		// reads off the caller's thread.
		this.loadDateSummaries(this.startCode, this.endCode);
	}
}
