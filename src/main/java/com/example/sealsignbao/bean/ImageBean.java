package com.example.sealsignbao.bean;

import android.graphics.Bitmap;

/**
 * An image attached to an application, a comment or a contract.
 */
public class ImageBean {
    /** Where the upload put it on the server; null until the upload succeeded. */
    public String url;
    private String path;
    private int urlProgress;
    private String filePar;
    /** The picture on the device (never read from a reply). */
    private transient Bitmap bitmap;
    /** A comment's picture as the server sends it: the shown (small) one and its source. */
    private String imagePath;
    private String imagePathSource;

    public String getImagePath() {
        return imagePath;
    }

    public String getImagePathSource() {
        return imagePathSource;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getUrlProgress() {
        return urlProgress;
    }

    public void setUrlProgress(int urlProgress) {
        this.urlProgress = urlProgress;
    }

    public String getFilePar() {
        return filePar;
    }

    public void setFilePar(String filePar) {
        this.filePar = filePar;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
