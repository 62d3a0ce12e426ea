/*
 * First registration screen. The register button is enabled only while the phone field holds
 * non-blank text. A tap checks the phone format and then asks the server whether the number
 * already exists. If it does not, the app requests an SMS captcha and, on code "0", opens
 * InputCodeActivity with the phone and type "0". Validation messages go in tvTip, and network
 * failures are shown as toasts. The agreement sentence contains a tappable span that opens
 * ShowProtocolActivity.
 */
package com.example.xixin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.util.ClickFilter;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.BaseEntity;
import com.example.xixin.baen.CaptchaBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.view.EditTextWithDelete;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册
 */

public class RegisterNewActivity extends com.example.sealsignbao.base.BaseActivity {
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.et_phone)
    EditTextWithDelete etPhone;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @Override
    public void init(Bundle savedInstanceState) {
        // The tip stays hidden until a check fails, and typing non-blank text hides it again.
        tvTip.setVisibility(View.GONE);
        setupProtocolText();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so input of only spaces counts as empty and keeps the
                // button disabled.
                if (!TextUtils.isEmpty(s.toString().trim())) {

                    tvTip.setVisibility(View.GONE);
                    tvRegister.setEnabled(true);
                } else {
                    tvRegister.setEnabled(false);
                }
            }
        });
    }

    private void setupProtocolText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Span offsets 10 to 18 are end-exclusive. Index 9 is the space, so indices 10–17 are
        // exactly the eight characters "示例用户使用协议" at the end. Changing this text means changing
        // both span ranges.
        ssb.append("点击注册即表示同意 示例用户使用协议");
        // 添加点击事件
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap on the link opens the agreement only when ClickFilter.isValidClick()
                // returns true.
                if (ClickFilter.isValidClick()) {
                    startActivity(new Intent(RegisterNewActivity.this, ShowProtocolActivity.class));
                }
            }
        }, 10, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(ssb);
        // 设置部分文字颜色
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1F83DB")), 10, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not send touches to the ClickableSpan.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the colour span is added, so the shown text carries both the
        // link and the colour.
        tvProtocol.setText(ssb);
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_new;
    }


    @OnClick({R.id.tv_back, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_register:
                // Validation and the server check run only when ClickFilter accepts the tap.
                if (ClickFilter.isValidClick()) {
                    final String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText("手机号不能为空");
                        return;
                    }
                    // Both checks stop before any network call, and the order decides which
                    // message is shown: an empty field gets "手机号不能为空", a wrong format gets
                    // "手机号输入不正确".
                    if (!isValidPhone(phone)) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText("手机号输入不正确");
                        return;
                    } else {
                        tvTip.setVisibility(View.GONE);
                    }
                    // 判断手机号是否注册过
                    checkPhoneRegistered(phone);
                }
                break;
        }
    }

    /**
     * 判断手机号码是否注册过
     */
    private void checkPhoneRegistered(final String phone) {
        // The operation name is given through setMethod and also as a "method" entry in the map
        // that checkStatus sends.
        RequestParams params = new RequestParams();
        params.setMethod("com.shuige.admin.existMobile");
        params.getParams().put("mobile", phone);
        params.getParams().put("method", "com.shuige.admin.existMobile");
        Call<BaseEntity<Boolean>> call = HttpUtil.getmInstance(this).checkStatus(params.getParams());
        new BaseTask<Boolean>(this, call).handleResponse(new BaseTask.ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                boolean registered = result;
                // true means the number is already registered. In that case the captcha is not
                // requested and the user sees "账号已存在".
                if (registered) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("账号已存在");
                } else {
                    //获取验证码
                    requestCaptcha();
                }
            }

            @Override
            public void onFail() {
                showToast("连接超时");
            }
        });
    }

    private void requestCaptcha() {
        // The phone is read again from the field at the moment the captcha is requested.
        final String phone = etPhone.getText().toString().trim();
        // The signature set just below is computed from the method name, phone, and this object's
        // nonce, timestamp and current sign. sendCaptcha then sends that same nonce and timestamp
        // with the new sign.
        RequestParams params = new RequestParams(RequestParams.APP_KEY, true);
//发送短信
        params.setSign(SignUtil.sign("com.shuige.message.getCaptcha", phone,
                params.getNonce(), params.getTimestamp(),
                params.getSign()));
        Call<CaptchaBean> call = HttpUtil.getmInstance(this).sendCaptcha("com.shuige.message.getCaptcha",
                params.getVersion(), params.getTimestamp(), params.getAppKey(),
                params.getNonce(), params.getSign(), phone);
        call.enqueue(new Callback<CaptchaBean>() {
            @Override
            public void onResponse(Call<CaptchaBean> call, Response<CaptchaBean> response) {
                if (response.body() == null) {
                    showToast("数据异常");
                } else {
                    // Code "0" means the SMS was sent. Only then does the flow move on, passing
                    // the phone along with type "0".
                    if ("0".equals(response.body().getCode())) {
                        showToast(getString(R.string.send_code));
                        Intent intent = new Intent(RegisterNewActivity.this, InputCodeActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    } else {
                        showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CaptchaBean> call, Throwable t) {
                showToast("获取短信验证码失败");

            }
        });
    }

    /**
     * 验证手机号码
     */
    public boolean isValidPhone(String phoneNumber)
            throws PatternSyntaxException {
        // The pattern matches exactly 11 digits that start with 1. For example, "12345678901"
        // matches, while a 10-digit number or one starting with 2 fails.
        String regPhone = "^(1[0-9][0-9]\\d{8}$)";
        Pattern p = Pattern.compile(regPhone);
        Matcher m = p.matcher(phoneNumber);
        if (m.matches())
            return true;
        else
            return false;
    }
}
