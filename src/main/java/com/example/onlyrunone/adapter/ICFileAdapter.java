/*
 * Binds a file row: the file name, plus a status label shown only when the item's flag equals "1".
 */
package com.example.onlyrunone.adapter;

import android.content.Context;
import android.view.View;

import com.example.onlyrunone.onlybean.ICFileBean;
import com.example.xixin.R;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class ICFileAdapter extends BaseListAdapter<ICFileBean>{
    public ICFileAdapter(Context context, List<ICFileBean> data) {
        super(context, R.layout.item_ic_file, data);
    }

    @Override
    public void convert(final CommonViewHolder helper, final ICFileBean item, int position) {
        helper.setText(R.id.tv_name, item.getFileName());


        // The flag must be non-null, since equals is called on it; any other value, including an
        // empty string, hides the label.
        if (item.getAlreadFlag().equals("1")) {
            helper.setVisibility(R.id.tv_upload_status_house, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_upload_status_house, View.GONE);
        }
    }
}
