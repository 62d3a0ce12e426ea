package com.example.xixin.activity.xidu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.XiduApplyInfoData;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Seal checks (the home's seal-check item): the check records of the user's enterprise, newest
 * first; one opens its details (XiduApplyInfoActivity), where other seals can be searched.
 */
public class XiduListActivity extends BaseActivity {
    private final List<XiduApplyInfoData> checks = new ArrayList<>();
    private ArrayAdapter<String> rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.xidu_list_title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = findViewById(R.id.list);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(XiduListActivity.this, XiduApplyInfoActivity.class)
                        .putExtra("appid", String.valueOf(checks.get(position).getApplyCheckId())));
            }
        });
        load();
    }

    private void load() {
        RequestParams rp = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        rp.setMethod("com.shuige.xidu.getApplyCheckList");
        rp.params.put("token", UserSession.getInstance(this).getToken());
        new BaseTask<List<XiduApplyInfoData>>(this, HttpUtil.getmInstance(this).queryXiduApplyList(SignUtil.signParams(rp.params)))
                .handleResponse(new BaseTask.ResponseListener<List<XiduApplyInfoData>>() {
                    @Override
                    public void onSuccess(List<XiduApplyInfoData> data) {
                        checks.clear();
                        rows.clear();
                        if (data != null) {
                            for (XiduApplyInfoData d : data) {
                                checks.add(d);
                                rows.add(getString("2".equals(d.getState()) ? R.string.xidu_row_refused : R.string.xidu_row_done,
                                        d.getTentSignet() == null ? "" : d.getTentSignet().getSignetName(),
                                        d.getFlowApplyVo() == null ? "" : d.getFlowApplyVo().getApplyReason()));
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }
}
