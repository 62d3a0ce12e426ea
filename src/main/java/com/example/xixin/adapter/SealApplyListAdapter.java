/*
 * Feeds a ListView with apply-list rows, each showing a user name and add time taken from the
 * public items list, which callers assign directly. A row's child views are looked up once when it
 * is inflated and kept in a holder stored in the row's tag, so recycled rows skip the lookups.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.baen.SealApplyListInfo;

import java.util.List;

/**
 * Holds the looked-up child views of one row; getView fills only the two text views.
 */
class ApplyListViewHolder {
    TextView nameView, timeView;
    ImageView moreIcon;
}

public class SealApplyListAdapter extends BaseAdapter {
    Context context;

    public List<SealApplyListInfo.DataBean.ListBean> items;

    LayoutInflater inflater;

    public SealApplyListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Empties the list in place, so the same list object the caller assigned is cleared too, then
     * refreshes; with items null it only refreshes.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplyListViewHolder holder = null;
        // Only a new row is inflated and searched; a recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            holder = new ApplyListViewHolder();
            convertView = inflater.inflate(R.layout.item_one_applylist, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_apply_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_apply_time);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.img_more);
            convertView.setTag(holder);
        } else {
            holder = (ApplyListViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getUserName());
        holder.timeView.setText(items.get(position).getAddTime());
        return convertView;
    }
}
