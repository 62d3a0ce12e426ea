/*
 * Shows one seal's name and state from the launch extras, checks the typed password against the
 * session's stored password, then asks the backend to stop or start the seal. init reads the
 * extras "sealname", "sealtype" and "sealId", builds the loading and confirm dialogs, and picks an
 * icon. A tap on tv_loc with a matching password does one of two things. For sealtype "0" it opens
 * the confirm dialog, whose positive button calls disableSeal. For any other type it calls
 * enableSeal directly. Both request methods send a signed request and, on success, finish with the
 * launch intent carrying a new sealtype. init must run before any click, because it creates the
 * dialogs and sets sealId.
 */
package com.example.xixin.sealmap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.view.ConfirmDialog;

/**
 * 印章锁定
 */

public class SealLocAct extends BaseActivity {

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.iv_loc)
    ImageView ivLoc;
    @BindView(R.id.tv_sealname)
    TextView tvSealname;
    /**
     * These three are copied from the launch extras in init. sealId is sent as signetId and is
     * also the first input to the signature. sealType decides whether a tap stops or starts the
     * seal.
     */
    private String sealName;
    private String sealType;
    private String sealId;

    @BindView(R.id.et_pwd)

    EditText

            etPwd;


    @BindView(R.id.tv_loc)

    TextView

            tvLoc;


    /**
     * Stays null when the activity was launched without extras; init then closes the screen.
     */
    private Bundle intentExtras;


    /**
     * Shown at the start of each request and dismissed in both outcomes; on failure it is
     * dismissed only if the activity is not already finishing.
     */
    Dialog progressDialog;
    ConfirmDialog commonDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.seal_lock;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        intentExtras = getIntent().getExtras();
        progressDialog = DialogUtil.createLoadingDialog(this);
        // The dialog is built once here and reused on every tap. Its positive button is the only
        // path that reaches disableSeal.
        commonDialog = new ConfirmDialog(this, getLayoutInflater());
        commonDialog.setCancelable(true);
        commonDialog.setTitle("");
        commonDialog.setMessage("印章被锁定后将将不可以被使用，为了不影响公司的业务运行，请谨慎使用该操作");
        commonDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs through BaseTask's listener, so the dialog is dismissed right
                // away, while the loading dialog covers the wait.
                disableSeal();
                commonDialog.dismiss();
            }
        });
        // Without extras there is no sealId to act on, so the screen shows an error toast and
        // finishes instead of rendering.
        if (intentExtras != null) {
            sealName = intentExtras.getString("sealname");
            sealType = intentExtras.getString("sealtype");
            sealId = intentExtras.getString("sealId");
            // Only the exact string "0" gets the iv_jias icon and, in onClick, the
            // confirm-then-stop path. Every other value gets iv_jies and the start path.
            if ("0".equals(sealType)) {
                tvHeadmiddle.setText("");
                ivLoc.setImageResource(R.mipmap.iv_jias);
                tvSealname.setText(sealName + "");
                tvLoc.setText("");
            } else {
                tvHeadmiddle.setText("");
                tvSealname.setText(sealName + "");
                tvLoc.setText("");
                ivLoc.setImageResource(R.mipmap.iv_jies);
            }
        } else {
            showToast("发生未知错误");
            finish();
        }
        icHeadleft.setImageResource(R.mipmap.ic_back);
    }

    public void enableSeal() {
        progressDialog.show();
        String api_method = "com.shuige.signet.on";
        // Each call builds a fresh RequestParams, so every request carries its own nonce and
        // timestamp.
        RequestParams mRequestParams = new RequestParams(RequestParams.API_BASE, true);
        mRequestParams.setApi(api_method);
        mRequestParams.params.put("method", mRequestParams.getMethod());
        mRequestParams.params.put("token", UserSession.getInstance(this).getToken());
        mRequestParams.params.put("signetId", sealId);
        // The nonce, timestamp and version are read from the same RequestParams instance that is
        // sent, so the signature covers the values the request actually carries. The sign
        // parameter is added only after the other params are in place.
        String sign = SignUtil.sign(sealId, mRequestParams.getMethod(), mRequestParams.getNonce(), mRequestParams.getTimestamp(), mRequestParams.getVersion(), UserSession.getInstance(this).getToken());
        mRequestParams.params.put("sign", sign);
        new BaseTask<String>(this, HttpUtil.getmInstance(this).fetchSignetText(mRequestParams.params)).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                showToast("");
                // Reuses the launch intent, so its original extras such as sealname and sealId
                // travel back together with sealtype "2". The caller receives this intent with
                // RESULT_CANCELED.
                Intent intent = getIntent();
                intent.putExtra("sealtype", "2");
                setResult(RESULT_CANCELED, intent);
                finish();

            }

            @Override
            public void onFail() {
                // If the activity is already closing, the dialog and toast are left untouched.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    showToast("");
                }
            }
        });
    }

    public void disableSeal() {
        progressDialog.show();
        String api_method = "com.shuige.signet.stop";
        RequestParams mRequestParams = new RequestParams(RequestParams.API_BASE, true);
        mRequestParams.setApi(api_method);
        mRequestParams.params.put("method", mRequestParams.getMethod());
        mRequestParams.params.put("token", UserSession.getInstance(this).getToken());
        mRequestParams.params.put("signetId", sealId);
        String sign = SignUtil.sign(sealId, mRequestParams.getMethod(), mRequestParams.getNonce(), mRequestParams.getTimestamp(), mRequestParams.getVersion(), UserSession.getInstance(this).getToken());
        mRequestParams.params.put("sign", sign);
        new BaseTask<String>(this, HttpUtil.getmInstance(this).fetchSignetText(mRequestParams.params)).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                showToast("");
                Intent intent = getIntent();
                // Same flow as enableSeal, but it reports sealtype "3" after the stop call
                // succeeds.
                intent.putExtra("sealtype", "3");
                setResult(RESULT_CANCELED, intent);
                finish();

            }

            @Override
            public void onFail() {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    showToast("");
                }
            }
        });
    }

    @OnClick({

            R.id.tv_loc,

            R.id.layout_return})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.tv_loc:
                // The emptiness check trims the input, but the comparison below uses the raw text.
                // As a result, input with surrounding spaces passes this check yet fails the
                // match.
                if (etPwd.getText().toString().trim().length() > 0) {
                    //校验密码
                    if (UserSession.getInstance(this).getPassword().equals(etPwd.getText().toString())) {

                        // A type "0" seal goes through the confirmation dialog before it is
                        // stopped. Other types are started immediately with no confirmation.
                        if (sealType.equals("0")) {
                            commonDialog.show();
                        } else {
                            enableSeal();
                        }
                    } else {
                        showToast("");

                    }


                } else {
                    showToast("");
                }
                break;
            default:
                break;
        }

    }
}
