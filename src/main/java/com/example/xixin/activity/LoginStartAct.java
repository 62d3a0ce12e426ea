/*
 * Shows the start screen with a login button and a register button. Login opens LoginActivity with
 * loginType "1" and register opens RegisterNewActivity, each behind ClickFilter to drop repeat
 * taps. On every resume it reports to the Umeng analytics agent and records through PrefUtil that
 * this screen has been seen; onPause closes the analytics session begun in onResume.
 */
package com.example.xixin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.util.ClickFilter;
import com.example.xixin.R;
import com.example.xixin.uitl.PrefUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginStartAct extends BaseActivity {

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_rigist)
    TextView tvRigist;
    @BindView(R.id.vImg)
    ImageView vImg;

    @Override
    protected int getLayoutId() {
        return R.layout.loginstart_layout;
    }

    @OnClick({R.id.tv_login, R.id.tv_rigist})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                if (ClickFilter.isClickAllowed()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("loginType", "1");
                    startActivity(intent);
                }
                break;
            case R.id.tv_rigist:
                if (ClickFilter.isClickAllowed()) {
                    startActivity(new Intent(this, RegisterNewActivity.class));
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Set on each resume, not only the first, so the flag is written whenever the screen
        // becomes visible.
        PrefUtil.setSeenLoginStart(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
