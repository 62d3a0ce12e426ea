/*
 * Listener given the view and the tap's x and y for a tap anywhere on the view.
 */
package com.example.sealsignbao.view.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
