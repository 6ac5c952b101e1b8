package model;

/**
 * One month of the yearly history: its code, win and loss counts and net.
 */
public class MonthSummary {
    public int monthCode;
    public int winCount;
    public int lossCount;
    public double netAmount;
}
