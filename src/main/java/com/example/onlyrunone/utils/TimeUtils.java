/*
 * Tells whether a time string falls today or yesterday by the device's calendar and time zone;
 * both checks rest on daysAgo.
 */
package com.example.onlyrunone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Which day a "yyyy-MM-dd HH:mm:ss" time falls on, against the device's clock.
 */
public class TimeUtils {

    public static boolean isToday(String time) throws ParseException {
        return daysAgo(time) == 0;
    }

    public static boolean isYesterday(String time) throws ParseException {
        return daysAgo(time) == 1;
    }

    /**
     * Walks back at most one day from now comparing year and day of year, so a year change works:
     * on January 1, a time on December 31 matches at ago 1. Older or future days give -1.
     */
    private static int daysAgo(String time) throws ParseException {
        Calendar then = Calendar.getInstance();
        then.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        Calendar day = Calendar.getInstance();
        for (int ago = 0; ago <= 1; ago++) {
            if (day.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
                return ago;
            }
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return -1;
    }
}
