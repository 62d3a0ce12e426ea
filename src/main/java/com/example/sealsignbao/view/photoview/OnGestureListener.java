/*
 * Callbacks through which a gesture detector reports drags as a delta, flings with a start point
 * and velocity, and scales around a focus point.
 */
package com.example.sealsignbao.view.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
