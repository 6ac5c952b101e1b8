package app.callbacks2;

/**
 * One day in the recent-days and history lists: its date label, the net, profit and loss texts
 * and the net as a number.
 */
public class DailyRecord {
    public int dateCode;
    public String date;
    public String pnlText;
    public String profitText;
    public String lossText;
    public double pnl;

    public DailyRecord(int dateCode, String date, String pnlText, String profitText, String lossText) {
        this.dateCode = dateCode;
        this.date = date;
        this.pnlText = pnlText;
        this.profitText = profitText;
        this.lossText = lossText;
    }
}
