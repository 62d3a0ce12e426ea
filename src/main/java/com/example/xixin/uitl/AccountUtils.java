package com.example.xixin.uitl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.baen.UpdateUserInfoBean;
import com.example.xixin.http.HttpUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Facts about the last account that logged in, from its login reply; they stay after a logout.
 */
public class AccountUtils {
    private static Application application;
    private static final Events EVENTS = new Events();

    public static void init(Application app) {
        application = app;
        if (!EventBus.getDefault().isRegistered(EVENTS)) {
            EventBus.getDefault().register(EVENTS);
        }
    }

    /** Keeps the saved facts in step with the server when a screen reports a change. */
    public static class Events {
        /**
         * Saving real-name data posts eventMark "RealName": the login data is fetched again for the
         * current token (com.shuige.user.checkToken answers it) and saved in place of the old.
         */
        @Subscribe
        public void onUserInfo(UpdateUserInfoBean event) {
            if (!"RealName".equals(event.getEventMark())) {
                return;
            }
            RequestParams rp = new RequestParams();
            rp.setMethod("com.shuige.user.checkToken");
            String token = getToken();
            String sign = SignUtil.getSign(rp.getAppKey(), rp.getTimestamp(), rp.getVersion(), rp.getFormat(), token);
            HttpUtil.getmInstance(application).loginUser(rp.getMethod(), rp.getVersion(), rp.getTimestamp(),
                    rp.getAppKey(), token, rp.getFormat(), sign).enqueue(new Callback<LoginBean>() {
                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    LoginBean body = response.body();
                    if (body != null && body.getData() != null) {
                        PrefUtil.saveLoginInfo(application, body);
                    }
                }

                @Override
                public void onFailure(Call<LoginBean> call, Throwable t) {
                }
            });
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    private static String get(String key, String def) {
        return prefs(application).getString(key, def);
    }

    static void save(Context context, LoginBean.DataBean data) {
        if (data != null) {
            prefs(context).edit()
                    .putString("login_type", data.isHasGrant() ? "1" : "0")
                    .putString("user_type", data.getUserType())
                    .putString("ent_id", data.getEntId())
                    .putString("ent_name", data.getEntName())
                    .putString("signature_no", data.getSignatureNo())
                    .putString("ent_flag", data.getEntFlag())
                    .putBoolean("real_name", data.isRealName())
                    .putInt("face_verify_flag", data.getFaceVerifyFlag())
                    .putString("ent_list", data.getEntList() == null ? null : new Gson().toJson(data.getEntList()))
                    .apply();
        }
    }

    /** "1" when this device is authorized for the account, so it may log in by face. */
    public static String getLoginType() {
        return get("login_type", null);
    }

    /** "1" for a personal user. */
    public static String getUserType() {
        return get("user_type", null);
    }

    /** The default enterprise, "-1" when there is none. */
    public static String getEntId() {
        return get("ent_id", "-1");
    }

    public static String getCompanyId() {
        return getEntId();
    }

    public static String getSignatureNo() {
        return get("signature_no", null);
    }

    public static String getEntFlag() {
        return get("ent_flag", null);
    }

    public static boolean isRealNameVerified() {
        return prefs(application).getBoolean("real_name", false);
    }

    /** The user's enterprises as JSON, a list of HomeBean.DataBean.EntListBean. */
    public static String getEntListJson() {
        return get("ent_list", null);
    }

    public static boolean hasEnterprise() {
        return !"-1".equals(getEntId());
    }

    public static String getToken() {
        return UserSession.getInstance(application).getToken();
    }
}
