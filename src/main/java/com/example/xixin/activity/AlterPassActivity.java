/*
 * A screen for changing the account password: the user types the old and new password, can switch
 * each field between plain and masked text, and confirms with a single button. A tap on confirm
 * runs validateInput, and only a passing result leads to submitPassword. submitPassword builds
 * RequestParams, signs them with the session token, and sends them through HttpUtil without
 * blocking. A reply with code "0" saves the new password to UserSession and
 * BaseApplication.sealPath and closes the screen. The view fields are filled by
 * AlterPassActivity_ViewBinding before any click handler can run.
 */
package com.example.xixin.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlterPassActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.et_oldPass)
    EditText et_oldPass;
    @BindView(R.id.et_newPass)
    EditText et_newPass;
    @BindView(R.id.tv_beSure)
    TextView tv_beSure;
    @BindView(R.id.ic_showpwd)
    ImageView ic_showpwd;
    @BindView(R.id.ic_hidepwd)
    ImageView ic_hidepwd;
    @BindView(R.id.ic_showpwd_again)
    ImageView ic_showpwd_again;
    @BindView(R.id.ic_hidepwd_again)
    ImageView ic_hidepwd_again;
    /**
     * Holds the signature from the latest submitPassword call and is overwritten on each
     * submission.
     */
    String sign;
    /**
     * Read by submitPassword, which signs and sends this value.
     */
    String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activ_alterpassword;
    }

    /**
     * 验证输入的格式
     *
     */
    public boolean validateInput() {
        // Every check uses trimmed text, so a field of only spaces counts as empty. The checks
        // stop at the first failure, so at most one toast appears.
        if (et_oldPass.getText().toString().trim().length() == 0) {
            showToast("请输入旧密码!");
            return false;
        }

        if (et_newPass.getText().toString().trim().length() == 0) {
            showToast("请输入新密码!");
            return false;
        }
        // Example: old "abc12" (5 characters after trimming) fails here even if the new one is
        // "abcdef". Both fields need at least six characters.
        if (et_oldPass.getText().toString().trim().length() < 6 || et_newPass.getText().toString().trim().length() < 6) {
            showToast("密码长度不能少于6位!");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics session spans exactly the
        // time the screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * One handler serves all six clickable views and chooses the action by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_beSure, R.id.ic_showpwd, R.id.ic_hidepwd, R.id.ic_showpwd_again, R.id.ic_hidepwd_again})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_beSure:
                // The request is sent only when validation passes. A failed check has already
                // shown its toast.
                if (validateInput()) {
                    submitPassword();
                }
                break;
            //明文
            case R.id.ic_showpwd:
                // HideReturnsTransformationMethod shows the characters as typed. The show icon is
                // hidden and the hide icon shown, so the next tap on this pair masks the text
                // again.
                et_oldPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ic_showpwd.setVisibility(View.GONE);
                ic_hidepwd.setVisibility(View.VISIBLE);
                break;
            case R.id.ic_showpwd_again:
                et_newPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ic_showpwd_again.setVisibility(View.GONE);
                ic_hidepwd_again.setVisibility(View.VISIBLE);
                break;
            //密文
            case R.id.ic_hidepwd:
                // PasswordTransformationMethod masks the text. The icons swap back so the next tap
                // reveals it.
                et_oldPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ic_hidepwd.setVisibility(View.GONE);
                ic_showpwd.setVisibility(View.VISIBLE);
                break;
            case R.id.ic_hidepwd_again:
                et_newPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ic_hidepwd_again.setVisibility(View.GONE);
                ic_showpwd_again.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 修改密码
     *
     */
    public void submitPassword() {
        // The token is read fresh from UserSession on every submission rather than cached between
        // calls.
        token = UserSession.getInstance(this).getToken();
        RequestParams params = new RequestParams();
        params.setMethod("com.shuige.user.modifyPass");
        params.setOldPass(et_oldPass.getText().toString().trim());
        params.setNewPass(et_newPass.getText().toString().trim());
        // The signature is computed before setSign, so the sign argument is whatever value
        // RequestParams holds at that point. The argument order here is the order
        // SignUtil.modifyPassSign receives.
        sign = SignUtil.modifyPassSign(params.getMethod(), params.getAppKey(), params.getOldPass(), params.getVersion(), params
                .getNewPass(), token, params.getSign());
        params.setSign(sign);
        // The same method, app key, token, passwords and new sign are passed to the service, along
        // with the timestamp and format taken from params.
        Call<BaseResponse> call = HttpUtil.getmInstance(mcontext).changePassword(params
                .getMethod(), params.getVersion(), params.getTimestamp(), params.getAppKey(), token, params
                .getOldPass(), params.getNewPass(), params.getFormat(), params.getSign());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A null body, such as from an unsuccessful HTTP status, shows the generic message
                // and skips all further handling.
                if (response.body() == null) {
                    showToast(getString(R.string.toastmsg));
                    return;
                }
                // Success is recognised only by the code string "0". The stored password and
                // sealPath are both set to the trimmed new password before the screen finishes.
                if (response.body().getCode().equals("0")) {
                    Log.e("TAG", "密码修改成功！");
                    UserSession.getInstance(AlterPassActivity.this).setPassword(params.getNewPass());
                    BaseApplication.sealPath = params.getNewPass();
                    AlterPassActivity.this.finish();
                } else {
                    Log.e("TAG", "密码修改失败！");
                }
                // The server message is shown for both success and failure whenever one is
                // present.
                if(response.body().getMsg() != null){
                    Toast.makeText(AlterPassActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
               // Network errors and response conversion errors end here with the same generic
               // message as an empty body.
               showToast(getString(R.string.toastmsg));
            }
        });
    }
}
