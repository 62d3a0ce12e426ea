package com.example.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.xixin.R;
import com.example.xixin.activity.AlterPassActivity;
import com.example.xixin.activity.AuthedDeviceActivity;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.LoginActivity;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.UserSession;

/**
 * Settings: change the password, see the authorized devices, log out.
 */
public class NewSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        findViewById(R.id.layout_return).setOnClickListener(this);
        findViewById(R.id.tv_alter_pass).setOnClickListener(this);
        findViewById(R.id.tv_authed_device).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.tv_alter_pass:
                startActivity(new Intent(this, AlterPassActivity.class));
                break;
            case R.id.tv_authed_device:
                startActivity(new Intent(this, AuthedDeviceActivity.class));
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /** Forgets the login (as a refused token check does) and opens the login screen alone. */
    private void logout() {
        PrefUtil.saveLoginData(this, null);
        PrefUtil.setTokenCheckTime(this, "");
        PrefUtil.saveUserData(this, null);
        UserSession.getInstance(this).setToken(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
