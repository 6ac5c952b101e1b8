package app.calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.github.mikephil.charting.charts.PieChart;

import app.R;
import app.model.DaySummary;
import app.galritia.TradeDatabase;
import app.ui.binding.ChartBindingBase;
import app.util.ColorResolver;
import app.util.DateCodeUtils;
import app.util.DelayedAction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Worker thread: run() totals the trades whose DateCode lies between startCode and endCode, both
 * inclusive, and fills the pie chart. The last UI step is posted to the main looper.
 */
public final class TradeSummaryLoader extends Thread {
	public final ChartBindingBase chartHolder;
	public final Context context;
	public DaySummary summary;
	public final TradeDatabase dbHelper;
	public final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
	public int startCode, endCode;
	public final ArrayList<Integer> colors = new ArrayList<>();
	
	public TradeSummaryLoader(Context context, int startCode, int endCode, ChartBindingBase holder) {
		this.context = context;
		this.startCode = startCode;
		this.endCode = endCode;
		this.chartHolder = holder;
		dbHelper = new TradeDatabase(context);
		// Order matters. The positive colour must come first to line up with the positive-total
		// entry, which loadTrades adds first.
		colors.add(ColorResolver.getColor(context, R.color.color_positive));
		colors.add(ColorResolver.getColor(context, R.color.color_negative));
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
			// Type 0 counts as negative and 1 as positive. Any other type still raises count, so
			// it lowers the rate without adding to either total.
			if (cursor.getInt(2) == 0) {
				negativeTotal += cursor.getDouble(4);
				negativeCount++;
			} else if (cursor.getInt(2) == 1) {
				positiveTotal += cursor.getDouble(4);
				positiveCount++;
			}
		}
		
		int rate = 0;
		// Integer percent, truncated: 2 positive of 3 trades gives 66. With no trades the rate
		// stays 0 rather than dividing by zero.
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
		
		this.summary = output;
		DecimalFormat formatter = new DecimalFormat("###0");
		
		ArrayList<n1.b_2> entb = new ArrayList<>();
		float f = 1f;
		double p = this.summary.positiveTotal;
		// "###0" has no grouping separator, so parseInt can read the result. It rounds half-even:
		// 12.5 gives 12 and 13.5 gives 14. A total beyond int range makes parseInt throw.
		int valueNoDecimal = Integer.parseInt(formatter.format(p));
		entb.add(new n1.e_2(((float) valueNoDecimal) * f));
		f = 1f;
		p = this.summary.negativeTotal;
		valueNoDecimal = Integer.parseInt(formatter.format(p));
		entb.add(new n1.e_2(((float) valueNoDecimal) * f));

		// Create the DataSet using the ArrayList
		n1.d_2 dataSet = new n1.d_2();
		dataSet.a = null;
		dataSet.b = null;
		dataSet.c = "DataSet";
		dataSet.d = 1;
		dataSet.e = true;
		dataSet.g = 3;
		dataSet.h = Float.NaN;
		dataSet.i = Float.NaN;
		dataSet.j = true;
		dataSet.k = new t1.b_2(0);
		dataSet.l = 17f;
		dataSet.m = true;
		dataSet.a = new ArrayList<>();
		dataSet.b = new ArrayList<>();
		dataSet.a.add(Color.rgb(140, 234, 255));
		dataSet.b.add(Color.BLACK);
		dataSet.c = "Expenses";
		// -3.4028235E38F is -Float.MAX_VALUE. Together with MAX_VALUE these are sentinels that any
		// real value replaces.
		dataSet.o = -3.4028235E38F;
		dataSet.p = Float.MAX_VALUE;
		dataSet.q = -3.4028235E38F;
		dataSet.r = Float.MAX_VALUE;
		dataSet.n = entb;
		// Always true here, since two entries were just added. Null entries are skipped. The loop
		// leaves the smallest entry value in p and the largest in o.
		if (!entb.isEmpty()) {
			dataSet.o = -3.4028235E38F;
			dataSet.p = Float.MAX_VALUE;
			dataSet.q = -3.4028235E38F;
			dataSet.r = Float.MAX_VALUE;
			Iterator<n1.b_2> iterator = entb.iterator();
			while (iterator.hasNext()) {
				Object object = iterator.next();
				n1.e_2 entry;
				entry = (n1.e_2) object;
				if (entry == null) {
					continue;
				}
				float value = entry.a;
				if (value < dataSet.p) dataSet.p = value;
				if (value > dataSet.o) dataSet.o = value;
			}
		}
		dataSet.s = 18f;
		dataSet.t = 1;
		dataSet.u = 1;
		dataSet.v = Color.BLACK;
		dataSet.w = 1f;
		dataSet.x = 75f;
		dataSet.y = 0.3f;
		dataSet.z = 0.4f;
		dataSet.A = true;
		// Replaces the colour list set above, so the slices use the constructor's positive and
		// negative colours in entry order.
		dataSet.a = colors;

		n1.d_2[] datas = new n1.d_2[]{dataSet};

		// Recompute the value bounds of the chart data from its data sets
		final n1.a_2 chartData = new n1.c_2();
		chartData.a = -3.4028235E38f;
		chartData.b = Float.MAX_VALUE;
		chartData.c = -3.4028235E38f;
		chartData.d = Float.MAX_VALUE;
		chartData.e = -3.4028235E38f;
		chartData.f = Float.MAX_VALUE;
		chartData.g = -3.4028235E38f;
		chartData.h = Float.MAX_VALUE;
		ArrayList<n1.d_2> arr = new ArrayList<>();
		arr.add(datas[0]);
		chartData.i = arr;
		chartData.a = -3.4028235E38f;
		chartData.b = Float.MAX_VALUE;
		chartData.c = -3.4028235E38f;
		chartData.d = Float.MAX_VALUE;
		Iterator<n1.d_2> iterator = arr.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			n1.d_2 d = (n1.d_2) object;
			if (chartData.a < d.o) chartData.a = d.o;
			if (chartData.b > d.p) chartData.b = d.p;
			if (chartData.c < d.q) chartData.c = d.q;
			if (chartData.d > d.r) chartData.d = d.r;
			if (d.d == 1) {
				if (chartData.e < d.o) chartData.e = d.o;
				if (chartData.f > d.p) chartData.f = d.p;
				continue;
			}
			if (chartData.g < d.o) chartData.g = d.o;
			if (chartData.h > d.p) chartData.h = d.p;
		}
		// e to h are rebuilt from scratch. Each pair is seeded from the first set whose d is 1 (or
		// 2) and then widened by the rest. With no such set, the pair keeps its sentinels.
		chartData.e = -3.4028235E38f;
		chartData.f = Float.MAX_VALUE;
		chartData.g = -3.4028235E38f;
		chartData.h = Float.MAX_VALUE;
		Object obj;
		iterator = arr.iterator();
		n1.d_2 d = null;
		while (iterator.hasNext()) {
			obj = iterator.next();
			if (((n1.d_2) obj).d != 1) continue;
			d = (n1.d_2) obj;
			break;
		}
		if (d != null) {
			chartData.e = d.o;
			chartData.f = d.p;
			for (n1.d_2 set : arr) {
				if (set.d != 1) continue;
				if (set.p < chartData.f) chartData.f = set.p;
				if (set.o > chartData.e) chartData.e = set.o;
			}
		}
		d = null;
		for (n1.d_2 candidate : arr) {
			if (candidate.d != 2) continue;
			d = candidate;
			break;
		}
		if (d != null) {
			chartData.g = d.o;
			chartData.h = d.p;
			for (n1.d_2 set : arr) {
				if (set.d != 2) continue;
				if (set.p < chartData.h) chartData.h = set.p;
				if (set.o > chartData.g) chartData.g = set.o;
			}
		}
		Iterator<?> setIterator = chartData.i.iterator();
		while (setIterator.hasNext()) {
			obj = setIterator.next();
			d = (n1.d_2) obj;
			d.j = false;
		}
		
		final ChartBindingBase cho = chartHolder;
		cho.pieChart.setData(chartData);
		final PieChart chart = cho.pieChart;
		chart.getDescription().a = false;
		chart.setUsePercentValues(false);
		chart.getLegend().a = false;
		// This method runs on the loader thread, so the follow-up step goes to the main looper.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new DelayedAction(this, 23));
	}
	
	@Override
	public void run() {
		this.loadTrades(startCode, endCode);
	}
}
