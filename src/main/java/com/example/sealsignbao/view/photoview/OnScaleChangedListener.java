/*
 * Listener given each scale step's factor and the focus point it scales around.
 */
package com.example.sealsignbao.view.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
