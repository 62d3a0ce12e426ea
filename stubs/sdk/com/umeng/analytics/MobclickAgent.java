// Stand-in for the Umeng analytics SDK (a closed analytics service): only the members the app calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Records when screens are shown; here it only logs them.
 */
public class MobclickAgent {
    private static boolean debug;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
        if (debug) {
            Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (debug) {
            Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
        }
    }
}
