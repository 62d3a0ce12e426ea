package com.example.xixin.baen;

/**
 * A push message about stamping; code "5" means stamping has finished for the application.
 */
public class UploadBean {
    private String code;
    private String applyId;

    public String getCode() {
        return code;
    }

    public String getApplyId() {
        return applyId;
    }
}
