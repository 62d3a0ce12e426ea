/*
 * Shows the line items of one electronic invoice, one row per entry of the list given to the
 * constructor, which is kept by reference rather than copied. Row views are found once per
 * inflated row and cached in the view's tag. getView writes each item's values as text, with the
 * tax rate shown as a percentage and a null spec shown as a blank.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.baen.FpxqInfo;

import java.util.List;

/**
 * 电子发票明细的列表数据
 */

public class InvoiceDetailAdapter extends BaseAdapter {

    Context context;
    List<FpxqInfo.DataBean.InfoListBean> invoiceItems;

    /**
     * The list must be non-null because getCount and getView read it directly; an empty list gives
     * no rows.
     */
    public InvoiceDetailAdapter(Context context, List<FpxqInfo.DataBean.InfoListBean> invoiceItems) {
        super();
        this.context = context;
        this.invoiceItems = invoiceItems;
    }


    @Override
    public int getCount() {
        return invoiceItems.size() != 0 ? invoiceItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return invoiceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceDetailViewHolder holder;
        if (convertView == null) {
            holder = new InvoiceDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electquery_detail,
                    null);
            holder.itemNameView = (TextView) convertView.findViewById(R.id.tv_xmmc);//项目名称
            holder.specView = (TextView) convertView.findViewById(R.id.tv_ggxh);//规格型号
            holder.unitView = (TextView) convertView.findViewById(R.id.tv_dw);//单位
            holder.quantityView = (TextView) convertView.findViewById(R.id.tv_sl);//数量
            holder.unitPriceView = (TextView) convertView.findViewById(R.id.tv_dj);//单价
            holder.taxRateView = (TextView) convertView.findViewById(R.id.tv_slv);//税率
            holder.taxView = (TextView) convertView.findViewById(R.id.tv_se);//税额
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_je);//金额
            convertView.setTag(holder);
        } else {
            holder = (InvoiceDetailViewHolder) convertView.getTag();
        }
        FpxqInfo.DataBean.InfoListBean invoiceDetail = invoiceItems.get(position);
        // Concatenating "" hands setText a String whatever type each getter returns.
        holder.itemNameView.setText(invoiceDetail.getXmmc() + "");
        holder.unitView.setText(invoiceDetail.getXmdw() + "");
        holder.quantityView.setText(invoiceDetail.getXmsl() + "");
        holder.unitPriceView.setText(invoiceDetail.getXmdj() + "");
        // The rate is multiplied by 100.0 and printed as a double, so 0.25 shows as "25.0%".
        holder.taxRateView.setText(invoiceDetail.getXmslv() * 100.0 + "%");
        holder.taxView.setText(invoiceDetail.getXmse() + "");
        holder.amountView.setText(invoiceDetail.getXmje() + "");
        //规格型号

        if (invoiceDetail.getGgxh() == null) {
            holder.specView.setText("");
        } else {
            holder.specView.setText(invoiceDetail.getGgxh() + "");
        }
        return convertView;
    }


    /**
     * Holds the eight TextViews of a detail row, looked up once when the row is inflated.
     */
    class InvoiceDetailViewHolder {

        TextView itemNameView, specView, unitView, quantityView, unitPriceView, taxRateView, taxView, amountView;

    }

}
