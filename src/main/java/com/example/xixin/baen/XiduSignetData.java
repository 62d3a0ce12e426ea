package com.example.xixin.baen;

/**
 * The enterprise a seal-check search found (by a seal's card number).
 */
public class XiduSignetData {
    private String entName;

    public String getEntName() {
        return entName;
    }
}
