package com.example.sealsignbao.realname.utils;

import android.graphics.Rect;

/**
 * Cuts a rectangle out of a picture's pixels.
 */
public class FaceCropper {
    /** The pixels of rect, row by row, from argb (a picture width pixels wide). */
    public static int[] crop(int[] argb, int width, Rect rect) {
        int[] out = new int[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            System.arraycopy(argb, (rect.top + y) * width + rect.left, out, y * rect.width(), rect.width());
        }
        return out;
    }
}
