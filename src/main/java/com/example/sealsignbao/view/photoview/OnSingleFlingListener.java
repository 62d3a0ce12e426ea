/*
 * Listener for fling gestures; its boolean result tells whether the fling was consumed.
 */
package com.example.sealsignbao.view.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY);
}
