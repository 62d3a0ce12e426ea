package com.example.xixin.activity.xidu;

import android.os.Bundle;
import android.view.View;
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

/**
 * The seal use an application number names (extra "qRCode", 18 or 19 characters, typed or
 * scanned): the seal, the document, the copies and stamps, who applied, when, and the check's
 * outcome.
 */
public class XiduSignetApplyInfoActivity extends BaseActivity {
    private ArrayAdapter<String> rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.xidu_signet_apply_title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.list)).setAdapter(rows);
        String number = getIntent().getStringExtra("qRCode");
        rows.add(getString(R.string.xidu_apply_no, number));
        load(number);
    }

    private void load(final String number) {
        RequestParams rp = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        rp.setMethod("com.shuige.xidu.getSignetApplyInfo");
        rp.params.put("token", UserSession.getInstance(this).getToken());
        rp.params.put("qRCode", number);
        new BaseTask<XiduApplyInfoData>(this, HttpUtil.getmInstance(this).queryXiduApply(SignUtil.signParams(rp.params)))
                .handleResponse(new BaseTask.ResponseListener<XiduApplyInfoData>() {
                    @Override
                    public void onSuccess(XiduApplyInfoData d) {
                        if (d == null) {
                            return;
                        }
                        if (d.getTentSignet() != null) {
                            rows.add(getString(R.string.xidu_row_signet, d.getTentSignet().getSignetName()));
                            rows.add(getString(R.string.xidu_row_sn, d.getTentSignet().getSerialNo()));
                        }
                        XiduApplyInfoData.FlowApplyVoBean vo = d.getFlowApplyVo();
                        if (vo != null) {
                            rows.add(getString(R.string.xidu_row_file, vo.getApplyReason()));
                            rows.add(getString(R.string.xidu_row_counts, vo.getContractCount(), vo.getUsedCount()));
                            rows.add(getString(R.string.xidu_row_person, vo.getUserName()));
                            rows.add(getString(R.string.xidu_row_time, vo.getStartDate(), vo.getEndDate()));
                        }
                        rows.add("2".equals(d.getState()) ? getString(R.string.xidu_row_state_refused, d.getRemark())
                                : getString(R.string.xidu_row_state_done));
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }
}
