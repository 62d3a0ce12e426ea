/*
 * Listener told when a tap lands on the ImageView but outside the photo.
 */
package com.example.sealsignbao.view.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
