/*
 * Receives network broadcasts, reads the state once, and passes it to whichever of the two base
 * screens' static listeners is set.
 */
package com.example.xixin.uitl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.BaseFragmentActivity;

/**
 * Tells the current screen when the network changes.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The value is -1 when there is no connection, else the active network's
        // ConnectivityManager type.
        int state = NetworkUtil.getNetworkState(context);
        if (BaseActivity.netChangeListener != null) {
            BaseActivity.netChangeListener.onNetChange(state);
        }
        // Both listeners are checked on their own, so both hear the same change when both are set.
        if (BaseFragmentActivity.netChangeListener != null) {
            BaseFragmentActivity.netChangeListener.onNetChange(state);
        }
    }

    public interface NetChangeListener {
        void onNetChange(int netState);
    }
}
