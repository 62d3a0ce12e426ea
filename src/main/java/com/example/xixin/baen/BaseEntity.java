package com.example.xixin.baen;

/**
 * The server's reply envelope: code "0" or "OK" is success, msg is readable, data is the payload.
 */
public class BaseEntity<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }
}
