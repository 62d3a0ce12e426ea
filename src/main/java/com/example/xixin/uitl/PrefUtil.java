package com.example.xixin.uitl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.xixin.baen.LoginBean;
import com.google.gson.Gson;

/**
 * The app's saved settings and login state.
 */
public class PrefUtil {
    private static final String NAME = "xixin_prefs";
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The last login reply, as JSON; null when logged out. */
    public static String getLoginState(Context context) {
        return get(context, "login_data");
    }

    public static void saveLoginData(Context context, String loginJson) {
        put(context, "login_data", loginJson);
    }

    /** Keeps the login reply and the account facts AccountUtils reads. */
    public static void saveLoginInfo(Context context, LoginBean bean) {
        saveLoginData(context, new Gson().toJson(bean));
        AccountUtils.save(context, bean.getData());
    }

    /** Forgets the login (logging out, a cancelled authorization): the reply, the check time, the user, the token. */
    public static void forgetLogin(Context context) {
        saveLoginData(context, null);
        setTokenCheckTime(context, "");
        saveUserData(context, null);
        UserSession.getInstance(context).setToken(null);
    }

    public static void saveUserData(Context context, String userJson) {
        put(context, "user_data", userJson);
    }

    public static void saveUserName(Context context, String userName) {
        put(context, "user_name", userName);
    }

    public static void saveLoginTime(Context context, String time) {
        put(context, "login_time", time);
    }

    /** Whether the login start page has been shown; until then a start without a login opens it. */
    public static boolean hasSeenLoginStart() {
        return prefs(application).getBoolean("seen_login_start", false);
    }

    public static void setSeenLoginStart(Context context) {
        prefs(context).edit().putBoolean("seen_login_start", true).apply();
    }

    public static String getTokenCheckTime(Context context) {
        return prefs(context).getString("token_check_time", "");
    }

    public static void setTokenCheckTime(Context context, String time) {
        put(context, "token_check_time", time);
    }

    public static String getCity(Context context) {
        return get(context, "city");
    }

    /** The city the weather is asked for: where the device was last located. */
    public static void setCity(Context context, String city) {
        put(context, "city", city);
    }

    /** The application whose stamped files wait for upload (a stamping-finished push in the background). */
    public static String getUploadFilePath(Context context) {
        return get(context, "upload_file_path");
    }

    public static void setUploadFilePath(Context context, String path) {
        put(context, "upload_file_path", path);
    }

    public static void setWeatherIcon(Context context, String url) {
        put(context, "weather_icon", url);
    }

    public static void setTemperature(Context context, String temperature) {
        put(context, "temperature", temperature);
    }

    /** The temperature the weather service gave last, e.g. "23℃"; null before the first answer. */
    public static String getTemperature(Context context) {
        return get(context, "temperature");
    }

    /** Calls the listener when a saved setting changes (the weather among them), until removed. */
    public static void addChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void removeChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /** 0 until the first start has passed the network check, then 1. */
    public static int getLaunchFlag(Context context) {
        return prefs(context).getInt("launch_flag", 0);
    }

    public static void setLaunchFlag(Context context, int flag) {
        prefs(context).edit().putInt("launch_flag", flag).apply();
    }

    /** This installation's id, made at the first start; it stands in for the IMEI. */
    public static String getDeviceId(Context context) {
        return get(context, "device_id");
    }

    public static void setDeviceId(Context context, String id) {
        put(context, "device_id", id);
    }

    /** The logged-in user's id, as the login reply gave it (the pay code names the payer by it). */
    public static String getAccountId(Context context) {
        return UserInfoUtil.getUserInfo(context).getData().getUserId();
    }

    /** The name of the account's default enterprise. */
    public static String getEntName(Context context) {
        return AccountUtils.prefs(context).getString("ent_name", null);
    }

    /** The push client id, which the server knows this device by. */
    public static void saveClientId(Context context, String clientId) {
        put(context, "client_id", clientId);
    }

    public static String getEquipmentCode(Context context) {
        return get(context, "client_id");
    }
}
