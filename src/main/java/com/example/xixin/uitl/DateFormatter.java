package com.example.xixin.uitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date arithmetic on the app's "yyyy-MM-dd HH:mm:ss" times.
 */
public class DateFormatter {

    /** Whole days from the first time to the second. */
    public static int daysBetween(String from, String to) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return (int) ((sdf.parse(to).getTime() - sdf.parse(from).getTime()) / (24L * 3600 * 1000));
    }

    /** The text read with the pattern; null when it cannot be read. */
    public static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** The date written with the pattern; "" for no date. */
    public static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
