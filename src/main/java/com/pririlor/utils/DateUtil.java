package com.pririlor.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static Date now() {
        return new Date();
    }

    /**
     * Whole calendar days from the day of from to the day of to: yesterday to today is 1, earlier
     * today to now is 0.
     */
    public static long getDayDiff(Date from, Date to) {
        // A day across a daylight saving change is an hour short or long.
        return Math.round((startOfDay(to) - startOfDay(from)) / (24 * 60 * 60 * 1000.0));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The date as yyyy-MM-dd. */
    public static String date2Str(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** The day of a diary entry. */
    public static String getDay(long time) {
        return date2Str(new Date(time));
    }

    /** Date and time, as yyyy-MM-dd HH:mm. */
    public static String getStandardTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
