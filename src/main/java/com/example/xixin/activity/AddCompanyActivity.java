/*
 * Collects an enterprise name and credit code, checks both are filled, and sends them in one
 * signed add request with the session token. The reply's message is always shown. Code "0" sets
 * RESULT_OK and closes the screen, while an empty body or a failed call shows a generic toast and
 * leaves the form open for another try.
 */
package com.example.xixin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.AddCompanyBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an enterprise by its name and credit code; the user becomes its member. The enterprise list
 * that started it reloads on return.
 */
public class AddCompanyActivity extends BaseActivity {
    /**
     * Server method name; it is both sent and signed, so the two uses must stay the same string.
     */
    static final String METHOD = "com.shuige.business.Enterprise.add";
    private EditText etName;
    private EditText etCreditCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_company;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        etName = findViewById(R.id.et_ent_name);
        etCreditCode = findViewById(R.id.et_credit_code);
        findViewById(R.id.layout_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Trimmed values are checked in order, name first, so only the first empty field is reported;
     * a field of only spaces counts as empty.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        String creditCode = etCreditCode.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.ent_name_empty));
            return;
        }
        if (TextUtils.isEmpty(creditCode)) {
            showToast(getString(R.string.ent_credit_code_empty));
            return;
        }
        // One RequestParams supplies the timestamp and version for both the signature and the
        // request, so the signed values match the sent ones.
        RequestParams params = new RequestParams();
        String token = UserSession.getInstance(this).getToken();
        String sign = SignUtil.sign(METHOD, params.getTimestamp(), params.getVersion(), token, params.getSign());
        // Only name and credit code are filled; the remaining optional fields go as null.
        HttpUtil.getmInstance(this).addCompany(METHOD, params.getVersion(), params.getTimestamp(), params.getOpenid(),
                null, sign, token, name, null, creditCode, null, null, null, null)
                .enqueue(new Callback<AddCompanyBean>() {
                    @Override
                    public void onResponse(Call<AddCompanyBean> call, Response<AddCompanyBean> response) {
                        AddCompanyBean body = response.body();
                        // A null body, as Retrofit gives for an unsuccessful HTTP reply, gets the
                        // generic error message.
                        if (body == null) {
                            showToast(getString(R.string.toastmsg));
                            return;
                        }
                        showToast(body.getMsg());
                        if ("0".equals(body.getCode())) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCompanyBean> call, Throwable t) {
                        showToast(getString(R.string.toastmsg));
                    }
                });
    }
}
