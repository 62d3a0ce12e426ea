package com.example.xixin.baen;

/**
 * The answer to ending stamping: code "0" when it ended, else msg says why not.
 */
public class OverBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
