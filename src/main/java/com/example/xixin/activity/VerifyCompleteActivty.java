package com.example.xixin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.baen.AccountTypeBean;

/**
 * Tells the user the device was vouched for (extra "account", the push's AccountTypeBean): the
 * device is now authorized, and the user logs in again on it.
 */
public class VerifyCompleteActivty extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        AccountTypeBean account = (AccountTypeBean) getIntent().getSerializableExtra("account");
        ((TextView) findViewById(R.id.tv_notice_title)).setText(R.string.push_verify_complete_title);
        ((TextView) findViewById(R.id.tv_notice_message)).setText(
                getString(R.string.push_verify_complete_message, account == null ? "" : account.phone));
        findViewById(R.id.btn_notice_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerifyCompleteActivty.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
