package com.example.xixin.baen;

/**
 * A push message about an application (type 2).
 */
public class ApplyBean {
    private int type;

    public int getType() {
        return type;
    }
}
