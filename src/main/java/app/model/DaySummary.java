package app.model;

/**
 * Totals of the trades in a period, as TradeSummaryLoader counts them for the statistics tab.
 */
public class DaySummary {
    public double netTotal;
    public double positiveTotal;
    public double negativeTotal;
    public int tradeCount;
    public int positiveCount;
    public int negativeCount;
    public int positivePercent;
}
