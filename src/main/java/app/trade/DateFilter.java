package app.trade;

/**
 * The figures of one day: trade counts and totals from the Trades table, target and trade limit
 * from its Date row.
 */
public class DateFilter {
    public int dateCode;
    public int totalProfitTrades;
    public int totalLossTrades;
    public int dayTradeCount;
    public double dayNetPnl;
    public double dayTarget;
    public double totalProfit;
    public double totalLoss;
}
