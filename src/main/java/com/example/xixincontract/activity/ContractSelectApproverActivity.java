/*
 * Shows the approvers the server returns for the role id and contract id passed in the starting
 * intent, and hands the chosen one back to the caller. init reads the extras, wires the adapter to
 * the approvers list, starts a load, and installs the item-click and pull-to-refresh handlers.
 * loadApprovers signs the request, and on reply it either fills the list or shows an empty or
 * network view whose retry calls loadApprovers again. Tapping a row ends the screen with RESULT_OK
 * and the bean under "elementsBean".
 */
package com.example.xixincontract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixinaccount.bean.ApproveBean;
import com.example.xixincontract.adapter.ApproverAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.util.CollectionUtils;
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审核人
 */

public class ContractSelectApproverActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ApproverAdapter approverAdapter = null;
    private String roleId = null;
    private String contractId;
    /**
     * Set only on a row tap, just before it is returned in the result intent.
     */
    private ApproveBean.ElementsBean selectedApprover = null;
    /**
     * The adapter holds this same list, so showApprovers changes it in place and then notifies the
     * adapter instead of making a new list.
     */
    public List<ApproveBean.ElementsBean> approvers;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_approver;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tv_title.setText("选择审批人");
        // Both extras are sent unchanged as positionId and contractId in every loadApprovers
        // request; a missing extra leaves them null.
        roleId = getIntent().getStringExtra("roleid");
        contractId = getIntent().getStringExtra("contract_id");
        approvers = new ArrayList<>();
        approverAdapter = new ApproverAdapter(mActivity,approvers);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(approverAdapter);
        // The loading dialog shown here is closed by dismissDialog on both the success and failure
        // paths of loadApprovers.
        showLoading();
        loadApprovers();

        approverAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<ApproveBean.ElementsBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes the same approvers list the adapter displays, so tapping row 2
                // returns approvers.get(2).
                selectedApprover = approvers.get(position);
                Intent intent = new Intent();
                intent.putExtra("elementsBean",selectedApprover);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        ptrDefaultFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadApprovers();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Passing recyclerView makes PtrDefaultHandler allow the pull only when the list
                // cannot scroll further up, that is, when it sits at its top; content is used only
                // if the field is null.
                View view = recyclerView != null ? recyclerView : content;
                return super.checkCanDoRefresh(frame, view, header);
            }
        });
    }


    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 加载审批人
     */
    private void loadApprovers() {
        RequestParams params = new RequestParams(RequestParams.CONTRACT_SERVICE,true);
        params.params.put("method", "com.shuige.flow.getApproveUsers");
        params.params.put("positionId", roleId);
        params.params.put("contractId", contractId);
        params.params.put("token", UserSession.getInstance(mActivity).getToken());
        BaseTask<List<ApproveBean.ElementsBean>> task = new BaseTask<>(this,HttpUtil.get_Contract(ContractSelectApproverActivity.this).getApproveUsers(SignUtil.sign(params.params)));
        task.handleResponse(new BaseTask.ResponseListener<List<ApproveBean.ElementsBean>>() {
            @Override
            public void onSuccess(List<ApproveBean.ElementsBean> list) {
                showApprovers(list);
            }

            @Override
            public void onFail() {
                // refreshComplete ends a pull-to-refresh that started this load; it runs on
                // failure too, or the refresh header would keep showing.
                ptrDefaultFrameLayout.refreshComplete();
                dismissDialog();
                showNetWork(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        loadApprovers();
                    }
                });
            }

            public void showApprovers(List<ApproveBean.ElementsBean> list) {
                ptrDefaultFrameLayout.refreshComplete();
                // A null list and an empty list get the same tappable empty view, and a tap shows
                // the loader and retries.
                if (list == null) {
                    showEmptyClick("没有数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoading();
                            loadApprovers();
                        }
                    });
                } else if(CollectionUtils.isEmpty(list)) {
                    showEmptyClick("没有数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoading();
                            loadApprovers();
                        }
                    });
                } else {
                    restore();
                    // Clearing before addAll replaces the rows rather than appending, so a
                    // pull-to-refresh does not duplicate them.
                    approvers.clear();
                    restore();
                    approvers.addAll(list);
                    approverAdapter.notifyDataSetChanged();
                }
                dismissDialog();
            }
        });
    }
}
