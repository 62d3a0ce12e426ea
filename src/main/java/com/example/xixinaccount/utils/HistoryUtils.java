package com.example.xixinaccount.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.xixin.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search history, kept on the device: per kind of search, the newest first, each entry what
 * was searched (key) and what it found (value); a repeated search moves to the top. Without init,
 * the application's.
 */
public class HistoryUtils {
    private static final int MAX = 20;
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static void saveHistory(String type, String key, String value) {
        if (prefs == null) {
            init(BaseApplication.getInstance());
        }
        try {
            JSONArray old = new JSONArray(prefs.getString(type, "[]"));
            JSONArray list = new JSONArray();
            list.put(new JSONObject().put("key", key).put("value", value));
            for (int i = 0; i < old.length() && list.length() < MAX; i++) {
                if (!key.equals(old.getJSONObject(i).optString("key"))) {
                    list.put(old.getJSONObject(i));
                }
            }
            prefs.edit().putString(type, list.toString()).apply();
        } catch (JSONException e) {
            prefs.edit().remove(type).apply();
        }
    }
}
