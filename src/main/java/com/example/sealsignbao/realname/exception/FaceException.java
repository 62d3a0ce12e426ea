package com.example.sealsignbao.realname.exception;

/**
 * A failed call to the face service, with the service's error_code when it gave one (else -1).
 */
public class FaceException extends Exception {
    private final int errorCode;

    public FaceException(String message) {
        this(-1, message);
    }

    public FaceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
