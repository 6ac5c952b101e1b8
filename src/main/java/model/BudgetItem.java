package model;

/**
 * A month that has a target: its yyyyMM code, the target and the month's net.
 */
public class BudgetItem {
    public int monthCode;
    public double target;
    public double netAmount;
}
