package com.example.xixin.server;

import android.content.Context;

/**
 * Handles push messages for the application.
 */
public class PushMessageHelper {
    private final Context context;

    public PushMessageHelper(Context context) {
        this.context = context;
    }
}
