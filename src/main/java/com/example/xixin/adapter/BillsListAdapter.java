/*
 * Shows a list of electronic invoices, one row per bean in a private copy of the list passed to
 * setBills. Each row's views are looked up once and cached in a BillViewHolder kept as the row's
 * tag, so recycled rows skip findViewById. getView fills four text fields, cuts the issue
 * timestamp down to its date part, and maps the invoice status code to one of five labels.
 * setBills must be called before any rows appear; until then getCount reports zero.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.baen.BillsListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 电子发票的列表数据
 */

public class BillsListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BillsListBean.DataBean> bills;

    public BillsListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Copies the list so later changes to the caller's list do not alter the rows until setBills
     * is called again. ArrayList.clone is shallow, so the beans themselves are shared. A null
     * argument is ignored, and the previous data and display are kept.
     */
    public void setBills(ArrayList<BillsListBean.DataBean> bills) {
        if (bills != null) {
            this.bills = (ArrayList<BillsListBean.DataBean>) bills.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return bills == null ? 0 : bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillViewHolder holder;
        // A null convertView means a fresh row: inflate it, find the six TextViews once and store
        // them in the tag; otherwise reuse the holder cached in the tag.
        if (convertView == null) {
            holder = new BillViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bills_list_item, null);
            holder.amountView = (TextView) convertView.findViewById(R.id.text_money);//价格
            holder.buyerNameView = (TextView) convertView.findViewById(R.id.text_taiTou);//抬头
            holder.itemNameView = (TextView) convertView.findViewById(R.id.text_pinMing);//商品名称
            holder.sellerNameView = (TextView) convertView.findViewById(R.id.text_kaiPiao_party);//开票方
            holder.issueDateView = (TextView) convertView.findViewById(R.id.text_kaiPiao_date);//开票时间
            holder.invoiceTypeView = (TextView) convertView.findViewById(R.id.text_bill_type1);
            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder) convertView.getTag();
        }

        BillsListBean.DataBean bill = bills.get(position);
        // Appending "" turns whatever the getter returns into a String, so setText always receives
        // a CharSequence.
        holder.amountView.setText(bill.getKphjje() + "");

        holder.buyerNameView.setText(bill.getGhfmc() + "");
        holder.itemNameView.setText(bill.getKpxm() + "");
        holder.sellerNameView.setText(bill.getXhfmc() + "");


        // Empty or null timestamps give a blank date. Otherwise the string is expected as
        // yyyy-MM-dd HH:mm:ss and is re-formatted as yyyy-MM-dd, which drops the time of day.
        if (("").equals(bill.getKprq()) || bill.getKprq() == null) {
            holder.issueDateView.setText("");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(bill.getKprq());
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);
                holder.issueDateView.setText(format);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        bill.getFplxzt();
        // Status codes "0" to "3" each select their own label. Every other value, null included,
        // falls to the red-voided label in the final else, and the view is made visible in all
        // five cases.
        if ("0".equals(bill.getFplxzt())) {
            holder.invoiceTypeView.setVisibility(View.VISIBLE);
            holder.invoiceTypeView.setText("蓝色正常发票");
            holder.invoiceTypeView.setTextColor(Color.parseColor(""));
        } else if ("1".equals(bill.getFplxzt())) {
            holder.invoiceTypeView.setVisibility(View.VISIBLE);
            holder.invoiceTypeView.setText("蓝色已冲红发票");
            holder.invoiceTypeView.setTextColor(Color.parseColor(""));
        } else if ("2".equals(bill.getFplxzt())) {
            holder.invoiceTypeView.setVisibility(View.VISIBLE);
            holder.invoiceTypeView.setText("蓝色作废发票");
            holder.invoiceTypeView.setTextColor(Color.parseColor(""));
        } else if ("3".equals(bill.getFplxzt())) {
            holder.invoiceTypeView.setVisibility(View.VISIBLE);
            holder.invoiceTypeView.setText("红色正常发票");
            holder.invoiceTypeView.setTextColor(Color.parseColor(""));
        } else {
            holder.invoiceTypeView.setVisibility(View.VISIBLE);
            holder.invoiceTypeView.setText("红色作废发票");
            holder.invoiceTypeView.setTextColor(Color.parseColor(""));
        }

        return convertView;
    }


    /**
     * Caches the six row TextViews so getView finds each one only when a row is first inflated.
     */
    class BillViewHolder {

        TextView amountView;

        TextView buyerNameView;

        TextView itemNameView;

        TextView sellerNameView;

        TextView issueDateView;

        TextView invoiceTypeView;

    }

}
