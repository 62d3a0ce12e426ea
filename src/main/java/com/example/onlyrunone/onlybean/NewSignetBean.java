package com.example.onlyrunone.onlybean;

/**
 * A signet made for the registration.
 */
public class NewSignetBean {
    private String signetName;
    private String serialNo;
    /** 1 when it is in use. */
    private int isUsed;

    public String getSignetName() {
        return signetName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getIsUsed() {
        return isUsed;
    }
}
