/*
 * Shows the details of one seal use application as a list of text rows. init puts the application
 * number from the "qRCode" extra in the first row, then load asks the gateway's getSignetApplyInfo
 * method for it, using the user's token and a signed field map. When the reply arrives, onLoaded
 * appends rows after that first row in a fixed order: seal, document, counts, applicant, period
 * and then the outcome.
 */
package com.example.xixin.activity.xidu;

import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.XiduApplyInfoData;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.http.WhileOpen;
import com.example.xixin.uitl.SignUtil;

/**
 * The seal use an application number names (extra "qRCode", 18 or 19 characters, typed or
 * scanned): the seal, the document, the copies and stamps, who applied, when, and the check's
 * outcome.
 */
public class XiduSignetApplyInfoActivity extends SimpleListActivity {
    @Override
    protected CharSequence listTitle() {
        return getString(R.string.xidu_signet_apply_title);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        String number = getIntent().getStringExtra("qRCode");
        // Added before the request is sent, so the number heads the list even if no reply ever
        // comes.
        rows.add(getString(R.string.xidu_apply_no, number));
        load(number);
    }

    private void load(final String number) {
        RequestParams rp = RequestParams.tokenForm(this, "com.shuige.xidu.getSignetApplyInfo");
        // The field goes into the map before the map is handed to signParams.
        rp.params.put("qRCode", number);
        new BaseTask<XiduApplyInfoData>(this, HttpUtil.getmInstance(this).queryXiduApply(SignUtil.signParams(rp.params)))
                .handleResponse(new WhileOpen<XiduApplyInfoData>(this) {
                    @Override
                    protected void onLoaded(XiduApplyInfoData d) {
                        // Seal rows appear only when the reply names a seal. If there is no flow
                        // either, the list holds just the number and the outcome.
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
                        // State "2" is a refusal and shows the remark; any other state, null
                        // included, shows the done text. The literal comes first so that a null
                        // state does not throw.
                        rows.add("2".equals(d.getState()) ? getString(R.string.xidu_row_state_refused, d.getRemark())
                                : getString(R.string.xidu_row_state_done));
                    }
                });
    }
}
