package com.example.xixin.uitl;

import android.content.Context;

/**
 * Whether any network is available.
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.getNetworkState(context) != -1;
    }
}
