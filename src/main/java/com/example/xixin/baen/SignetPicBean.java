package com.example.xixin.baen;

/**
 * An uploaded application photo: where it is kept and its file parameters.
 */
public class SignetPicBean {
    private String path;
    private String filePar;

    public String getPath() {
        return path;
    }

    public String getFilePar() {
        return filePar;
    }
}
