/*
 * Shows a department's employees through RowAdapter, with the name and mobile on each row.
 */
package com.example.xixin.adapter.addresslist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.addresslist.OrganizActiv;
import com.example.xixin.adapter.RowAdapter;
import com.example.xixin.baen.QueryEmpListBean;

import java.util.List;

/**
 * The employees of a department, one a row: name and mobile.
 */
public class PersonAdapter extends RowAdapter<QueryEmpListBean.DataBean> {

    public PersonAdapter(Context context, List<QueryEmpListBean.DataBean> people, int layout, OrganizActiv host) {
        super(people, layout);
    }

    @Override
    protected void bind(View row, QueryEmpListBean.DataBean person) {
        ((TextView) row.findViewById(R.id.tv_person_name)).setText(person.getUserName());
        TextView mobile = row.findViewById(R.id.tv_person_mobile);
        // Made visible explicitly because DeptAdapter hides this same view id in the shared row
        // layout. Setting it on every bind keeps the row right whatever state the view arrives in.
        mobile.setVisibility(View.VISIBLE);
        mobile.setText(person.getMobile());
    }
}
