package com.example.xixin.baen;

/**
 * The code an enterprise admin enters to vouch for this device.
 */
public class AssistVerifyBean {
    public String verifyCode;
}
