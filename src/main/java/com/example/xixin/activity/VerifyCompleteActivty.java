package com.example.xixin.activity;

import com.example.xixin.R;
import com.example.xixin.baen.AccountTypeBean;

/**
 * Tells the user the device was vouched for (extra "account", the push's AccountTypeBean): the
 * device is now authorized, and the user logs in again on it.
 */
public class VerifyCompleteActivty extends LoginNoticeActivity {

    @Override
    protected CharSequence noticeTitle() {
        return getString(R.string.push_verify_complete_title);
    }

    @Override
    protected CharSequence noticeMessage() {
        AccountTypeBean account = (AccountTypeBean) getIntent().getSerializableExtra("account");
        return getString(R.string.push_verify_complete_message, account == null ? "" : account.phone);
    }
}
