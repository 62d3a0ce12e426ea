// Stand-in for the Tiny image-compression library (no registry serves it): only the members the app calls.
package com.zxy.tiny;

import android.app.Application;

/**
 * Compresses images.
 */
public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
