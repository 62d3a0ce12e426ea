/*
 * Shows a returning user's name and avatar and lets them log in by face verification, switch to
 * password or SMS login through a bottom dialog, or go to registration. Setup asks the face
 * service for an access token in the background, and needTokenRefresh stays true until the
 * callback brings back a non-empty token. Until then the face-login button only retries the token
 * request. Face verification is started for a result under request code 10001. A true
 * "result_intent" extra opens MainActivity and finishes this screen. Two back presses within 2
 * seconds send the user to the home screen.
 */
package com.example.xixin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.realname.APIService;
import com.example.sealsignbao.realname.Config;
import com.example.sealsignbao.realname.FacePublicVerifyActivity;
import com.example.sealsignbao.realname.OnResultListener;
import com.example.sealsignbao.realname.exception.FaceException;
import com.example.sealsignbao.realname.model.AccessToken;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.AppConfig;
import com.example.xixin.uitl.UserSession;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

//预先授权的登录界面
public class AuthedLoginActivity extends AppCompatActivity {

    /**
     * Time in milliseconds of the last back press that showed the exit hint; the starting 0 makes
     * the first press always show the hint.
     */
    private long lastBackPressTime = 0;
    @BindView(R.id.ic_head)
    CircleImageView icHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    private ImageLoader imageLoader;
    /**
     * Starts true and is set to false only by a successful token callback; while true, the
     * face-login button retries the token request instead of opening verification.
     */
    boolean needTokenRefresh = true;
    /**
     * Built once by showLoginTypeDialog during setupViews, so it is non-null for the rest of the
     * activity's life.
     */
    private Dialog loginTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authed_login);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because setupViews writes to tvPhone and icHead.
        setupViews();
    }

    public void setupViews() {
        tvPhone.setText(UserSession.getInstance(getApplicationContext()).getUserName());
        initFaceAccessToken();
        loadHeadImage(icHead);
        // Only builds and configures the dialog; it is first shown when bt_change is tapped.
        showLoginTypeDialog();
    }

    @OnClick({R.id.bt_change, R.id.bt_face_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //切换登录方式
            case R.id.bt_change:
                // The dialog is shown only when ClickFilter accepts the click and it is not
                // already showing, so repeated taps do not re-show it.
                if (ClickFilter.isValidClick() && loginTypeDialog != null && !loginTypeDialog.isShowing()) {
                    loginTypeDialog.show();
                }
                break;
            //人脸核身登录
            case R.id.bt_face_login:
                if (ClickFilter.isValidClick()) {
                    // Without a token the tap only starts another request and returns; the user
                    // has to tap again once the callback has cleared the flag.
                    if (needTokenRefresh) {
                        ToastHelper.getInstance().showToast(getApplicationContext(), "在线活体token获取失败,正在重新获取");
                        initFaceAccessToken();
                        return;
                    }
                    //开启人脸核身页面
                    Intent intent = new Intent(getApplicationContext(), FacePublicVerifyActivity.class);
                    //人脸核身的登录版本
                    intent.putExtra("verify", false);
                    //上传人脸标识,false表示不上传
                    intent.putExtra("uplou_face", false);
                    // 10001 is the request code that onActivityResult matches to recognise a
                    // finished verification.
                    startActivityForResult(intent, 10001);
                }
                break;
            //没有账户,去注册
            case R.id.tv_register:
                if (ClickFilter.isValidClick()) {
                    startActivity(new Intent(this, RegisterNewActivity.class));
                }
                break;
        }
    }

    /**
     * 刷新AuthedLoginActivity的头像,人脸核身成功后进入主页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar is reloaded for every result, whatever the request code, including a
        // cancelled verification.
        loadHeadImage(icHead);
        // data is null when the called activity finishes without setting a result intent, so the
        // extra is read only when an intent came back.
        if (requestCode == 10001 && data != null) {
            boolean resultTag = data.getBooleanExtra("result_intent", false);
            if (resultTag) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    //显示用户头像
    public void loadHeadImage(CircleImageView headView) {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_user_header)
                .showImageForEmptyUri(R.drawable.bg_user_header)
                .showImageOnFail(R.drawable.bg_user_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
        // Runs on every call, so each avatar reload (setup and every activity result) calls init
        // again on the shared ImageLoader instance.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.getApplicationContext()));
        //获取自己的头像
        if (null != UserSession.getInstance(this).getHeadPath()) {
            imageLoader.displayImage(AppConfig.imageBaseUrl +
                            UserSession.getInstance(getApplicationContext()).getHeadPath() +
                            "?token=" + UserSession.getInstance(this).getToken(),
                    headView, displayImageOptions);
        } else {
            imageLoader.displayImage(AppConfig.imageBaseUrl + BaseApplication.filePath + "?token=" + UserSession.getInstance(this).getToken(),
                    headView, displayImageOptions);
        }
    }

    //初始化人脸识别的AccessToken
    private void initFaceAccessToken() {
        // The service is initialised before the token request; the result arrives later in one of
        // the two callbacks below.
        APIService.getInstance().init(getApplicationContext());
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // Success needs a non-null result with a non-empty token. A null result, an empty
                // token or onError all leave needTokenRefresh true and show the same failure
                // toast.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    needTokenRefresh = false;
                } else {
                    if (result != null) {
                        ToastHelper.getInstance().showToast(getApplicationContext(), "在线活体token获取失败");
                    } else {
                        ToastHelper.getInstance().showToast(getApplicationContext(), "在线活体token获取失败");
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                ToastHelper.getInstance().showToast(getApplicationContext(), "在线活体token获取失败");
            }

        }, Config.apiKey, Config.secretKey);
    }

    /**
     * 实现了双击退出应用程序的功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with lastBackPressTime 0, a press at t=10000 gives 10000 > 2000, so the
            // hint shows and the time becomes 10000. A press at 11500 gives 1500 and opens the
            // home screen. A press at 13000 instead gives 3000 and shows the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(this,
                        "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Back is always consumed here, so the default back handling never finishes this
            // activity.
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    //初始化登录方式对话框
    private void showLoginTypeDialog() {
        // Inflated without a parent; the dialog's layout params are supplied later in
        // setContentView.
        View loginTypeView = getLayoutInflater().inflate(R.layout.dialog_login_type, null);
        // 密码登录
        loginTypeView.findViewById(R.id.bt_pwd_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthedLoginActivity.this, LoginActivity.class);
                intent.putExtra("loginType", "1");
                startActivity(intent);
                // The dialog is dismissed after the login screen starts, and this activity stays
                // on the back stack.
                loginTypeDialog.dismiss();
            }
        });

        // 手机短信验证码登录
        loginTypeView.findViewById(R.id.bt_msg_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AuthedLoginActivity.this, LoginByCodeActivity.class));
                loginTypeDialog.dismiss();
            }
        });

        // 取消
        loginTypeView.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginTypeDialog.dismiss();
            }
        });
        // The dialog uses the loginTypeStyle theme, gets full width and wrap-content height, and
        // has an enter/exit animation set on its window.
        loginTypeDialog = new Dialog(this, R.style.loginTypeStyle);
        loginTypeDialog.setContentView(loginTypeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = loginTypeDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        // The vertical offset is set to the display height in pixels, a large value that moves the
        // dialog toward the bottom of the screen.
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        // Applies the edited attributes to the dialog's window, which is what makes the position
        // and size changes above take effect.
        loginTypeDialog.onWindowAttributesChanged(lp);
        // 设置点击外围解散
        loginTypeDialog.setCanceledOnTouchOutside(true);
    }
}
