package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Builds date codes and texts from a formatted date and a suffix.
 */
public final class DateCodeUtils {

    /** The formatted date followed by the suffix, as an int: yyMM + "00" gives a month's first code. */
    public static int dateCode(Calendar calendar, SimpleDateFormat format, StringBuilder sb, String suffix) {
        return Integer.parseInt(sb.append(format.format(calendar.getTime())).append(suffix).toString());
    }

    public static String appendAll(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String concat(String prefix, int start, int end, String middle) {
        return prefix + start + middle + end;
    }
}
