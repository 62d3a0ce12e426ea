/*
 * Shows contract templates as a list, writing each template's name into the name view of the item
 * layout given to the base list adapter.
 */
package com.example.xixincontract.adapter;

import android.content.Context;

import com.example.xixin.R;
import com.example.xixincontract.bean.ContractTemplateInfoBean;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class ContractTemplateAdapter extends BaseListAdapter<ContractTemplateInfoBean> {

    public ContractTemplateAdapter(Context context, List<ContractTemplateInfoBean> list) {
        super(context, R.layout.item_system_contract_base, list);
    }

    @Override
    public void convert(CommonViewHolder holder, ContractTemplateInfoBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
    }
}
