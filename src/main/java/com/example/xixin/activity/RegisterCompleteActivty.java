/*
 * Last step of registration: when the login button is tapped, it logs in with the phone and
 * password passed in the starting intent. It sends a signed login request with device details. On
 * a reply that carries data, it stores the token and account details, asks the app's activity
 * stack to finish the login and registration screens, and opens MainActivity. The loading dialog
 * made in init is shown before each request and dismissed in both callbacks.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xixin.ActivityStack;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.HomeMenuUtil;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCompleteActivty extends BaseActivity {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_login)
    Button tvLogin;
    /**
     * Created in init and reused for every login attempt, so a click can only be handled after
     * init has run.
     */
    Dialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_complete;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        loadingDialog= DialogUtil.createLoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told about resume and pause in matching pairs so it can time this
        // page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
         MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_login:
             // RegisterSetPwdActivity puts these two extras after a successful registration; if
             // either is missing, null is sent as the value.
             login(getIntent().getStringExtra("phone")
                     ,getIntent().getStringExtra("password"));
                break;
        }
    }
    public void login(String phone,String password) {
        loadingDialog.show();
        // The inherited application field is set here, before the callbacks below use it.
        application= (BaseApplication) getApplication();
        String equipmentCode = PrefUtil.getEquipmentCode(this);
        String equipmentType = android.os.Build.MODEL;
        RequestParams params = new RequestParams(); // 业务参数集合
        params.getParams().put("mobile", phone);
        // The "method" entry names the server operation, and SignUtil signs it together with the
        // other entries.
        params.getParams().put("method", "com.shuige.user.login");
        params.getParams().put("password", password);
        params.getParams().put("equipmentCode", equipmentCode);
        params.getParams().put("equipmentType", equipmentType);//型号
        // getImei falls back to a stored device id, so a value is sent even without phone-state
        // permission.
        params.getParams().put("equipmentImei", getImei());
        params.getParams().put("appType", "0");
        HttpUtil.getmInstance(this)
                .login(SignUtil.signParams(params.getParams())).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                loadingDialog.dismiss();
                // Retrofit gives a null body when the HTTP status is not a success or nothing
                // could be converted.
                if (response.body()==null){
                    showToast("数据异常");
                }else {
                    // This runs for every non-null body, including failed logins.
                    HomeMenuUtil.init(application);
                    // A non-null data object is treated as a successful login; only then are the
                    // session, token and preferences written.
                    if (response.body().getData() != null) {
                        UserSession.getInstance(application).setUserName(phone);
                        UserSession.getInstance(application).setPassword(password);
                        UserSession.getInstance(application).setToken(response.body().getData().getToken());
                        BaseApplication.setCurrentFormId(response.body().getData().getUserType());
                        BaseApplication.contractPath = phone;
                        BaseApplication.sealPath = password;
                        // The login time is stored as text in year-month-day hour:minute:second
                        // form, using the device's default time zone.
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        PrefUtil.saveLoginTime(application,simpleDateFormat.format(date));
                        // 保存登陆手机号
                        HomeMenuUtil.saveNameLog(phone);
                        PrefUtil.saveUserName(application, response.body().getData().getUserName());
                        PrefUtil.saveLoginInfo(application,response.body());
                        // Finishing these screens leaves MainActivity with no login or
                        // registration pages behind it on the back stack.
                        ActivityStack activityStack = application.getActivityStack();
                        activityStack.finishActivitiesOf(LoginStartAct.class);
                        activityStack.finishActivitiesOf(AuthedLoginActivity.class);
                        activityStack.finishActivitiesOf(LoginByCodeActivity.class);
                        activityStack.finishActivitiesOf(LoginActivity.class);
                        activityStack.finishActivitiesOf(InputCodeActivity.class);
                        activityStack.finishActivitiesOf(RegisterNewActivity.class);
                        activityStack.finishActivitiesOf(RegisterSetPwdActivity.class);
                        finish();
                        Intent mainIntent = new Intent(RegisterCompleteActivty.this, MainActivity.class);
                        startActivity(mainIntent);
                    } else {
                        if (response.body().getMsg() == null) {
                            showToast("登录失败");
                        } else {
                            // When the server answers "请求已过期" (request expired), the user is sent
                            // to the system date settings, because the toast blames a wrong device
                            // clock.
                            if (response.body().getMsg().equals("请求已过期")){
                                showToast("登录失败，你的系统时间不准确，请设置");
                                Intent intent =new Intent(Settings.ACTION_DATE_SETTINGS);
                                startActivity(intent);
                            }else {
                                showToast("登录失败，" + response.body().getMsg());
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                loadingDialog.dismiss();
                // onFailure covers errors such as a lost connection, where no response was
                // received at all.
                showToast("登录失败，请检查网络");
            }
        });
    }

    /**
     * The permission is checked before getDeviceId is called, because that call needs
     * READ_PHONE_STATE. The stored id is used when permission is missing or the telephony service
     * returns null.
     */
    private String getImei() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
          return PrefUtil.getDeviceId(this);
        }
        if (tm.getDeviceId()==null){
            return PrefUtil.getDeviceId(this);
        }else {
            return tm.getDeviceId();
        }

    }

}
