package com.example.xixin.uitl;

import android.content.Context;

import com.example.xixin.baen.LoginBean;
import com.google.gson.Gson;

/**
 * The logged-in user as the login reply described them (saved by PrefUtil.saveLoginInfo).
 */
public class UserInfoUtil {
    public static LoginBean getUserInfo(Context context) {
        String json = PrefUtil.getLoginState(context);
        LoginBean bean = json == null ? null : new Gson().fromJson(json, LoginBean.class);
        return bean != null ? bean : new Gson().fromJson("{\"data\":{}}", LoginBean.class);
    }
}
