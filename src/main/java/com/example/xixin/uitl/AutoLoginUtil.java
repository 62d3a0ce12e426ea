package com.example.xixin.uitl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.example.xixin.activity.LoginActivity;
import com.example.xixin.activity.MainActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.http.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in again with the saved phone and password when the token is no longer good.
 */
public class AutoLoginUtil {

    /**
     * On success the new token is kept and, with toMain, the home screen opens in place of the
     * caller; on failure the login is cleared and the login screen opens in its place.
     */
    public static void autoLogin(final Activity activity, final String phone, final String password,
                                 final Dialog dialog, final boolean toMain) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            toLogin(activity, dialog);
            return;
        }
        Map<String, String> params = loginForm(activity, "com.shuige.user.login", phone);
        params.put("password", password);
        HttpUtil.getmInstance(activity).login(SignUtil.signParams(params)).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean body = response.body();
                if (body == null || body.getData() == null || TextUtils.isEmpty(body.getData().getToken())) {
                    toLogin(activity, dialog);
                    return;
                }
                UserSession.getInstance(activity).setToken(body.getData().getToken());
                PrefUtil.saveLoginInfo(activity, body);
                PrefUtil.setTokenCheckTime(activity,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (toMain) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                toLogin(activity, dialog);
            }
        });
    }

    /**
     * A login request by method for phone on this device, without its credential (password or
     * faceToken), which the caller adds.
     */
    public static Map<String, String> loginForm(Activity activity, String method, String phone) {
        Map<String, String> params = new RequestParams().getParams();
        params.put("method", method);
        params.put("mobile", phone);
        String equipmentCode = PrefUtil.getEquipmentCode(activity);
        if (!TextUtils.isEmpty(equipmentCode)) {
            params.put("equipmentCode", equipmentCode);
        }
        params.put("equipmentType", Build.MODEL);
        params.put("equipmentImei", getDeviceId(activity));
        params.put("appType", "0");
        return params;
    }

    /**
     * The id the server knows this device by, as the login screens send it: the IMEI when the phone
     * gives it, else the id stored at the first start.
     */
    public static String getDeviceId(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || tm.getDeviceId() == null) {
            return PrefUtil.getDeviceId(activity);
        }
        return tm.getDeviceId();
    }

    private static void toLogin(Activity activity, Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        PrefUtil.saveLoginData(activity, null);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
