package com.example.xixin.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's phone, password and token, kept across starts.
 */
public class UserSession {
    private final Context context;
    private final SharedPreferences prefs;

    private UserSession(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static UserSession getInstance(Context context) {
        return new UserSession(context);
    }

    /** The login phone. */
    public String getUserName() {
        return prefs.getString("phone", null);
    }

    public void setUserName(String phone) {
        prefs.edit().putString("phone", phone).apply();
    }

    public String getPassword() {
        return prefs.getString("password", null);
    }

    public void setPassword(String password) {
        prefs.edit().putString("password", password).apply();
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public String getHeadPath() {
        return prefs.getString("head_path", null);
    }

    /** How application photos are taken: 0 photos (the picker), otherwise document scans. */
    public int getScanMode() {
        return prefs.getInt("scan_mode", 0);
    }

    /** 1 or more when signing a contract first checks the user's face (from the login reply). */
    public int getFaceVerifyFlag() {
        return AccountUtils.prefs(context).getInt("face_verify_flag", 0);
    }

    /** How many accounts have logged in on this device. */
    public int getAccountCount() {
        HomeMenuUtil.init(context);
        return HomeMenuUtil.getNameLogs().size();
    }
}
