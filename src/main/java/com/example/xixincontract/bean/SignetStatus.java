package com.example.xixincontract.bean;

/**
 * Public fields, no accessors; unset booleans read false, tipStr null.
 */
public class SignetStatus {
    public boolean isLimit;//云端印控是否开启 true 没有
    public boolean availableFlag;//是否有印章 true 代表有
    public String tipStr;
}
