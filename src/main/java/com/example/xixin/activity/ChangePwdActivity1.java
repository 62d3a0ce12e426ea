/*
 * Resets a password in two steps on one screen. A valid phone number asks for an SMS code and
 * starts a 60-second countdown on the code button; then the phone, code and new password are
 * validated and sent in a signed request. The timer is built once in init, shared with
 * InputCodeActivity.requestCaptcha, and cancelled in onDestroy.
 */
package com.example.xixin.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resets a forgotten password: the phone gets an SMS code, and the code sets a new password.
 */
public class ChangePwdActivity1 extends com.example.sealsignbao.base.BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView tvGetCode;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        // Ticks once a second for 60 seconds; onTick adds 1 to the whole seconds left so a partial
        // second rounds up, e.g. 59,400 ms shows 60s and 400 ms shows 1s instead of 0s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText((millisUntilFinished / 1000 + 1) + "s后重新发送");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the code button works again and gets its first label
                // back.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Read before the switch because both the code and confirm buttons need it; the pattern
        // accepts exactly 11 digits starting with 1.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_code:
                if (!phone.matches("^1\\d{10}$")) {
                    showToast("手机号格式有误，请重新输入");
                } else {
                    InputCodeActivity.requestCaptcha(this, phone, tvGetCode, countDownTimer);
                }
                break;
            case R.id.tv_sure:
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (!phone.matches("^1\\d{10}$")) {
                    showToast("手机号格式有误，请重新输入");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (pwd.length() < 6 || pwd.length() > 16) {
                    showToast("密码长度应为6-16位");
                } else {
                    resetPassword(phone, code, pwd);
                }
                break;
        }
    }

    private void resetPassword(String phone, String code, String pwd) {
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        String method = "com.shuige.user.resetPassword";
        // The signature covers method, phone, code, password, timestamp and the params' initial
        // sign value, and replaces that value, so the request carries the signed result.
        params.setSign(SignUtil.sign(method, phone, code, pwd, params.getTimestamp(), params.getSign()));
        HttpUtil.getmInstance(this).resetPassword(method, phone, params.getVersion(), params.getTimestamp(),
                params.getAppKey(), pwd, code, params.getFormat(), params.getSign()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() == null) {
                    showToast("数据异常");
                    return;
                }
                showToast(response.body().getMsg());
                // Code "0" is taken as success and closes the screen; on any other code the server
                // message is shown and the form stays filled for a retry.
                if ("0".equals(response.body().getCode())) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showToast(getString(R.string.toastmsg));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer update the button after the screen
        // is gone.
        countDownTimer.cancel();
    }
}
