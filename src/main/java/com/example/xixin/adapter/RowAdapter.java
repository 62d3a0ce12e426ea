package com.example.xixin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView / GridView adapter over a list: each row is inflated once from one layout (with the
 * list's context) and filled by {@link #bind}. The list is the caller's own (changes show after
 * notifyDataSetChanged).
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    private final List<T> items;
    private final int layout;

    protected RowAdapter(List<T> items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    /** Fills the row of item. */
    protected abstract void bind(View row, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        bind(convertView, items.get(position));
        return convertView;
    }
}
