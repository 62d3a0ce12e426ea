package com.example.xixin.baen;

/**
 * A push message about an approval task (type 1).
 */
public class ApproveBean {
    private int type;

    public int getType() {
        return type;
    }
}
