package app.calendar.model;

/**
 * One cell of the month calendar: the day number ("0" for a blank cell), the day's net as text
 * and its yyMMdd code.
 */
public class DateEntry {
    public String day;
    public String total;
    public int dateCode;
}
