package com.example.xixin.adapter.addresslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.addresslist.OrganizActiv;
import com.example.xixin.baen.QueryEmpListBean;

import java.util.List;

/**
 * The employees of a department, one a row: name and mobile.
 */
public class PersonAdapter extends BaseAdapter {
    private final Context context;
    private final List<QueryEmpListBean.DataBean> people;
    private final int layout;

    public PersonAdapter(Context context, List<QueryEmpListBean.DataBean> people, int layout, OrganizActiv host) {
        this.context = context;
        this.people = people;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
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
        QueryEmpListBean.DataBean person = people.get(position);
        ((TextView) convertView.findViewById(R.id.tv_person_name)).setText(person.getUserName());
        TextView mobile = convertView.findViewById(R.id.tv_person_mobile);
        mobile.setVisibility(View.VISIBLE);
        mobile.setText(person.getMobile());
        return convertView;
    }
}
