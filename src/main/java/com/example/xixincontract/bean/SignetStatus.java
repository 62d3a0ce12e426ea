package com.example.xixincontract.bean;

/**
 * Public fields, no accessors; unset booleans read false, tipStr null. Also what a signing
 * refused for want of a package carries (isLimit, tipStr).
 */
public class SignetStatus {
    public boolean isLimit;//云端印控是否开启 true 没有
    public boolean availableFlag;//是否有印章 true 代表有
    public String tipStr;

    public SignetStatus() {
    }

    public SignetStatus(boolean isLimit, String tipStr) {
        this.isLimit = isLimit;
        this.tipStr = tipStr;
    }
}
