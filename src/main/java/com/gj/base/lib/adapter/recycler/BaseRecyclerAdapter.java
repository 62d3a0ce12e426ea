/*
 * Adds load-more to the list adapter by creating one LoadMoreWrapper around itself on first use
 * and forwarding the paging calls to it. The RecyclerView has to be given that wrapper, not this
 * adapter, for the footer to show.
 */
package com.gj.base.lib.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.loadmore.LoadMoreAdapter;
import com.gj.base.lib.adapter.loadmore.LoadMoreWrapper;

import java.util.List;

/**
 * A list adapter that pages: the RecyclerView gets {@link #getWrapperAdapter()} (also under the names
 * getAdapter and getRecyclerAdapter), which adds the load-more footer below the rows.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseListAdapter<T> implements LoadMoreAdapter {
    /**
     * Created once and then kept, so all three getters return the same wrapper and its data
     * observer is registered only once.
     */
    private LoadMoreWrapper wrapper;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }

    @Override
    public RecyclerView.Adapter getWrapperAdapter() {
        if (wrapper == null) {
            wrapper = new LoadMoreWrapper(this);
        }
        return wrapper;
    }

    public RecyclerView.Adapter getAdapter() {
        return getWrapperAdapter();
    }

    public RecyclerView.Adapter getRecyclerAdapter() {
        return getWrapperAdapter();
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Makes sure the wrapper exists before forwarding, whichever paging method is called
        // first.
        getWrapperAdapter();
        wrapper.setOnLoadMoreListener(listener);
    }

    @Override
    public void loadMoreComplete() {
        getWrapperAdapter();
        wrapper.loadMoreComplete();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        getWrapperAdapter();
        wrapper.setHasMore(hasMore);
    }

    @Override
    public void refresh() {
        // Notifies this adapter, and the wrapper's observer turns that into a full refresh of its
        // own.
        notifyDataSetChanged();
    }
}
