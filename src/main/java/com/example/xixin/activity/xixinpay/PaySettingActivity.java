/*
 * Lets the user see whether a pay password exists and set a new one. init queries the pay user by
 * the session's user name, which serves as the phone number, and writes the state label; a failed
 * query leaves the label as laid out. save checks the two fields locally, then sends the password
 * through updatePayPassword and closes the screen once the server accepts it.
 */
package com.example.xixin.activity.xixinpay;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.baen.PayUserData;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UserSession;

/**
 * Pay settings: whether the user has a pay password, and setting a new one (6 characters, typed
 * twice).
 */
public class PaySettingActivity extends BaseActivity {
    private TextView tvPwdState;
    private EditText etPwd;
    private EditText etPwdAgain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("支付设置");
        tvPwdState = findViewById(R.id.tv_pwd_state);
        etPwd = findViewById(R.id.et_pwd);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        new BaseTask<PayUserData>(mActivity, HttpUtil.getmInstance3(mActivity).queryPayUser(phone()))
                .handleResponse(new BaseTask.ResponseListener<PayUserData>() {
                    @Override
                    public void onSuccess(PayUserData user) {
                        // A null user reads as no password set.
                        tvPwdState.setText(user != null && user.isHasPayPwd() ? "已设置支付密码" : "未设置支付密码");
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    private String phone() {
        return UserSession.getInstance(mActivity).getUserName();
    }

    private void save() {
        String pwd = etPwd.getText().toString();
        // The password must be exactly six characters, with no check on which characters they are:
        // "12345" and "1234567" are both stopped here.
        if (pwd.length() != 6) {
            ToastHelper.getInstance().showToast(mActivity, "请输入6位支付密码");
            return;
        }
        // Compared only after the length check passes, so only one toast shows at a time.
        if (!pwd.equals(etPwdAgain.getText().toString())) {
            ToastHelper.getInstance().showToast(mActivity, "两次输入的密码不一致");
            return;
        }
        new BaseTask<BaseResponse>(mActivity, HttpUtil.getmInstance3(mActivity).updatePayPassword(phone(), pwd))
                .handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        ToastHelper.getInstance().showToast(mActivity, "支付密码已设置");
                        finish();
                    }

                    // On failure the screen stays open with both fields as typed.
                    @Override
                    public void onFail() {
                    }
                });
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
