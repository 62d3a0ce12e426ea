/*
 * Shows the enterprise's check records through loadRows, one text line per record, and opens the
 * tapped record by its id. The fetch is placed in load rather than init, so it runs whenever
 * SimpleListActivity calls load.
 */
package com.example.xixin.activity.xidu;

import android.content.Intent;

import com.example.xixin.R;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.XiduApplyInfoData;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Seal checks (the home's seal-check item): the check records of the user's enterprise, newest
 * first; one opens its details (XiduApplyInfoActivity), where other seals can be searched.
 */
public class XiduListActivity extends SimpleListActivity {
    private final List<XiduApplyInfoData> checks = new ArrayList<>();

    @Override
    protected CharSequence listTitle() {
        return getString(R.string.xidu_list_title);
    }

    @Override
    protected void onRowClick(int position) {
        // The details screen receives the check's id as text under the extra "appid".
        startActivity(new Intent(this, XiduApplyInfoActivity.class)
                .putExtra("appid", String.valueOf(checks.get(position).getApplyCheckId())));
    }

    @Override
    protected void load() {
        RequestParams rp = RequestParams.tokenForm(this, "com.shuige.xidu.getApplyCheckList");
        loadRows(HttpUtil.getmInstance(this).queryXiduApplyList(SignUtil.signParams(rp.params)), checks, new RowText<XiduApplyInfoData>() {
            @Override
            public String of(XiduApplyInfoData d) {
                // State "2" picks the refused wording and any other state the done wording. A
                // missing seal or flow part is replaced by an empty string, so a record without
                // one still gets a row.
                return getString("2".equals(d.getState()) ? R.string.xidu_row_refused : R.string.xidu_row_done,
                        d.getTentSignet() == null ? "" : d.getTentSignet().getSignetName(),
                        d.getFlowApplyVo() == null ? "" : d.getFlowApplyVo().getApplyReason());
            }
        });
    }
}
