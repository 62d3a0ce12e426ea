/*
 * Shows the name and credit code of the enterprise held in CompanyCache; it makes no request of
 * its own.
 */
package com.example.xixin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.baen.QueryCompanyBean;
import com.example.xixin.uitl.CompanyCache;

/**
 * The details of the enterprise the enterprise list fetched last (CompanyCache).
 */
public class ShowCompanyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_company;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        findViewById(R.id.layout_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        QueryCompanyBean company = CompanyCache.getCompany();
        // With nothing cached there is nothing to show, so the screen closes at once and the
        // return skips the view setup.
        if (company == null || company.getData() == null) {
            finish();
            return;
        }
        // The credit code is then put into the formatted string resource ent_credit_code.
        QueryCompanyBean.DataBean data = company.getData();
        ((TextView) findViewById(R.id.tv_ent_name)).setText(data.getEntName());
        ((TextView) findViewById(R.id.tv_credit_code)).setText(getString(R.string.ent_credit_code, data.getCreditCode()));
    }
}
