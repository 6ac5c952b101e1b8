package model;

/**
 * One row of the PDF report table: a day or a month with its counts and PNL text. pnlSign is 1
 * when the PNL is zero or above (shown blue), 0 below (red).
 */
public class ReportRow {
    public int pnlSign;
    public String pnl;
    public String date;
    public String wins;
    public String losses;

    public ReportRow(int pnlSign, String pnl, String date, String wins, String losses) {
        this.pnlSign = pnlSign;
        this.pnl = pnl;
        this.date = date;
        this.wins = wins;
        this.losses = losses;
    }
}
