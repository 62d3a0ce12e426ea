package com.example.xixin.baen;

/**
 * One device authorized for an account.
 */
public class AuthedDeviceBean {
    public String loginName;
    public String equipmentImei;
    public String equipmentType;
    public String grantTime;
}
