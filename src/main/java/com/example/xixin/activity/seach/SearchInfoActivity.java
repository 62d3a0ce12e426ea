package com.example.xixin.activity.seach;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.QueryCompanyBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;

import java.util.ArrayList;

/**
 * What a search found (extra "entname": an enterprise's name or its credit code): its name
 * and credit code, as the server knows them.
 */
public class SearchInfoActivity extends BaseActivity {
    private ArrayAdapter<String> rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.search_info_title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.list)).setAdapter(rows);
        String entName = getIntent().getStringExtra("entname");
        rows.add(getString(R.string.search_info_query, entName));
        load(entName);
    }

    private void load(String entName) {
        RequestParams rp = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        rp.setMethod("com.shuige.business.Enterprise.getByEntNameCardNo");
        rp.params.put("token", UserSession.getInstance(this).getToken());
        rp.params.put("entName", entName == null ? "" : entName);
        rp.params.put("cardNo", "");
        rp.params.put("creditCode", "");
        new BaseTask<QueryCompanyBean.DataBean>(this, HttpUtil.getmInstance(this).queryCompany(SignUtil.signParams(rp.params)))
                .handleResponse(new BaseTask.ResponseListener<QueryCompanyBean.DataBean>() {
                    @Override
                    public void onSuccess(QueryCompanyBean.DataBean data) {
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
