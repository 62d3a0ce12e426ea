package com.example.xixin.baen;

/**
 * A reply that carries only its code ("0" is success) and message.
 */
public class BaseResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
