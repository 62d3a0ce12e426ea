package com.example.xixin.uitl;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.xixin.baen.HomeInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.itangqi.greendao.NameLog;

/**
 * The home screen's menu items and the phones that have logged in on this device.
 */
public class HomeMenuUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("home_menu", Context.MODE_PRIVATE);
    }

    private static <T> List<T> read(String key, TypeToken<List<T>> type) {
        List<T> list = new Gson().fromJson(prefs().getString(key, "[]"), type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private static void write(String key, Object list) {
        prefs().edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static List<HomeInfo> getMenuItems() {
        return read("menu", new TypeToken<List<HomeInfo>>() {
        });
    }

    public static void addMenuItem(String id, String name, int icon) {
        List<HomeInfo> items = getMenuItems();
        items.add(new HomeInfo(id, name, icon));
        write("menu", items);
    }

    public static List<NameLog> getNameLogs() {
        return read("names", new TypeToken<List<NameLog>>() {
        });
    }

    public static void saveNameLog(String name) {
        saveNameLog(getNameLogs(), name);
    }

    /** Adds the name to logs, with the id after the last one, and stores them. */
    private static void saveNameLog(List<NameLog> logs, String name) {
        long id = logs.isEmpty() ? 1 : logs.get(logs.size() - 1).getId() + 1;
        logs.add(new NameLog(id, name));
        write("names", logs);
    }

    /** Keeps the phone once, as the latest login (ids only grow along the list, so none is shared). */
    public static void setPhone(String phone) {
        List<NameLog> logs = getNameLogs();
        for (Iterator<NameLog> it = logs.iterator(); it.hasNext(); ) {
            if (phone.equals(it.next().getName())) {
                it.remove();
            }
        }
        saveNameLog(logs, phone);
    }

    public static void deleteNameLog(Long id) {
        List<NameLog> logs = getNameLogs();
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).getId().equals(id)) {
                logs.remove(i);
            }
        }
        write("names", logs);
    }
}
