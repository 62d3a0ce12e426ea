/*
 * Shows an image file in an ImageView at a power-of-two reduced size: a first decode reads only
 * the bounds, the sample size is chosen from that width, and a second decode builds the bitmap.
 */
package com.gj.base.lib.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows a picture file in an image view, scaled down to about the view's size.
 */
public class ImageLoadUtil {
    public static void load(Context context, String path, ImageView view) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A view that has not been laid out yet reports width 0, so half the screen width serves
        // as the floor.
        int want = Math.max(view.getWidth(), context.getResources().getDisplayMetrics().widthPixels / 2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while half the current width still reaches want; width 4000,
        // want 540: 2000 gives 2, 1000 gives 4, 500 stops, so 4.
        while (bounds.outWidth / (options.inSampleSize * 2) >= want) {
            options.inSampleSize *= 2;
        }
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
