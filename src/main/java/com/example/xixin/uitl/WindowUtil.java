package com.example.xixin.uitl;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Screen brightness of one screen's window: {@link #apply} sets it (0-255, e.g. 255 while a code is
 * shown to a scanner), {@link #restore} gives that window back the brightness it had before.
 */
public class WindowUtil {
    private static WeakReference<Activity> brightened;
    private static float before = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public static void apply(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (brightened == null || brightened.get() != activity) {
            before = params.screenBrightness;
            brightened = new WeakReference<>(activity);
        }
        params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }

    /** The window brightened last gets its earlier brightness back (whatever mode the caller passes). */
    public static void restore(int mode) {
        Activity activity = brightened == null ? null : brightened.get();
        brightened = null;
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = before;
            activity.getWindow().setAttributes(params);
        }
    }
}
