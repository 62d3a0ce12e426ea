// Stand-in for the ShareSDK social-sharing SDK (closed): only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Sets up sharing.
 */
public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }
}
