/*
 * Shows msg as a short toast, built from the application context of the context passed in.
 */
package com.gj.base.lib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class ToastUtils {
    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
