// Stand-in for the Tiny image-compression library (no registry serves it): only the members the app calls.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/**
 * Receives a compressed bitmap (null when the source could not be decoded).
 */
public interface BitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap);
}
