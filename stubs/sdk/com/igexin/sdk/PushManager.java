// Stand-in for the Getui push SDK (a closed push service): only the members the app calls.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.example.xixin.api.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import okio.BufferedSource;
import okio.Okio;

/**
 * Connects the app to the push service. Once the push service and the app's intent service are
 * both set, it hands the app a client id (kept in the SDK's own preferences, made at the first
 * start) and then, on a background thread, fetches the messages the push service queued for that
 * id ({@code AppConfig.pushUrl + "push/<cid>"}, a long poll). Each event reaches the intent service
 * as Android delivers it: the service is started with an intent, which GTIntentService reads.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    /** How long the push service holds a fetch open when nothing is queued. */
    private static final int WAIT_MILLIS = 20000;

    private Context context;
    private Class<?> pushService;
    private Class<? extends GTIntentService> intentService;
    /** The client id the connection is for; a fetch for another id stops. */
    private volatile String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        this.context = context.getApplicationContext();
        pushService = pushServiceClass;
        connect();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        this.context = context.getApplicationContext();
        intentService = intentServiceClass;
        connect();
    }

    /** Acknowledges a message; accepted whenever the service is set up. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return pushService != null && intentService != null;
    }

    private synchronized void connect() {
        if (pushService == null || intentService == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("getui_sdk", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        if (cid.equals(clientId)) {
            return;
        }
        clientId = cid;
        context.startService(event(GTIntentService.EVENT_CLIENT_ID).putExtra(GTIntentService.EXTRA_CLIENT_ID, cid));
        fetch(cid);
    }

    private Intent event(String name) {
        return new Intent(context, intentService).putExtra(GTIntentService.EXTRA_EVENT, name);
    }

    private void fetch(final String cid) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (cid.equals(clientId)) {
                    try {
                        JSONArray list = new JSONObject(get(AppConfig.pushUrl + "push/" + cid + "?wait=" + WAIT_MILLIS))
                                .optJSONArray("data");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject m = list.getJSONObject(i);
                            final Intent intent = event(GTIntentService.EVENT_MESSAGE_DATA)
                                    .putExtra(GTIntentService.EXTRA_TASK_ID, m.optString("taskId"))
                                    .putExtra(GTIntentService.EXTRA_MESSAGE_ID, m.optString("messageId"))
                                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, cid)
                                    .putExtra(GTIntentService.EXTRA_PAYLOAD, m.optString("payload").getBytes(StandardCharsets.UTF_8));
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (cid.equals(clientId)) {
                                        context.startService(intent);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Not reachable now: try again in a moment.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException stop) {
                            return;
                        }
                    }
                }
            }
        }, "getui-" + cid);
        t.setDaemon(true);
        t.start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(WAIT_MILLIS + 10000);
        try {
            try (BufferedSource source = Okio.buffer(Okio.source(c.getInputStream()))) {
                return source.readUtf8();
            }
        } finally {
            c.disconnect();
        }
    }
}
