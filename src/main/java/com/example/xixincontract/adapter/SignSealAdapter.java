/*
 * Lists signers' seal records. Each row shows time, company, signet type and user name, and nests
 * a vertical list of that record's CA seal entries built by CaEsealAdapter.
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.xixin.R;
import com.example.xixincontract.bean.ContractXiduApplyInfoData;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.util.List;

public class SignSealAdapter extends BaseListAdapter<ContractXiduApplyInfoData.ResultSignEsealListBean> {

    public SignSealAdapter(Context context, List<ContractXiduApplyInfoData.ResultSignEsealListBean> items) {
        super(context, R.layout.item_sign_seal, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, ContractXiduApplyInfoData.ResultSignEsealListBean item, int position) {
        // A new layout manager and inner adapter are attached on every bind, so the nested list
        // always reflects the current item's entries.
        RecyclerView caEsealInfoList = (RecyclerView) holder.getView(R.id.caEsealInfoList);
        caEsealInfoList.setLayoutManager(new LinearLayoutManager(context));
        caEsealInfoList.setAdapter(new CaEsealAdapter(context, item.getCaEsealInfos()));
        holder.setText(R.id.tv_time, item.getAddTime());
        // A null enterprise name shows the personal label "个人" in place of a company.
        if (item.getEntName() != null) {
            holder.setText(R.id.tv_company, item.getEntName());
        } else if (item.getEntName() == null) {
            holder.setText(R.id.tv_company, "个人");
        }

        holder.setText(R.id.tv_signet_type, item.getSignetType());
        holder.setText(R.id.tv_name, item.getUserName());
    }

    /**
     * Each inner row shows one CA entry's seal name and its certificate name.
     */
    class CaEsealAdapter extends BaseListAdapter<ContractXiduApplyInfoData.ResultSignEsealListBean.CaEsealInfosBean> {

        public CaEsealAdapter(Context context, List<ContractXiduApplyInfoData.ResultSignEsealListBean.CaEsealInfosBean> items) {
            super(context, R.layout.item_sign_ca, items);
        }

        @Override
        protected void convert(CommonViewHolder holder, ContractXiduApplyInfoData.ResultSignEsealListBean.CaEsealInfosBean item, int position) {
            holder.setText(R.id.tv_signet_name, item.getSignetEsealName());
            holder.setText(R.id.tv_ca_name, item.getCertarfactName());
        }
    }
}
