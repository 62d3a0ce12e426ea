package com.example.sealsignbao.realname.exception;

/**
 * A failed call to the face service.
 */
public class FaceException extends Exception {
    public FaceException(String message) {
        super(message);
    }
}
