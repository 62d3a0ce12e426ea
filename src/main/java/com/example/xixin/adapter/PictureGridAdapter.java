package com.example.xixin.adapter;

import java.util.ArrayList;

/**
 * The pictures picked for the application being written (the form starts each one afresh).
 */
public class PictureGridAdapter {
    public static ArrayList<String> selectedPictures = new ArrayList<>();
}
