/*
 * Shows a list of file entries, binding only each entry's name into the row's file name view.
 */
package com.example.onlyrunone.adapter;

import android.content.Context;

import com.example.onlyrunone.onlybean.ICFilesData;
import com.example.xixin.R;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class ICFilesAdapter extends BaseListAdapter<ICFilesData> {
    public ICFilesAdapter(Context context, List<ICFilesData> data) {
        super(context, R.layout.item_register_file, data);
    }

    @Override
    public void convert(CommonViewHolder holder, ICFilesData item, int position) {
        holder.setText(R.id.tv_file_name, item.getName());
    }
}
