package com.example.onlyrunone.onlybean;

/**
 * A file the registration needs, and whether it is in ("1").
 */
public class ICFileBean {
    private String fileName;
    private String alreadFlag;

    public String getFileName() {
        return fileName;
    }

    public String getAlreadFlag() {
        return alreadFlag;
    }
}
