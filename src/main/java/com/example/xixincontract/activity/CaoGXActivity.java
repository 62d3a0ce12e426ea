/*
 * Shows the user's draft contracts in a pull-to-refresh list and lets each draft be opened or
 * deleted. The contracts list is created once in _init and is the same object given to
 * ContractSwipeAdapter and returned to the base class from getListDatas, so the adapter and the
 * base class share one list. Every resume, every base-class load through loadApiDatas and every
 * successful delete goes through loadContracts. loadContracts fetches with the inherited paging
 * state and then shows either the rows or an empty or network view that reloads when tapped.
 * Tapping a row opens ContractPactSignActivity with the draft id, and the search icon opens
 * ContractSearchActivity marked as coming from drafts.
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

import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.sealsignbao.base.BaseActivityList;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.adapter.ContractSwipeAdapter;
import com.example.xixincontract.bean.ContractHomeBean;
import com.gj.base.lib.adapter.loadmore.LoadMoreAdapter;
import com.gj.base.lib.util.CollectionUtils;
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CaoGXActivity extends BaseActivityList {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;

    /**
     * Row data for the adapter. Click positions index straight into this list, and the adapter was
     * built with this exact object, so replacing it after _init would leave the adapter holding
     * the old list.
     */
    public List<ContractHomeBean.ListBean> contracts = null;
    private ContractSwipeAdapter adapter;
    String fromType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_cao_gx;
    }

    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }

    @Override
    public void _init(Bundle savedInstanceState) {
        tv_title.setText("草稿箱");
        img_right.setImageResource(R.mipmap.ic_rightsearch);
        fromType = getIntent().getStringExtra(ContractTabKeys.EXTRA_FROM);
        // Created before the adapter because the adapter is constructed with this list.
        contracts = new ArrayList<>();
        adapter = new ContractSwipeAdapter(mActivity, contracts);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The RecyclerView gets the wrapper from getWrapperAdapter, while getLoadMoreAdapter hands
        // the base class the inner adapter itself.
        recyclerView.setAdapter(adapter.getWrapperAdapter());
        adapter.setItemClickListener(new ContractSwipeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap only proceeds when ClickFilter.canClick returns true; otherwise it is
                // dropped.
                if (ClickFilter.canClick()) {
                    Intent intent = new Intent(mActivity, ContractPactSignActivity.class);
                    // The draft id is passed under the key "isCaoGao", read from contracts at tap
                    // time, so the position must still match the list.
                    intent.putExtra("isCaoGao", contracts.get(position).getId());
                    // Only contract type "1" selects "state_ht". Any other value selects
                    // "state_pic", and so does null, because the literal is the receiver of
                    // equals. For example, a row with type "2" opens with EXTRA_STATE "state_pic".
                    if ("1".equals(contracts.get(position).getContractType())) {
                        intent.putExtra(ContractTabKeys.EXTRA_STATE, "state_ht");
                    } else {
                        intent.putExtra(ContractTabKeys.EXTRA_STATE, "state_pic");
                    }
                    startActivity(intent);
                }
            }
        });
        adapter.setDeleteClickListener(new ContractSwipeAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // The id is looked up by position when the delete is tapped, so the row must still
                // be at that index in contracts.
                deleteContract(contracts.get(position).getId());
            }
        });
    }

    /**
     * Deletes one draft by id behind a progress dialog. On success it dismisses the dialog and
     * reloads from the first page. On failure it dismisses the dialog, leaves the list as it is
     * and shows a retry toast.
     */
    private void deleteContract(String id) {
        showDialogProgress("");
        RequestParams params = new RequestParams();
        params.paramMap.put("method", "com.shuige.flow.deleteApplyESeal");
        params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
        params.paramMap.put("id", id);
        // The parameter map is passed to SignUtil.sign only after all three entries are in it, and
        // the signed result is what deleteApplyESeal receives.
        new BaseTask<String>(mActivity, HttpUtil.get_Contract(mActivity).deleteApplyESeal(SignUtil.sign(params.paramMap))).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                // This is the same pageNum and isRefresh pair that onResume sets, so the reload
                // asks for page 1 again.
                pageNum = 1;
                isRefresh = true;
                loadContracts();
            }

            @Override
            public void onFail() {
                dismissDialog();
                ToastHelper.getInstance().showToast(mActivity, "删除失败，请重试");
            }
        });
    }

    /**
     * Reloads on every resume, including the first one after _init and each return from the sign
     * or search screens, so the list is fetched again each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        isRefresh = true;
        showLoading();
        loadContracts();
    }

    @OnClick({R.id.img_back, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                if (ClickFilter.canClick()) {
                    // The search screen learns it was opened from drafts through EXTRA_FROM set to
                    // FROM_DRAFT.
                    startActivity(new Intent(mActivity, ContractSearchActivity.class).putExtra(ContractTabKeys.EXTRA_FROM, ContractTabKeys.FROM_DRAFT));
                }
                break;
        }
    }

    @Override
    public PtrDefaultFrameLayout getPtrDefaultFrameLayout() {
        return ptrDefaultFrameLayout;
    }

    @Override
    public LoadMoreAdapter getLoadMoreAdapter() {
        return adapter;
    }

    /**
     * Base-class hook for fetching; it uses whatever pageNum and isRefresh values the base class
     * has set.
     */
    @Override
    public void loadApiDatas() {
        loadContracts();
    }

    @Override
    public List getListDatas() {
        return contracts;
    }

    @Override
    public View getCheckCanDoRefreshView() {
        return recyclerView;
    }

    /**
     * Fetches one page of drafts. Success goes to handleContracts. Failure dismisses any dialog
     * and shows a network view; tapping that view shows loading and calls this method again.
     */
    private void loadContracts() {
        RequestParams params = new RequestParams(RequestParams.DEFAULT_MODE, true);
        params.paramMap.put("method", "com.shuige.flow.electronicContractlistNew");
        // The page requested is getPageNum(), so after onResume sets pageNum to 1 this sends "1".
        // The page size is fixed at "100".
        params.paramMap.put("pagenum", getPageNum() + "");
        params.paramMap.put("pagesize", "100");
        params.paramMap.put("tab", "8");
        params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
        new BaseTask<ContractHomeBean>(mActivity, HttpUtil.get_Contract(mActivity).getContractList(SignUtil.sign(params.paramMap))).handleResponse(new BaseTask.ResponseListener<ContractHomeBean>() {
            @Override
            public void onSuccess(ContractHomeBean data) {
                handleContracts(data);
            }

            @Override
            public void onFail() {
                dismissDialog();
                showNetWork(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        loadContracts();
                    }
                });
            }

            // A null response and a response whose list is null or empty both end in the same
            // empty view, which reloads when tapped. Only a non-empty list calls restore and then
            // showListDatas. dismissDialog runs after either branch.
            private void handleContracts(ContractHomeBean data) {
                if (data == null) {
                    showEmptyClick("暂无合同", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            loadContracts();
                        }
                    });
                } else {
                    if (CollectionUtils.isEmpty(data.getList())) {
                        showEmptyClick("暂无合同", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                loadContracts();
                            }
                        });
                    } else {
                        restore();
                        showListDatas(data.getList());
                    }
                }
                dismissDialog();
            }
        });
    }
}
