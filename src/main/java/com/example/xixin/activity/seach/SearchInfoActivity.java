/*
 * Shows one placeholder row with the queried name, then asks the gateway for that enterprise and
 * replaces the row with its name and credit code. Only entName is filled in the request; cardNo
 * and creditCode are sent empty.
 */
package com.example.xixin.activity.seach;

import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.QueryCompanyBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;

/**
 * What a search found (extra "entname": an enterprise's name or its credit code): its name
 * and credit code, as the server knows them.
 */
public class SearchInfoActivity extends SimpleListActivity {
    @Override
    protected CharSequence listTitle() {
        return getString(R.string.search_info_title);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        String entName = getIntent().getStringExtra("entname");
        // This placeholder stays if the request fails, since onFail does nothing.
        rows.add(getString(R.string.search_info_query, entName));
        load(entName);
    }

    private void load(String entName) {
        RequestParams rp = RequestParams.tokenForm(this, "com.shuige.business.Enterprise.getByEntNameCardNo");
        // A null extra is sent as an empty name.
        rp.params.put("entName", entName == null ? "" : entName);
        rp.params.put("cardNo", "");
        rp.params.put("creditCode", "");
        new BaseTask<QueryCompanyBean.DataBean>(this, HttpUtil.getmInstance(this).queryCompany(SignUtil.signParams(rp.params)))
                .handleResponse(new BaseTask.ResponseListener<QueryCompanyBean.DataBean>() {
                    @Override
                    public void onSuccess(QueryCompanyBean.DataBean data) {
                        // The placeholder is cleared first, so a null result leaves the list
                        // empty.
                        rows.clear();
                        if (data != null) {
                            rows.add(getString(R.string.search_info_name, data.getEntName()));
                            rows.add(getString(R.string.search_info_code, data.getCreditCode()));
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }
}
