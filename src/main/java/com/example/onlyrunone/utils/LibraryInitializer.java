package com.example.onlyrunone.utils;

import android.app.Application;

/**
 * Hands the application to the sign hub's libraries.
 */
public class LibraryInitializer {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
