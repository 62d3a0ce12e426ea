/*
 * Wraps an inner adapter, passes its rows through at the same positions and adds one footer row
 * after them whenever a load-more listener is set and the inner adapter has rows. Binding the
 * footer asks the listener for the next page in a posted call. The loading flag then blocks
 * further asks until loadMoreComplete or setHasMore clears it. Every change the inner adapter
 * reports is forwarded as a full notifyDataSetChanged, so the item count and the footer position
 * are worked out again.
 */
package com.gj.base.lib.adapter.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows an inner adapter's rows and, below them, the load-more footer of {@link LoadMoreAdapter}.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The footer's view type; the inner adapter must not use it. */
    public static final int TYPE_FOOTER = Integer.MAX_VALUE - 7;

    private final RecyclerView.Adapter inner;
    private LoadMoreAdapter.OnLoadMoreListener listener;
    /**
     * Starts as true, so the footer asks for a page on each bind until setHasMore(false) is
     * called.
     */
    private boolean hasMore = true;
    /**
     * Set when an ask is posted; while it is true, a rebind of the footer only shows the loading
     * text.
     */
    private boolean loading;

    public LoadMoreWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Ranged changes are widened to a full refresh because the footer's position moves with
        // the inner count.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        // Only clears the flag and does not notify; the next ask happens on the footer's next
        // bind, for example the refresh that new rows cause through the observer.
        loading = false;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Also clears loading, so setHasMore(true) lets the footer ask again after a page has
        // finished or failed.
        loading = false;
        notifyDataSetChanged();
    }

    private boolean footerShown() {
        // An empty inner adapter gets no footer, so it never triggers a load from here.
        return listener != null && inner.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        // For example, 10 inner rows with a listener give 11 items, and position 10 is the footer.
        return inner.getItemCount() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is only ever the last position, so it is the single position past the inner
        // rows.
        if (position >= inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            // The subclass is anonymous because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            // Row positions match one to one, so the inner adapter binds with the same position.
            inner.onBindViewHolder(holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(hasMore ? "正在加载…" : "没有更多了");
        if (hasMore && !loading && listener != null) {
            // The flag is set before posting, so another bind of the footer during the same layout
            // pass posts no second ask.
            loading = true;
            // Not during the RecyclerView's layout pass: the next page may change the rows.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read again when the post runs, because it may have been set
                    // to null since then.
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Footer holders don't come from the inner adapter, so they are not passed to it.
        if (holder.getItemViewType() != TYPE_FOOTER) {
            inner.onViewRecycled(holder);
        }
    }
}
