package com.gj.base.lib.adapter.loadmore;

import android.support.v7.widget.RecyclerView;

/**
 * A list adapter that can ask for its next page. The RecyclerView shows {@link #getWrapperAdapter()}:
 * the rows plus, once a load-more listener is set and there are rows, a footer; when the footer
 * comes into view the listener is asked for the next page (once, until {@link #loadMoreComplete}).
 */
public interface LoadMoreAdapter {

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** A page came in (or failed): the footer may ask again. */
    void loadMoreComplete();

    /** false: the last page has come; the footer says so and asks no more. */
    void setHasMore(boolean hasMore);

    /** The adapter to set on the RecyclerView (rows + footer). */
    RecyclerView.Adapter getWrapperAdapter();

    /** Shows the list's current content. */
    void refresh();
}
