package com.example.xixin.activity;

import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.uitl.PrefUtil;

/**
 * Tells the user this device's authorization was cancelled: the login is forgotten (as logging
 * out does) and the button opens the login screen alone.
 */
public class CancleAuthActivity extends LoginNoticeActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        PrefUtil.forgetLogin(this);
    }

    @Override
    protected CharSequence noticeTitle() {
        return getString(R.string.push_auth_cancelled_title);
    }

    @Override
    protected CharSequence noticeMessage() {
        return getString(R.string.push_auth_cancelled_message);
    }
}
