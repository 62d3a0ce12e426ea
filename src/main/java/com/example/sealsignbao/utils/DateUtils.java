package com.example.sealsignbao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Durations as the recorder shows them, and server times ("yyyy-MM-dd HH:mm:ss") in the pattern a
 * screen asks for or as the contract screens show them.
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

    /**
     * A time ("yyyy-MM-dd HH:mm[:ss]") as seen at now (same form): "今天 HH:mm" on the same day,
     * "MM-dd HH:mm" in the same year, else "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(String time, String now) {
        if (time == null || time.length() < 16) {
            return time;
        }
        if (now != null && now.length() >= 10 && time.startsWith(now.substring(0, 10))) {
            return "今天 " + time.substring(11, 16);
        }
        if (now != null && now.length() >= 4 && time.startsWith(now.substring(0, 4))) {
            return time.substring(5, 16);
        }
        return time.substring(0, 16);
    }
}
