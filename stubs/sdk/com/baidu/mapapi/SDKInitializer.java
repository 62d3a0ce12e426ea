// Stand-in for the Baidu map SDK (a closed map renderer): only the members the app calls.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Sets up the map SDK.
 */
public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
