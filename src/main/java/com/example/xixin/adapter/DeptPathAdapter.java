/*
 * Lists the chain of departments opened in the address book as breadcrumb text, one TextView per
 * entry, coloured by each department's ischeck flag.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.baen.AddressOrganizBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The path of departments opened in the address book; the current one is highlighted.
 */
public class DeptPathAdapter extends BaseAdapter {
    private final Context context;
    private final List<AddressOrganizBean.DataBean> path = new ArrayList<>();

    public DeptPathAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the list, so later changes to the caller's list show only after another setData. data
     * must not be null.
     */
    public void setData(List<AddressOrganizBean.DataBean> data) {
        path.clear();
        path.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return path.size();
    }

    @Override
    public Object getItem(int position) {
        return path.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = new TextView(context);
        AddressOrganizBean.DataBean dept = path.get(position);
        // Only the first entry has no separator: a path A, B, C reads "A", " > B", " > C".
        text.setText((position == 0 ? "" : " > ") + dept.getDeptName());
        // Checked departments are blue and the rest gray; setPadding takes pixels.
        text.setTextColor(dept.ischeck() ? Color.parseColor("#268BE4") : Color.GRAY);
        text.setPadding(8, 16, 8, 16);
        return text;
    }
}
