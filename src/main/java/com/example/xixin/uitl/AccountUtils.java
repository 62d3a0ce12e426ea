package com.example.xixin.uitl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.xixin.baen.LoginBean;

/**
 * Facts about the last account that logged in; they stay after a logout.
 */
public class AccountUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    static void save(Context context, LoginBean.DataBean data) {
        if (data != null) {
            prefs(context).edit()
                    .putString("login_type", data.isHasGrant() ? "1" : "0")
                    .putString("user_type", data.getUserType())
                    .apply();
        }
    }

    /** "1" when this device is authorized for the account, so it may log in by face. */
    public static String getLoginType() {
        return prefs(application).getString("login_type", null);
    }
}
