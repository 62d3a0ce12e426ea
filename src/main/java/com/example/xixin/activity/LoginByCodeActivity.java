/*
 * Runs the phone-number login screen. It prefills the stored user's number, validates the entry as
 * the user types and when the field loses focus, then on next asks the server whether the number
 * is registered before requesting an SMS code. A registered number leads to sendCaptcha, which on
 * a "0" reply opens InputCodeActivity with the phone and type "1"; an unknown number opens a
 * dialog offering registration or a new entry. init must run before any request because it creates
 * the loading dialog that sendCaptcha shows. The underline colors are switched by the watcher, the
 * focus listener and showError, and a visible tip means an error is displayed.
 */
package com.example.xixin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.api.AppConfig;
import com.example.xixin.baen.BaseEntity;
import com.example.xixin.baen.CaptchaBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.DialogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 验证码登录
 */
public class LoginByCodeActivity extends com.example.sealsignbao.base.BaseActivity {

    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.ic_head)
    CircleImageView icHead;
    @BindView(R.id.et_phone)
    AutoCompleteTextView etPhone;
    @BindView(R.id.view_phone)
    View viewPhone;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.view_bg)
    View viewBg;

    /**
     * Created at the end of init and shown only while the captcha request is in flight; both
     * result callbacks dismiss it.
     */
    Dialog loadingDialog;
    private ImageLoader imageLoader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The error tip starts hidden, and the focus and watcher logic treat its visibility as
        // meaning an error is currently displayed.
        tvTip.setVisibility(View.GONE);
        String userAccount = UserSession.getInstance(getApplicationContext()).getUserName();
        // A stored user name means a returning user. The number is prefilled with the cursor at
        // its end and next is enabled at once, because the watcher is added afterwards and only
        // reacts to later edits.
        if (!TextUtils.isEmpty(userAccount)) {
            tvWelcome.setText("欢迎回来");
            tvNext.setEnabled(true);
            etPhone.setText(userAccount);
            etPhone.setSelection(userAccount.length());
            viewBg.setVisibility(View.VISIBLE);
            loadHeadImage(icHead);
        } else {
            tvWelcome.setText("欢迎使用玺信商务");
            viewBg.setVisibility(View.GONE);
            icHead.setImageResource(R.mipmap.ic_login_logo);
            icHead.setBackgroundColor(Color.TRANSPARENT);
        }
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank text clears the tip and enables next, recoloring the underline to
                // match focus. Blank text only disables next and leaves an existing tip as it is.
                // The format is not checked here.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    tvTip.setVisibility(View.GONE);
                    tvNext.setEnabled(true);
                    if (!etPhone.isFocused())
                        viewPhone.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    else
                        viewPhone.setBackgroundColor(Color.parseColor("#3D464D"));
                } else {
                    tvNext.setEnabled(false);
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus recolors the underline unless an error is showing, so an error
                // line survives refocusing. Losing focus checks for an empty entry and then the
                // format, and the line returns to the idle color only if neither error is
                // displayed.
                if (hasFocus) {
                    if (tvTip.getVisibility() != View.VISIBLE)
                        viewPhone.setBackgroundColor(Color.parseColor("#3D464D"));
                } else {
                    String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showError(tvTip, viewPhone, "手机号不能为空");
                    } else if (!isValidPhone(phone)) {
                        showError(tvTip, viewPhone, "手机号格式有误，请重新输入");
                    }
                    if (tvTip.getVisibility() != View.VISIBLE) {
                        viewPhone.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    }
                }
            }
        });

        loadingDialog = DialogUtil.createLoadingDialog(this);
    }


    /**
     * 连网加载头像
     */
    public void loadHeadImage(CircleImageView headView) {
        // Loading, empty-URI and failure all show the same placeholder. RGB_565 stores two bytes
        // per pixel instead of the four of ARGB_8888, halving bitmap memory for the avatar.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_user_header) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bg_user_header) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bg_user_header) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); // 建造配置完毕配置完毕

        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration configNet = ImageLoaderConfiguration.createDefault(getApplicationContext());
        imageLoader.init(configNet);


        // The URL is the image base URL, then the stored head path or, when that is null,
        // BaseApplication.filePath, then the session token as a query parameter.
        if (UserSession.getInstance(this).getHeadPath() != null) {
            imageLoader.displayImage(AppConfig.imageBaseUrl + UserSession.getInstance(getApplicationContext()).getHeadPath() + "?token=" + UserSession.getInstance(this).getToken(),
                    headView, options);
        } else {
            imageLoader.displayImage(AppConfig.imageBaseUrl + BaseApplication.filePath + "?token=" + UserSession.getInstance(this).getToken(),
                    headView, options);
        }

    }

    @OnClick({R.id.tv_back, R.id.tv_next, R.id.tv_pwd_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                // ClickFilter gates each action so a rapid second tap starts no duplicate request
                // or activity. An empty entry is checked before the format so each gets its own
                // message, and either failure stops before the network call.
                if (ClickFilter.isClickAllowed()) {
                    String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showError(tvTip, viewPhone, "手机号不能为空");
                        return;
                    }
                    if (!isValidPhone(phone)) {
                        showError(tvTip, viewPhone, "手机号格式有误，请重新输入");
                        return;
                    }
                    tvTip.setVisibility(View.GONE);
                    checkPhoneRegistered(phone);
                }
                break;
            case R.id.tv_pwd_login:
                if (ClickFilter.isClickAllowed()) {
                    // If a LoginActivity is already in the app's activity stack, no new one is
                    // started; this screen finishes in either case. loginType "1" is passed only
                    // when a new LoginActivity is created.
                    if (!((BaseApplication) getApplication()).getActivityStack().containsActivity(LoginActivity.class)) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("loginType", "1");
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            case R.id.tv_register:
                if (ClickFilter.isClickAllowed()) {
                    startActivity(new Intent(this, RegisterNewActivity.class));
                }
                break;
        }
    }

    /**
     * 验证是否注册
     */
    private void checkPhoneRegistered(String phone) {
        // The method name is sent both through setMethod and as an explicit "method" parameter
        // alongside the mobile number.
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("com.shuige.admin.existMobile");
        requestParams.getParams().put("mobile", phone);
        requestParams.getParams().put("method", "com.shuige.admin.existMobile");
        Call<BaseEntity<Boolean>> call = HttpUtil.getmInstance(this).checkStatus(requestParams.getParams());
        new BaseTask<>(this, call).handleResponse(new BaseTask.ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean body) {
                // Unboxes the server's answer. True means the number exists and a code is
                // requested; false shows the account-not-found dialog.
                boolean registered = body;
                if (registered) {
                    sendCaptcha();
                } else {
                    showAccountNotFound();
                }
            }

            @Override
            public void onFail() {
                showToast("连接超时");
            }
        });
    }

    /**
     * 账号不存在提示
     */
    private void showAccountNotFound() {
        // Of the two callbacks, negativeButton opens registration and positiveButton clears the
        // phone field, which through the watcher also disables next.
        ThemeDialogUtils.showDialog(mActivity, "", "你输入的账号不存在，请重\n新输入或注册新账号", "注册账号", "重新输入", new ThemeDialogUtils.ButtonClickListener() {
            @Override
            public void negativeButton() {
                startActivity(new Intent(LoginByCodeActivity.this, RegisterNewActivity.class));
            }

            @Override
            public void positiveButton() {
                etPhone.setText("");
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCaptcha() {
        loadingDialog.show();
        // The phone is read again here and kept final, so the callback passes InputCodeActivity
        // the same number that was signed and sent even if the field changes meanwhile.
        final String phone = etPhone.getText().toString().trim();
        RequestParams requestParams = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        // The signature is computed over the method name, the phone, the request's timestamp and
        // client id, and the request's current sign value, and then replaces that value.
        requestParams.setSign(SignUtil.sign("com.shuige.message.getCaptcha", phone, requestParams.getTimestamp(), requestParams.getClientId(), requestParams.getSign()));
        Call<CaptchaBean> call = HttpUtil.getmInstance(this).sendCaptcha("com.shuige.message.getCaptcha",
                requestParams.getVersion(), requestParams.getTimestamp(), requestParams.getClientId(),
                requestParams.getFormat(), requestParams.getSign(), phone);
        call.enqueue(new Callback<CaptchaBean>() {
            @Override
            public void onResponse(Call<CaptchaBean> call, Response<CaptchaBean> response) {
                // Dismissal comes first on both paths so the loading dialog never stays after a
                // reply or failure. A null body, as Retrofit gives for a non-2xx response, is
                // reported as a data error.
                loadingDialog.dismiss();
                if (response.body() == null) {
                    showToast("数据异常");
                    return;
                }
                // Only a code of "0" counts as success; any other code shows the server's message.
                if ("0".equals(response.body().getCode())) {
                    showToast(getString(R.string.send_code));
                    Intent intent = new Intent(LoginByCodeActivity.this, InputCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<CaptchaBean> call, Throwable t) {
                loadingDialog.dismiss();
                showToast("获取短信验证码失败");
            }
        });
    }

    public boolean isValidPhone(String phone) throws PatternSyntaxException {
        // Requires exactly 11 digits with a leading 1. "13800000000" matches, while "1380000000"
        // (ten digits) and "23800000000" fail. The pattern is compiled on every call.
        String regExp = "^(1[0-9][0-9]\\d{8}$)";
        Pattern pattern = Pattern.compile(regExp);
        return pattern.matcher(phone).matches();
    }

    /**
     * Marks the field as in error: the tip becomes visible with the message and the given
     * underline takes the error color.
     */
    public void showError(TextView textView, View view, String message) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
        view.setBackgroundColor(Color.parseColor("#D75440"));
    }


}
