package com.example.xixin.baen;

/**
 * A pay user (userPayPwdInfo/biz/mobilePhone/{phone}): whether a pay password is set.
 */
public class PayUserData {
    private String mobilePhone;
    private boolean hasPayPwd;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public boolean isHasPayPwd() {
        return hasPayPwd;
    }
}
