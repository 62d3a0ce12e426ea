/*
 * Listener given the ImageView and the tap's x and y when a tap lands on the photo.
 */
package com.example.sealsignbao.view.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
