package com.example.xixincontract.bean;

/**
 * Posted when a contract type was picked: its id and common flag.
 */
public class RefreshDicValEvent {
    private final int id;
    private final String isCommon;

    public RefreshDicValEvent(int id, String isCommon) {
        this.id = id;
        this.isCommon = isCommon;
    }

    public int getId() {
        return id;
    }

    public String getIsCommon() {
        return isCommon;
    }
}
