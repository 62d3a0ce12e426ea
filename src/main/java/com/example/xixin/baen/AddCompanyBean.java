package com.example.xixin.baen;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class AddCompanyBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
