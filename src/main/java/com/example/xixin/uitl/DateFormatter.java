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
}
