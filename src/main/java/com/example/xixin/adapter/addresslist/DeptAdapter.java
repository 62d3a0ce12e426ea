/*
 * Shows address-book departments through RowAdapter, one name per row, reusing the person row
 * layout.
 */
package com.example.xixin.adapter.addresslist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.adapter.RowAdapter;
import com.example.xixin.baen.AddressOrganizBean;

import java.util.List;

/**
 * The departments of the address book, one a row.
 */
public class DeptAdapter extends RowAdapter<AddressOrganizBean.DataBean> {

    public DeptAdapter(Context context, List<AddressOrganizBean.DataBean> depts, int layout) {
        super(depts, layout);
    }

    @Override
    protected void bind(View row, AddressOrganizBean.DataBean dept) {
        ((TextView) row.findViewById(R.id.tv_person_name)).setText(dept.getDeptName());
        // Departments have no mobile, so that view is hidden; PersonAdapter turns it back on for
        // its own rows.
        row.findViewById(R.id.tv_person_mobile).setVisibility(View.GONE);
    }
}
