package com.example.sealsignbao.utils;

import java.util.Locale;

/**
 * Durations as the recorder shows them.
 */
public class DateUtils {
    /** "mm:ss" of a duration in milliseconds. */
    public static String formatDuration(long millis) {
        long s = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
