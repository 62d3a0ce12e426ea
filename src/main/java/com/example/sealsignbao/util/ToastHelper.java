/*
 * Shows short toasts through one shared instance; showToast, showError and showSuccess all show
 * the same plain short toast.
 */
package com.example.sealsignbao.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String msg) {
        // The application context keeps the toast from holding on to the calling activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, String msg) {
        show(context, msg);
    }

    public void showError(Context context, String msg) {
        show(context, msg);
    }

    public void showSuccess(Context context, String msg) {
        show(context, msg);
    }
}
