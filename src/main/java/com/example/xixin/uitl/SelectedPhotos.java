package com.example.xixin.uitl;

import com.example.sealsignbao.bean.ImageBean;

import java.util.ArrayList;

/**
 * The photos picked for the comment being written.
 */
public class SelectedPhotos {
    public static ArrayList<ImageBean> photos = new ArrayList<>();

    public static ArrayList<ImageBean> getPhotos() {
        return photos;
    }
}
