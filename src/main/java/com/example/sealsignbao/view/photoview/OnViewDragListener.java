/*
 * Listener given the drag distance dx and dy for each drag step on the view.
 */
package com.example.sealsignbao.view.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
