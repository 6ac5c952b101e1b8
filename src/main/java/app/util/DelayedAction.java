/*
 * Writes the statistics figures collected by a TradeSummaryLoader into the chart screen's texts
 * and pie chart. A worker fills the loader's summary, colours, amount format and chart data, then
 * posts this runnable so the views are changed on the main thread. The binding and the data are
 * both read from the loader, so the loader must be complete before run is called.
 */
package app.util;

import app.calendar.TradeSummaryLoader;
import app.model.DaySummary;
import app.ui.binding.ChartBindingBase;

import cypto.trade.manager.MainActivity;

import java.text.DecimalFormat;

/**
 * Main-thread step of a worker. 23 (the only index passed): TradeSummaryLoader's figures go to
 * the statistics texts and its pie to the chart.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The target is always cast to TradeSummaryLoader and kind is not checked, so any other
        // target fails here.
        TradeSummaryLoader loader = (TradeSummaryLoader) this.target;
        DaySummary summary = loader.summary;
        ChartBindingBase binding = loader.binding;
        DecimalFormat format = loader.amountFormat;
        // The currency symbol is read when run is called, so a symbol changed in settings shows up
        // the next time this runs.
        String symbol = MainActivity.currencySymbol + " ";
        // Net in the profit or the loss colour, as the pie's slices.
        binding.titleText.setText((summary.netTotal < 0 ? "- " : "") + symbol + format.format(Math.abs(summary.netTotal)));
        // Index 1 of the loader's colours is used for a negative net and index 0 otherwise. For
        // example, a net of -40 shows "- " plus the symbol plus the formatted 40, in colour 1.
        binding.titleText.setTextColor(loader.colors.get(summary.netTotal < 0 ? 1 : 0));
        binding.subtitleText.setText("Win rate " + summary.positivePercent + "%");
        binding.legendText.setText("Trades (" + summary.tradeCount + ")");
        binding.unitText.setText("Profits (" + summary.positiveCount + ")");
        binding.valueText.setText("Losses (" + summary.negativeCount + ")");
        binding.totalText.setText(symbol + format.format(summary.positiveTotal));
        // negativeTotal is formatted as stored, with no sign added.
        binding.footerText.setText(symbol + format.format(summary.negativeTotal));
        binding.pieChart.setData(loader.chartData);
        // The chart description and legend are turned off, and slices show the raw amounts rather
        // than percentages.
        binding.pieChart.getDescription().setEnabled(false);
        binding.pieChart.setUsePercentValues(false);
        binding.pieChart.getLegend().setEnabled(false);
        // Forces a redraw so the new data appears.
        binding.pieChart.invalidate();
    }
}
