package app.trade;

/**
 * One row of the Trades table. The id is yyMMdd.HHmmss, the type 1 for a profit and 0 for a loss,
 * and pnl the amount without its sign.
 */
public class TradeRecord {
    public double tradeID;
    public int dateCode;
    public int type;
    public double strikePrice;
    public double pnl;
    public String note;
    public int categoryID;

    public TradeRecord(double tradeID, int dateCode, int type, double strikePrice, double pnl, String note, int categoryID) {
        this.tradeID = tradeID;
        this.dateCode = dateCode;
        this.type = type;
        this.strikePrice = strikePrice;
        this.pnl = pnl;
        this.note = note;
        this.categoryID = categoryID;
    }
}
