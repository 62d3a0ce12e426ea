package com.example.sealsignbao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Durations as the recorder shows them, and server times ("yyyy-MM-dd HH:mm:ss") in the pattern a
 * screen asks for.
 */
public class DateUtils {
    /** "mm:ss" of a duration in milliseconds. */
    public static String formatDuration(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The time in {@code pattern}; a time that does not parse is shown as it came. */
    public static String formatDate(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
