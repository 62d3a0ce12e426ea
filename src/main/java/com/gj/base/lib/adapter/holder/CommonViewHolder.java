/*
 * Wraps one inflated row view and caches its child views by id, so only the first lookup of an id
 * calls findViewById. Each setter gets its child through getView, casts it to the view type it
 * needs, sets one property and returns the holder so that calls can be chained.
 */
package com.gj.base.lib.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of the list adapters: finds its views once by id and sets them in chainable calls.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps ids to this row's views; getView fills it on demand.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /** A holder for a new row inflated from the layout into the parent. */
    public static CommonViewHolder create(ViewGroup parent, int layoutId) {
        // attachToRoot is false because the parent only supplies layout params and RecyclerView
        // adds the row itself.
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // On a miss, the id is looked up in the row and the result is stored, even when it is
        // null; an id missing from the layout is therefore searched again on every call, because
        // get returns null in both cases.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The type comes from the caller's variable, so a wrong type throws ClassCastException at
        // the caller's assignment, not here.
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // Resolves a color resource against the row's context, whereas setTextColor takes a color
        // value.
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    /** visibility is View.VISIBLE, INVISIBLE or GONE. */
    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, not a boolean.
     */
    public CommonViewHolder setVisible(int viewId, int visibility) {
        return setVisibility(viewId, visibility);
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
