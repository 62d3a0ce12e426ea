package com.gj.base.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row taps of the list adapters: {@link #bind} makes a holder's row report its tap to a listener.
 */
public final class ItemClickBinder {

    /** A tap on a row: the row view, its holder and its position in the adapter. */
    public interface ItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private ItemClickBinder() {
    }

    /** Sends taps on the holder's row to the listener (none when the listener is null). */
    public static <T> void bind(final RecyclerView.ViewHolder holder, final ItemClickListener<T> listener) {
        if (listener == null) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, holder, position);
                }
            }
        });
    }
}
