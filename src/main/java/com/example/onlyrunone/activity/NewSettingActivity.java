/*
 * Shows the settings screen and routes its four rows: back closes the screen, two rows open the
 * password and authorized device screens, and logout clears the stored login before sending the
 * user to the login screen. BaseActivity takes the layout from getLayoutId and calls init, which
 * wires every row to the one onClick.
 */
package com.example.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.xixin.R;
import com.example.xixin.activity.AlterPassActivity;
import com.example.xixin.activity.AuthedDeviceActivity;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.LoginNoticeActivity;
import com.example.xixin.uitl.PrefUtil;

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
        // Rows are told apart by view id; an id with no case does nothing.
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
        // The login is cleared before the login screen opens, so by the time that screen starts
        // the saved login is already gone.
        PrefUtil.forgetLogin(this);
        LoginNoticeActivity.openLoginAlone(this);
    }
}
