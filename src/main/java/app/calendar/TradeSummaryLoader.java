/*
 * Totals the trades in a DateCode range on a background thread and turns them into a two-slice pie
 * chart. loadTrades runs when the thread starts, or can be called again with a new range. It
 * counts Type 1 trades as positive and Type 0 as negative, stores the counts, totals and win rate
 * in summary, and builds chartData from the two rounded totals. It then posts DelayedAction 23,
 * which receives this loader, to the main looper.
 */
package app.calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import cypto.trade.manager.R;
import app.model.DaySummary;
import app.galritia.TradeDatabase;
import app.ui.binding.ChartBindingBase;
import androidx.core.content.ContextCompat;
import app.util.DateCodeUtils;
import app.util.DelayedAction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class TradeSummaryLoader extends Thread {
	public final ChartBindingBase binding;
	public final Context context;
	public DaySummary summary;
	public PieData chartData;
	public final TradeDatabase dbHelper;
	public final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
	public int startCode, endCode;
	/**
	 * Slice colours in entry order: index 0 is positive and index 1 is negative.
	 */
	public final ArrayList<Integer> colors = new ArrayList<>();
	
	public TradeSummaryLoader(Context context, int startCode, int endCode, ChartBindingBase binding) {
		this.context = context;
		this.startCode = startCode;
		this.endCode = endCode;
		this.binding = binding;
		dbHelper = new TradeDatabase(context);
		colors.add(ContextCompat.getColor(context, R.color.color_positive));
		colors.add(ContextCompat.getColor(context, R.color.color_negative));
	}
	
	public final void loadTrades(int startCode, int endCode) {
		this.startCode = startCode;
		this.endCode = endCode;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String query = DateCodeUtils.concat("SELECT * FROM Trades WHERE DateCode >= ", startCode, endCode,
			" AND DateCode <= ");
		int count = 0;
		int positiveCount = 0;
		int negativeCount = 0;
		double positiveTotal = 0;
		double negativeTotal = 0;
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			count++;
			// Column 2 holds the Type and column 4 the amount. Rows of any other Type still raise
			// count, so they lower the rate without changing either total.
			if (cursor.getInt(2) == 0) {
				negativeTotal += cursor.getDouble(4);
				negativeCount++;
			} else if (cursor.getInt(2) == 1) {
				positiveTotal += cursor.getDouble(4);
				positiveCount++;
			}
		}
		
		int rate = 0;
		// The percentage is an integer truncated toward zero: 2 positive trades out of 3 give 66.
		// With no trades the rate stays 0, so there is no division by zero.
		rate = count > 0 ? 100 * positiveCount / count : rate;
		double total = positiveTotal - negativeTotal;
		DaySummary output = new DaySummary();
		output.netTotal = total;
		output.positiveTotal = positiveTotal;
		output.negativeTotal = negativeTotal;
		output.tradeCount = count;
		output.positiveCount = positiveCount;
		output.negativeCount = negativeCount;
		output.positivePercent = rate;
		cursor.close();
		db.close();
		
		// summary and chartData are kept in fields of this loader, which is the object handed to
		// DelayedAction.
		this.summary = output;
		DecimalFormat formatter = new DecimalFormat("###0");
		
		ArrayList<PieEntry> entries = new ArrayList<>();
		// scale is 1, so each slice is the rounded whole total. The positive total is entry 0 and
		// the negative total is entry 1.
		float scale = 1f;
		double sliceTotal = this.summary.positiveTotal;
		// "###0" has no grouping separator, so parseInt can read the result. It rounds half-even:
		// 12.5 gives 12 and 13.5 gives 14. A sliceTotal beyond int range makes parseInt throw.
		int valueNoDecimal = Integer.parseInt(formatter.format(sliceTotal));
		entries.add(new PieEntry(((float) valueNoDecimal) * scale));
		scale = 1f;
		sliceTotal = this.summary.negativeTotal;
		valueNoDecimal = Integer.parseInt(formatter.format(sliceTotal));
		entries.add(new PieEntry(((float) valueNoDecimal) * scale));

		// Create the DataSet using the ArrayList
		// The slices use the constructor's positive and negative colours in entry order;
		// DelayedAction 23 sets the data on the chart.
		PieDataSet dataSet = new PieDataSet(entries, "Expenses");
		dataSet.setColors(colors);
		chartData = new PieData(dataSet);
		// Slice value labels are turned off, so the slices show only their sizes.
		chartData.setDrawValues(false);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new DelayedAction(this, 23));
	}
	
	@Override
	public void run() {
		this.loadTrades(startCode, endCode);
	}
}
