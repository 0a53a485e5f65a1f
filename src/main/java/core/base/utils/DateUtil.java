package core.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and calendar helpers. Timestamps passed as int or as text are epoch seconds
 * (as the server sends them); timestamps passed as long are epoch milliseconds.
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    /**
     * @param millis epoch milliseconds
     */
    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * @param seconds epoch seconds
     */
    public static String formatDate(int seconds, String pattern) {
        return formatDate(seconds * 1000L, pattern);
    }

    /**
     * @param seconds epoch seconds as text; text that is not a number formats as "".
     */
    public static String formatDate(String seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatTimestamp(int seconds, String pattern) {
        return formatDate(seconds, pattern);
    }

    public static String format(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * @param seconds epoch seconds as text; empty or non-numeric text formats as "".
     */
    public static String format(String seconds, String pattern) {
        if (seconds == null) {
            return "";
        }
        try {
            return formatDate(Long.parseLong(seconds.trim()) * 1000L, pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Reads text in the given pattern and returns it in epoch seconds, or 0 when it doesn't match.
     */
    public static long parseTimestamp(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime() / 1000L;
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 = January. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param month 1 = January; 13 means January of the next year.
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Today's day of the week, 1 = Sunday ... 7 = Saturday. */
    public static int getTodayWeekDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** Day of the week of this month's last day, 1 = Sunday ... 7 = Saturday. */
    public static int getEndWeekDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
