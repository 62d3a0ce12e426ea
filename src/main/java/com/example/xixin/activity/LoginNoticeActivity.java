package com.example.xixin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;

/**
 * A notice a push opens (layout activity_push_notice): a title and a message; its button opens the
 * login screen alone.
 */
public abstract class LoginNoticeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_notice_title)).setText(noticeTitle());
        ((TextView) findViewById(R.id.tv_notice_message)).setText(noticeMessage());
        findViewById(R.id.btn_notice_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoginAlone(LoginNoticeActivity.this);
            }
        });
    }

    /** Opens the login screen in a task of its own (every other screen closes) and closes screen. */
    public static void openLoginAlone(Activity screen) {
        Intent intent = new Intent(screen, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.startActivity(intent);
        screen.finish();
    }

    protected abstract CharSequence noticeTitle();

    protected abstract CharSequence noticeMessage();
}
