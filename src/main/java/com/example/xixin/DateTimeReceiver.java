/*
 * When the system date, time or time zone changes, starts a background task that reads the Date
 * header from AppConfig.timeUrl and stores in RequestParams.timeOffset how far the device clock is
 * ahead of that server time. The task then passes the offset to onTimeFetched on the main thread,
 * an empty hook a subclass can override.
 */
package com.example.xixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.example.xixin.api.AppConfig;
import com.example.xixin.api.request.RequestParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DateTimeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only these three broadcasts start a sync; any other action delivered to this receiver is
        // ignored.
        boolean isResetSystemTime = Intent.ACTION_DATE_CHANGED.equals(action) ||
                Intent.ACTION_TIME_CHANGED.equals(action) ||
                Intent.ACTION_TIMEZONE_CHANGED.equals(action);

        if (isResetSystemTime) {
            new TimeSyncTask().execute();
        }
    }

    //------------------------------内部类--------------------------------------------------
    class TimeSyncTask extends AsyncTask<Void, String, Long> {

        @Override
        protected Long doInBackground(Void... voids) {
            URLConnection uc = null;
            try {
                String webUrl = AppConfig.timeUrl;
                URL url = new URL(webUrl);
                uc = url.openConnection();
                uc.connect();
                long dateL = uc.getDate();

                Log.e("air", uc.getDate() + " [bjtime]");

                // Device time minus server time: device 1,000,500 ms against a header of 1,000,000
                // ms gives 500, so the device is 500 ms ahead. When the response has no Date
                // header, getDate returns 0 and the offset becomes the whole device time.
                RequestParams.timeOffset = System.currentTimeMillis() - uc.getDate();
            } catch (Exception e) {
                // Any failure, such as a bad URL or a network error, sets the offset to 0,
                // treating the device clock as correct.
                RequestParams.timeOffset = 0L;
            } finally {
                // Only HTTP connections have disconnect; the instanceof check also skips it when
                // openConnection threw and uc is still null.
                if (uc instanceof HttpURLConnection) {
                    ((HttpURLConnection) uc).disconnect();
                }
            }

            return RequestParams.timeOffset;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            // Runs on the main thread with the same offset stored in RequestParams.timeOffset.
            onTimeFetched(aLong);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            onProgressText(values);
        }

        protected void onTimeFetched(Long networkTime) {
        }

        protected void onProgressText(String... values) {
        }
    }
}
