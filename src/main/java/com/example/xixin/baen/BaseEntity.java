package com.example.xixin.baen;

/**
 * The server's reply envelope: code "0" or "OK" is success, msg is readable, data is the payload.
 */
public class BaseEntity<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
