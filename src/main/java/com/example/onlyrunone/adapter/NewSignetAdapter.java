/*
 * Binds a seal row with its name and a labelled serial number, and shows the select button only
 * for entries whose isUsed value is 1.
 */
package com.example.onlyrunone.adapter;

import android.content.Context;
import android.view.View;

import com.example.onlyrunone.onlybean.NewSignetBean;
import com.example.xixin.R;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class NewSignetAdapter extends BaseListAdapter<NewSignetBean> {
    public NewSignetAdapter(Context context, List<NewSignetBean> data) {
        super(context, R.layout.item_only_new_signet, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, NewSignetBean item, int position) {
        helper.setText(R.id.tv_name, item.getSignetName());
        helper.setText(R.id.tv_sn, "序列号：" + item.getSerialNo());
        // Both branches set visibility, so a recycled row never keeps the previous item's button
        // state; any value other than 1 hides it.
        if (item.getIsUsed() == 1) {
            helper.setVisibility(R.id.btn_select, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.btn_select, View.GONE);
        }
    }
}
