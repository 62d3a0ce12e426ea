/*
 * Wraps a horizontal LinearLayout, the single child a HorizontalScrollView allows, and fills it
 * with one view per adapter item. The observer refills the whole row whenever the adapter reports
 * a change. Each child's click calls the item listener with the child, its position and the
 * adapter's item id.
 */
package com.example.xixin.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views that scrolls sideways (the department path of the address book); a
 * tap on one reports its position (the parent passed on is null).
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its later changes from refilling the row after
            // it has been replaced.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // The row is filled at once, so items the adapter already holds show up without waiting
        // for a change notice.
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The listener is read when a child is clicked, so setting it after setAdapter still
        // works.
        this.listener = listener;
    }

    private void fill() {
        // Every fill discards all old children and asks the adapter for new ones (convertView is
        // null), so no views are reused.
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The final copies of the position and child let each click handler report its own
            // item.
            final View child = adapter.getView(i, null, row);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(null, child, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(child);
        }
    }
}
