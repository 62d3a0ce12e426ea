package com.example.xixin.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that does not scroll by itself (it sits inside a scrolling page).
 */
public class MyGridLayoutManger extends GridLayoutManager {
    public MyGridLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
