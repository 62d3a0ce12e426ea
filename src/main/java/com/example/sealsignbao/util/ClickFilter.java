package com.example.sealsignbao.util;

import android.os.SystemClock;

/**
 * Lets through one tap in every half second, so a double tap does not act twice.
 */
public class ClickFilter {
    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    public static synchronized boolean isValidClick() {
        long now = SystemClock.uptimeMillis();
        // a clock behind the last tap (a restarted clock) counts as a pause
        if (now >= lastClick && now - lastClick < INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return isValidClick();
    }

    public static boolean canClick() {
        return isValidClick();
    }

    public static boolean check() {
        return isValidClick();
    }

    public static boolean isNotFastClick() {
        return isValidClick();
    }

    public static boolean isValidSubmitClick() {
        return isValidClick();
    }
}
