package model;

/**
 * A day that has a target: its yyMMdd code, the target and the day's net.
 */
public class GoalItem {
    public int dateCode;
    public double target;
    public double netAmount;
}
