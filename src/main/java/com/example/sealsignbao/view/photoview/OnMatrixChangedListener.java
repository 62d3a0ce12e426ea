/*
 * Listener told with a RectF each time the displayed photo's matrix changes.
 */
package com.example.sealsignbao.view.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
