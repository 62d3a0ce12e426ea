/*
 * Password step of registration. The phone and code come from the starting intent. The user types
 * a password, can toggle whether it is visible, and must pass length, space and character checks
 * before a signed register request is sent with device details and userType "1". On code "0" it
 * opens RegisterCompleteActivty with the phone and the trimmed password, and that screen logs in
 * and later finishes this one through the activity stack.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.RegisterBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.SignUtil;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterSetPwdActivity extends com.example.sealsignbao.base.BaseActivity {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_seen)
    ImageView ivSeen;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.view_pwd)
    View viewPwd;
    Dialog loadingDialog;
    /**
     * phone and code are read once in init from the extras of the starting intent, then sent
     * unchanged as "mobile" and "captcha".
     */
    private String phone;
    private String code;
    /**
     * Filled once by initDeviceInfo during init and sent as "equipmentImei".
     */
    private String imei;
    private String deviceModel;
    @Override
    public void init(Bundle savedInstanceState) {
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");
        loadingDialog= DialogUtil.createLoadingDialog(this);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input of only spaces counts as empty and disables the confirm button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvSure.setEnabled(false);

                } else {
                    tvSure.setEnabled(true);

                }
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 输入框获取焦点时分隔线变深色，否则变浅灰色
                if (hasFocus) {
                    viewPwd.setBackgroundColor(Color.parseColor("#3D464D"));
                }else {
                    viewPwd.setBackgroundColor(Color.parseColor("#DDDDDD"));
                }
            }
        });
        initDeviceInfo();
    }

    @Override
    public View getReplaceView() {
        return null;
    }
    private void initDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, so the stored device id is used when the permission
        // is missing or the service returns null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            imei = PrefUtil.getDeviceId(application);
        }else {
            if (tm.getDeviceId()==null){
                imei = PrefUtil.getDeviceId(this);
            }else {
                imei = tm.getDeviceId();
            }
        }
        deviceModel = android.os.Build.MODEL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @OnClick({R.id.tv_back, R.id.iv_seen, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_seen:
                // The check needs an exact match: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
                // is 0x01 | 0x80 = 0x81. The visible state sets 0x90 on its own, so the next tap
                // takes the else branch and goes back to 0x81.
                if (etPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivSeen.setImageResource(R.mipmap.pw_visible);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    etPwd.setSelection(etPwd.getText().length());
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivSeen.setImageResource(R.mipmap.pw_disvisible);
                    etPwd.setSelection(etPwd.getText().length());
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                // The checks run in order and stop at the first failure. Length uses the trimmed
                // text, but the space check uses the raw text. For example, " abcdef" passes the
                // length check at 6 characters and is then rejected for its space.
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    showToast("请输入密码!");
                    return;
                }
                if (etPwd.getText().toString().trim().length() < 6) {
                    showToast("密码长度不能少于6位!");
                    return;
                }
                if (etPwd.getText().toString().trim().length() > 16) {
                    showToast("密码长度不能大于16位");
                    return;
                }
                if (containsSpace(etPwd.getText().toString())) {
                    showToast("注册密码不能包含空格");
                    return;
                }
                if (hasNoAlphanumeric(etPwd.getText().toString())) {
                    showToast("密码必须是数字、字母或符号组合");
                    return;
                }
                //注册
                register();
                break;
        }
    }

    public boolean containsSpace(String str) {
        return str.contains(" ");
    }

    public boolean hasNoAlphanumeric(String str) {
        // \w matches a letter, digit or underscore, so "!!!!!!" returns true and is rejected,
        // while "!!!!!a" returns false and is accepted.
        return !Pattern.compile(".*\\w.*").matcher(str).matches();
    }
    public void register(){
        loadingDialog.show();
        String equipmentCode = PrefUtil.getEquipmentCode(this);
        String equipmentType = android.os.Build.MODEL;
        final String password = etPwd.getText().toString().trim();
        RequestParams params = new RequestParams(); // 业务参数集合
        params.getParams().put("mobile", phone);
        params.getParams().put("captcha", code);
        params.getParams().put("method", "com.shuige.user.register");
        params.getParams().put("password", password);

        params.getParams().put("equipmentCode", equipmentCode);

        params.getParams().put("equipmentType", equipmentType);//型号
        params.getParams().put("equipmentImei", imei);
        // Registration always sends userType "1" and appType "0".
        params.getParams().put("userType", "1");//用户类型
        params.getParams().put("appType", "0");
        HttpUtil.getmInstance(this)
                .register(SignUtil.signParams(params.getParams())).enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                loadingDialog.dismiss();
                if (response.body()==null){
                    showToast("数据异常");
                }else {
                    // On success this screen stays open and RegisterCompleteActivty receives the
                    // password, which it uses to log in.
                    if ("0".equals(response.body().getCode())) {
                        showToast("注册成功！");

                        Intent intent = new Intent(RegisterSetPwdActivity.this, RegisterCompleteActivty.class);
                        intent.putExtra("phone",phone);
                        intent.putExtra("password",password);
                        startActivity(intent);
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                // The dialog is dismissed on failure as well, so it does not stay on screen after
                // a network error.
                loadingDialog.dismiss();
                showToast("注册失败，请稍后重试");

            }
        });

    }
}
