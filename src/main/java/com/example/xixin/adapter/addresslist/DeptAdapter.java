package com.example.xixin.adapter.addresslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.baen.AddressOrganizBean;

import java.util.List;

/**
 * The departments of the address book, one a row.
 */
public class DeptAdapter extends BaseAdapter {
    private final Context context;
    private final List<AddressOrganizBean.DataBean> depts;
    private final int layout;

    public DeptAdapter(Context context, List<AddressOrganizBean.DataBean> depts, int layout) {
        this.context = context;
        this.depts = depts;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return depts.size();
    }

    @Override
    public Object getItem(int position) {
        return depts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_person_name)).setText(depts.get(position).getDeptName());
        convertView.findViewById(R.id.tv_person_mobile).setVisibility(View.GONE);
        return convertView;
    }
}
