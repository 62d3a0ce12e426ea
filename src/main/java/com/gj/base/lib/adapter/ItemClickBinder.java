package com.gj.base.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item taps of a RecyclerView adapter.
 */
public class ItemClickBinder {
    public interface ItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
