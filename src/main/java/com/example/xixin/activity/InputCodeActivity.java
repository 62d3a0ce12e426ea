/*
 * Drives the SMS-code screen, which is opened with a phone number and a type extra. It shows the
 * number, runs a 60-second resend countdown and, once the VerifyEditText reports a full code, asks
 * the server to check it. After a correct code, type "0" goes on to RegisterSetPwdActivity with
 * the phone and code, while types "1" and "2" go to loginByCode. loginByCode posts a signed
 * SMS-login request, saves the token, user and login time, finishes the login screens and opens
 * MainActivity. The countDownTimer field is shared by init, the resend path and onDestroy, and it
 * exists only when the phone extra is non-empty.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.util.ClickFilter;
import com.example.xixin.ActivityStack;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.AssistVerifyBean;
import com.example.xixin.baen.CaptchaBean;
import com.example.xixin.baen.CheckCaptchaBean;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.HomeMenuUtil;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.VerifyEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputCodeActivity extends com.example.sealsignbao.base.BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    VerifyEditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_new_device_tip)
    TextView tvNewDeviceTip;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.tv_tip)
    TextView tvTip;


    /**
     * type comes from the intent: "0" for registration, "1" for quick login, "2" for SMS
     * verification. It picks the title in init and the next step after a correct code. phone is
     * both the number shown and the account sent in every request.
     */
    private String type, phone;
    private CountDownTimer countDownTimer;
    /**
     * Loading dialog used only around the login request; both login callbacks dismiss it.
     */
    Dialog progressDialog;

    @Override
    public void init(Bundle savedInstanceState) {

        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        progressDialog = DialogUtil.createLoadingDialog(this);
        // Without a phone number no countdown is created and no completion listener is attached,
        // so countDownTimer stays null and a typed code is never checked.
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
            // Counts 60,000 ms in total, with a tick every 1,000 ms.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adds one to the whole seconds left, so 59,990 ms gives 59 + 1 = 60 and the
                    // first label reads 60 rather than 59.
                    tvCode.setText(String.format("%ss后重新发送", ((millisUntilFinished / 1000) + 1) + ""));
                }

                @Override
                public void onFinish() {
                    // Re-enables the resend label, which requestCaptcha disables after a
                    // successful send.
                    tvCode.setEnabled(true);
                    tvCode.setText("重新发送");
                }
            };
            countDownTimer.start();
            // The listener fires once the widget holds a complete code, and it is the only caller
            // of checkCaptcha in this class.
            etCode.setInputCompleteListener(new VerifyEditText.InputCompleteListener() {
                @Override
                public void onInputComplete(VerifyEditText view, String inputContent) {
                    checkCaptcha(inputContent);
                }
            });
        }

        // The keyboard is requested whether or not a phone number arrived.
        showKeyboard();
        // The "0" test stands alone, while "1" and "2" form an else-if chain. The values differ,
        // so at most one title is set, and any other type keeps the layout's own title.
        if (TextUtils.equals(type, "0")) {
            tvTitle.setText("注册账号");
        }
        if (TextUtils.equals(type, "1")) {
            tvTitle.setText("快捷登录");
        } else if (TextUtils.equals(type, "2")) {
            tvTitle.setText("短信验证");
            // The assist link appears only for type "2" when the caller passed hasEnt as true, but
            // the new-device tip shows for every type "2".
            if (getIntent().getBooleanExtra("hasEnt", false)) {
                showAssistHint();
            }
            tvNewDeviceTip.setVisibility(View.VISIBLE);
        }
    }

    private void showKeyboard() {
        // The one-shot Timer waits 300 ms, cancels itself so its thread ends, and then asks the
        // input method to open on the first box of the code widget.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) etCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                TextView firstInput = etCode.getEditTextList().get(0);
                inputManager.showSoftInput(firstInput, 0);
            }

        }, 300);
    }

    private void showAssistHint() {
        tvVerify.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("收不到短信?请联系企业管理员 辅助验证");
        ClickableSpan authorizationClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                requestAssistVerify();
            }
        };
        // Both spans cover indices 15 to 18, the last four of the text's 19 characters, so only
        // that trailing phrase is colored and tappable.
        builder.setSpan(authorizationClickSpan, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1F83DB")), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the text would
        // show colored but do nothing.
        tvVerify.setMovementMethod(LinkMovementMethod.getInstance());
        tvVerify.setText(builder);
    }

    /**
     * Asks the server for an authorization code tied to this device's stored equipment code. On
     * success the returned verifyCode is handed to AssistVerifyActivity as the "code" extra;
     * onFail does nothing here.
     */
    private void requestAssistVerify() {
        RequestParams requestParams = new RequestParams();
        requestParams.getParams().put("method", "com.shuige.user.getAuthorizationcodeNew");
        requestParams.getParams().put("clientCode", PrefUtil.getEquipmentCode(this));
        BaseTask baseTask = new BaseTask<>(this, com.example.xixin.http.HttpUtil.getmInstance(this).verifyAssist(requestParams.getParams()));
        baseTask.handleResponse(new BaseTask.ResponseListener<AssistVerifyBean>() {
            @Override
            public void onSuccess(AssistVerifyBean data) {
                Intent assistIntent = new Intent(InputCodeActivity.this, AssistVerifyActivity.class);
                assistIntent.putExtra("code", data.verifyCode);
                startActivity(assistIntent);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    /**
     * Signs the entered code together with the method name, phone, app key, timestamp and the
     * params' current sign, stores the result as the new sign, and sends the same values as
     * separate fields. A response without a body gives a data-error toast. A code other than "0"
     * shows the retry tip and leaves the user on this screen, and a network failure shows the
     * generic toast string.
     */
    public void checkCaptcha(String inputContent) {
        RequestParams params = new RequestParams();
        String sign = SignUtil.sign(inputContent, "com.shuige.message.checkCaptcha", phone, params.getAppKey(), params.getTimestamp(), params.getSign());
        params.setSign(sign);
        com.example.xixin.http.HttpUtil.getmInstance(this).verifyCaptcha("com.shuige.message.checkCaptcha", params.getVersion(), params.getTimestamp(),
                params.getAppKey(), params.getFormat(), params.getSign(), phone, inputContent).enqueue(new Callback<CheckCaptchaBean>() {
            @Override
            public void onResponse(Call<CheckCaptchaBean> call, Response<CheckCaptchaBean> response) {
                if (response.body() == null) {
                    showToast("数据异常");
                } else {
                    // "0" is the success code. With type "0" this activity stays open under
                    // RegisterSetPwdActivity, unlike the login path, which finishes it.
                    if ("0".equals(response.body().getCode())) {
                        if (TextUtils.equals(type, "0")) {
                            Intent intent = new Intent(InputCodeActivity.this, RegisterSetPwdActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("code", inputContent);
                            startActivity(intent);
                        } else if (TextUtils.equals(type, "1")
                                || TextUtils.equals(type, "2")) {
                            // The "pwd" extra is passed through and saved only when non-empty, so
                            // a login without it leaves the stored password untouched.
                            loginByCode(inputContent, getIntent().getStringExtra("pwd"));
                        }
                    } else {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText("验证码输入有误，请重新输入");
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckCaptchaBean> call, Throwable t) {
                InputCodeActivity.this.showToast(InputCodeActivity.this.getString(R.string.toastmsg));
            }
        });
    }

    /**
     * Builds the message-login map with phone as both mobile and loginName, the equipment code
     * only when one is stored, Build.MODEL as equipmentType, and the IMEI or stored device id. It
     * then signs the whole map through SignUtil.signParams before posting, and the progress dialog
     * is dismissed first in both callbacks.
     */
    private void loginByCode(final String inputContent, final String pwd) {
        progressDialog.show();
        Log.e("air", "loginByCode: " + application);
        final String equipmentCode = PrefUtil.getEquipmentCode(application);
        final String equipmentModel = Build.MODEL;
        RequestParams params = new RequestParams();
        Map<String, String> mp = params.getParams();
        mp.put("mobile", phone);
        mp.put("loginName", phone);
        mp.put("method", "com.shuige.user.msgLoginForApp");
        mp.put("captcha", inputContent);
        if (!TextUtils.isEmpty(equipmentCode)) {
            mp.put("equipmentCode", equipmentCode);
        }
        mp.put("equipmentType", equipmentModel);
        mp.put("equipmentImei", getImei());
        mp.put("appType", "0");
        com.example.xixin.http.HttpUtil.getmInstance(this).login(SignUtil.signParams(params.getParams())).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                progressDialog.dismiss();
                LoginBean loginBean = response.body();
                if (loginBean == null) {
                    showToast("数据异常");
                } else {
                    // HomeMenuUtil.init runs for any non-null body, even when data is null and the
                    // login fails.
                    HomeMenuUtil.init(InputCodeActivity.this);
                    // Non-null data means success. The token and password go to UserSession, the
                    // user type and paths go into BaseApplication statics, and the login time is
                    // saved as "yyyy-MM-dd HH:mm:ss" text.
                    if (loginBean.getData() != null) {
                        UserSession.getInstance(application).setUserName(phone);
                        String token = loginBean.getData().getToken();
                        String userType = loginBean.getData().getUserType();
                        Log.e("TOKEN:", "userType=" + userType + ",userName:" + loginBean.getData().getUserName());
                        UserSession.getInstance(application).setToken(token);
                        BaseApplication.setCurrentFormId(userType);
                        BaseApplication.contractPath = phone;
                        if (!TextUtils.isEmpty(pwd)) {
                            UserSession.getInstance(application).setPassword(pwd);
                            BaseApplication.sealPath = pwd;
                        }
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

//获取当前时间
                        Date curDate = new Date(System.currentTimeMillis());
                        String time = formatter.format(curDate);
                        PrefUtil.saveLoginTime(application, time);
                        HomeMenuUtil.setPhone(phone);
                        PrefUtil.saveUserName(application, loginBean.getData().getUserName());
                        PrefUtil.saveLoginInfo(application, loginBean);
                        // Finishes every LoginByCodeActivity, LoginActivity and
                        // AuthedLoginActivity on the app's stack before opening MainActivity and
                        // finishing this screen, so none of those login steps stays behind the
                        // main screen.
                        ActivityStack activityStack = ((BaseApplication) getApplication()).getActivityStack();
                        activityStack.finishActivitiesOf(LoginByCodeActivity.class);
                        activityStack.finishActivitiesOf(LoginActivity.class);
                        activityStack.finishActivitiesOf(AuthedLoginActivity.class);
                        Intent intent = new Intent(InputCodeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // With no data, the message decides the toast. A missing message gives a
                        // plain failure, the expired-request message blames the device clock and
                        // opens the system date settings, and any other message is appended to the
                        // failure toast.
                        if (loginBean.getMsg() == null) {
                            showToast("登录失败");
                        } else if (loginBean.getMsg().equals("请求已过期")) {
                            showToast("登录失败，你的系统时间不准确，请设置");
                            Intent settings = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivity(settings);
                        } else {
                            Log.e("TAG:", "登录失败");
                            showToast("登录失败，" + loginBean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                progressDialog.dismiss();
                showToast("登录失败，请稍后重试");
            }
        });
    }

    /**
     * Returns the telephony device id when READ_PHONE_STATE is granted and that id is non-null;
     * otherwise it falls back to the id kept by PrefUtil.
     */
    private String getImei() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return PrefUtil.getDeviceId(this);
        }
        if (tm.getDeviceId() == null) {
            imei = PrefUtil.getDeviceId(this);
        } else {
            imei = tm.getDeviceId();
        }
        return imei;
    }

    /**
     * Instance shortcut that passes this screen's phone, resend label and countdown to the shared
     * static version.
     */
    private void requestCaptcha() {
        requestCaptcha(this, phone, tvCode, countDownTimer);
    }

    /** Sends phone its SMS code; once sent, tvCode waits out countDownTimer. The forgotten-password screen sends its code here too. */
    static void requestCaptcha(final com.example.sealsignbao.base.BaseActivity activity, String phone, final TextView tvCode, final CountDownTimer countDownTimer) {

        // The sign covers the method name, phone, app key, timestamp and prior sign, but no code,
        // and it replaces the params' sign before the fields go out one by one. Only a "0" reply
        // disables the label and restarts the countdown; other replies toast the server's message.
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        String sign = SignUtil.sign("com.shuige.message.getCaptcha", phone, params.getAppKey(), params.getTimestamp(), params.getSign());
        params.setSign(sign);
        com.example.xixin.http.HttpUtil.getmInstance(activity).sendCaptcha("com.shuige.message.getCaptcha", params.getVersion(), params.getTimestamp(),
                params.getAppKey(), params.getFormat(), params.getSign(), phone).enqueue(new Callback<CaptchaBean>() {
            @Override
            public void onResponse(Call<CaptchaBean> call, Response<CaptchaBean> response) {
                if (response.body() == null) {
                    activity.showToast("数据异常");
                } else {
                    if ("0".equals(response.body().getCode())) {
                        activity.showToast(activity.getString(R.string.send_code));
                        tvCode.setEnabled(false);
                        countDownTimer.start();
                    } else {
                        activity.showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CaptchaBean> call, Throwable t) {
                activity.showToast("获取短信验证码失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer touch tvCode after the screen is gone. The null
        // check covers the case where no phone arrived and no timer was made.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.tv_code, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // ClickFilter gates repeated taps on the resend label before a new code is
                // requested.
                if (ClickFilter.isValidClick()) {
                    requestCaptcha();
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
