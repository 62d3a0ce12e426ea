package com.example.xixin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.UserSession;

/**
 * Tells the user this device's authorization was cancelled: the login is forgotten (as logging
 * out does) and the button opens the login screen alone.
 */
public class CancleAuthActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        PrefUtil.saveLoginData(this, null);
        PrefUtil.setTokenCheckTime(this, "");
        PrefUtil.saveUserData(this, null);
        UserSession.getInstance(this).setToken(null);
        ((TextView) findViewById(R.id.tv_notice_title)).setText(R.string.push_auth_cancelled_title);
        ((TextView) findViewById(R.id.tv_notice_message)).setText(R.string.push_auth_cancelled_message);
        findViewById(R.id.btn_notice_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CancleAuthActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
