package com.gj.base.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter of one row layout over a list; subclasses fill a row in convert.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> mDatas;
    private ItemClickBinder.ItemClickListener<T> itemClickListener;

    public BaseListAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

    public void setOnItemClickListener(ItemClickBinder.ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
