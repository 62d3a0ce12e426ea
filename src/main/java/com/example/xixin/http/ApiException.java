/*
 * Unchecked exception pairing a server error code, read via getErrCode, with its message.
 */
package com.example.xixin.http;

public class ApiException extends RuntimeException {
    private String errorCode;

    public ApiException(String errorCode,String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrCode() {
        return errorCode;
    }
}
