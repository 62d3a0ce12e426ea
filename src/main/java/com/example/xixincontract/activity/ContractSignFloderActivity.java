/*
 * Shows the user's contract folders, each with a badge, and opens the contract list for the folder
 * that is tapped. loadCounts fetches signed statistics. For the four counted folders it hides the
 * badge when the count is zero or below and shows the number otherwise. The cancelled and
 * completed badges follow a read flag instead. loadCounts runs from init and again on every
 * onResume. Folder taps start ContractSignFileListActivity with the matching list-type key, while
 * the draft folder uses its own listener.
 */
package com.example.xixincontract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ClickFilter;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.bean.ContractCountData;

/**
 * 我的合同ACT
 */

public class ContractSignFloderActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Badge views. The first four display counts; the completed and cancelled ones are only shown
     * or hidden.
     */
    @BindView(R.id.tv_waitme_count)
    TextView tv_waitme_count;
    @BindView(R.id.tv_waitother_count)
    TextView tv_waitother_count;
    @BindView(R.id.tv_waitother_waitother_confirm_count)
    TextView tv_waitother_waitother_confirm_count;
    @BindView(R.id.tv_success_count)
    TextView tv_success_count;
    @BindView(R.id.tv_draft_count)
    TextView tv_draft_count;
    @BindView(R.id.tv_cance_count)
    TextView tv_cance_count;

    /**
     * Draft folder row. Its tap goes to CaoGXActivity through the listener set in init, not
     * through onClick.
     */
    @BindView(R.id.ly_sign_draft)
    LinearLayout ly_sign_draft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_signfloder;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tv_title.setText("我的合同");
        img_right.setImageResource(R.mipmap.ic_rightsearch);

        //加载列表数量
        loadCounts();
        ly_sign_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CaoGXActivity.class));
            }
        });
    }

    private void loadCounts() {
        // Uses the no-argument RequestParams. Only the method and token are put into the map
        // passed to SignUtil.sign.
        RequestParams params = new RequestParams();
        params.params.put("method", "com.shuige.flow.electronicContractStatistics");
        params.params.put("token", UserSession.getInstance(mActivity).getToken());
        new BaseTask<ContractCountData>(mActivity, HttpUtil.get_Contract(mActivity).getContractStatistics(SignUtil.sign(params.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractCountData>() {
            @Override
            public void onSuccess(ContractCountData data) {
                if (data != null) {
                    // A count of 0 or below hides the badge, but its text is still set. Example:
                    // waitMeSigned 3 shows a visible 3, and 0 hides the badge.
                    if (data.getWaitMeSigned() <= 0) {
                        tv_waitme_count.setVisibility(View.GONE);
                        tv_waitme_count.setText(data.getWaitMeSigned() + "");

                    } else {
                        tv_waitme_count.setVisibility(View.VISIBLE);
                        tv_waitme_count.setText(data.getWaitMeSigned() + "");
                    }

                    if (data.getWaitOtherSignet() <= 0) {
                        tv_waitother_count.setVisibility(View.GONE);
                        tv_waitother_count.setText(data.getWaitOtherSignet() + "");
                    } else {
                        tv_waitother_count.setVisibility(View.VISIBLE);
                        tv_waitother_count.setText(data.getWaitOtherSignet() + "");
                    }

                    if (data.getDraftBox() <= 0) {
                        tv_draft_count.setVisibility(View.GONE);
                        tv_draft_count.setText(data.getDraftBox() + "");
                    } else {
                        tv_draft_count.setVisibility(View.VISIBLE);
                        tv_draft_count.setText(data.getDraftBox() + "");
                    }

                    if (data.getWaitOtherAffirm() <= 0) {
                        tv_waitother_waitother_confirm_count.setVisibility(View.GONE);
                        tv_waitother_waitother_confirm_count.setText(data.getWaitOtherAffirm() + "");
                    } else {
                        tv_waitother_waitother_confirm_count.setVisibility(View.VISIBLE);
                        tv_waitother_waitother_confirm_count.setText(data.getWaitOtherAffirm() + "");
                    }

                    // Only the string 1 hides the badge; any other value, including null, shows
                    // it.
                    if ("1".equals(data.getCanceledRead())) {
                        tv_cance_count.setVisibility(View.GONE);
                    } else {
                        tv_cance_count.setVisibility(View.VISIBLE);
                    }

                    if ("1".equals(data.getSignedCompleteRead())) {
                        tv_success_count.setVisibility(View.GONE);
                    } else {
                        tv_success_count.setVisibility(View.VISIBLE);
                    }
                }

            }

            // A failed request leaves every badge as it was.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Taps on all listed views arrive here. An id that matches no case does nothing.
     */
    @OnClick({2131296914, 2131297505, 2131297506, 2131297504, 2131297499, 2131297501, 2131296951, 2131297507})
    public void onClick(View view) {
        // Built once and started only by the folder cases, each of which adds its own list-type
        // extra.
        Intent intent = new Intent(mActivity, ContractSignFileListActivity.class);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Search starts here with no list-type extra, unlike the search opened from inside a
            // list.
            case R.id.img_right:
                if (ClickFilter.isValidClick()) {
                    startActivity(new Intent(mActivity, ContractSearchActivity.class));
                }
                break;

            // Each folder row maps to one ContractTabKeys value, which the list screen turns into
            // its title and tab code.
            case R.id.ly_sign_waitme:
                intent.putExtra(ContractTabKeys.KEY_LIST_TYPE, ContractTabKeys.WAIT_ME_SIGN);
                startActivity(intent);
                break;
            case R.id.ly_sign_waitother:
                intent.putExtra(ContractTabKeys.KEY_LIST_TYPE, ContractTabKeys.WAIT_OTHER_SIGN);
                startActivity(intent);
                break;
            case R.id.ly_sign_waitother_confirm:
                intent.putExtra(ContractTabKeys.KEY_LIST_TYPE, ContractTabKeys.WAIT_OTHER_CONFIRM);
                startActivity(intent);
                break;
            case R.id.ly_sign_success:
                intent.putExtra(ContractTabKeys.KEY_LIST_TYPE, ContractTabKeys.SIGN_COMPLETE);
                startActivity(intent);
                break;
            case R.id.ly_sign_cance:
                intent.putExtra(ContractTabKeys.KEY_LIST_TYPE, ContractTabKeys.SIGN_CANCELED);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloads the badge counts whenever the screen comes back to the front.
        super.onResume();
        loadCounts();
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
