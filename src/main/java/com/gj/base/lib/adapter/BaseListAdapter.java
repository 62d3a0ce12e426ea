package com.gj.base.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: every row is inflated from one layout and filled by
 * {@link #convert}. The list is the caller's own (changes show after notifyDataSetChanged).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected final Context context;
    protected final Context mContext;
    protected final int layoutId;
    protected List<T> mDatas;
    private ItemClickBinder.ItemClickListener<T> itemClickListener;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = data != null ? data : new ArrayList<T>();
    }

    /** Fills the row of {@code item}, which stands at {@code position}. */
    protected abstract void convert(CommonViewHolder holder, T item, int position);

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(ItemClickBinder.ItemClickListener<T> listener) {
        this.itemClickListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        ItemClickBinder.bind(holder, itemClickListener);
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
