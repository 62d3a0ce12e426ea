/*
 * Searches contracts by name within one contract tab and opens the tapped result. _init maps the
 * EXTRA_PAGE_TYPE extra to a tab code and hint. After that, each change of the search text either
 * shows the hint view (empty text) or restarts paging at page 1 and calls loadContracts, and
 * responses for a name the user has since changed are dropped. onResume refreshes
 * hasCompanyPermission from the contract type tree, and the item click uses that flag with the tab
 * code to choose between the draft editor, the detail screen and a no-permission toast. List
 * paging and the empty view come from BaseActivityList through the getters overridden here.
 */
package com.example.xixincontract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.example.xixincontract.adapter.ContractHomeAdapter;
import com.example.xixincontract.bean.ContractHomeBean;
import com.example.xixincontract.bean.ContractTypeJsonData;
import com.gj.base.lib.adapter.loadmore.LoadMoreAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.util.CollectionUtils;
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同搜索
 */
public class ContractSearchActivity extends BaseActivityList {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.edit_title)
    EditText edit_title;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;
    @BindView(R.id.tv_hinit)
    TextView tv_hinit;


    /**
     * The trimmed search text of the latest edit; loadContracts checks each response's requested
     * name against it to discard stale results.
     */
    String contractName;
    public List<ContractHomeBean.ListBean> searchResults;
    /**
     * 搜索所在的合同页签编号
     */
    public static String tabType = "0";
    String pageType = "";

    private ContractHomeAdapter searchAdapter;
    /**
     * False until loadContractTypes succeeds with a non-empty child list, so until then non-draft
     * rows whose entity id is not "-1" only show the no-permission toast.
     */
    private boolean hasCompanyPermission;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_signfile_list;
    }

    @Override
    public void _init(Bundle savedInstanceState) {

        pageType = getIntent().getStringExtra(ContractTabKeys.EXTRA_PAGE_TYPE);
        // Any page type not matched below, including a missing extra, falls through to tab "0"
        // with the all-contracts hint.
        if (ContractTabKeys.PAGE_WAIT_MY_SIGN.equals(pageType)) {
            //待签名
            tabType = "1";
            edit_title.setHint("搜索待我签署下的合同");
        } else if (ContractTabKeys.PAGE_WAIT_OTHERS_SIGN.equals(pageType)) {
            //待他人签名
            tabType = "3";
            edit_title.setHint("搜索待他人签署下的合同");
        } else if (ContractTabKeys.PAGE_SIGNED.equals(pageType)) {
            //已签名
            tabType = "5";
            edit_title.setHint("搜索完成签署下的合同");
        } else if (ContractTabKeys.PAGE_CANCELLED.equals(pageType)) {
            //已取消
            tabType = "11";
            edit_title.setHint("搜索已取消下的合同");
        } else if (ContractTabKeys.PAGE_DRAFT.equals(pageType)) {
            //草稿箱
            tabType = "8";
            edit_title.setHint("搜索草稿箱下的合同");
        } else if (ContractTabKeys.PAGE_WAIT_OTHERS_CONFIRM.equals(pageType)) {
            //待他人确认
            tabType = "12";
            edit_title.setHint("搜索待他人确认的合同");
        } else {
            //全部
            tabType = "0";
            edit_title.setHint("搜索全部合同");
        }
        // The list container starts hidden, and the hint shows until there is search text.
        tv_hinit.setVisibility(View.VISIBLE);
        ptrDefaultFrameLayout.setVisibility(View.GONE);

        edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0)
                    img_right.setVisibility(View.VISIBLE);
                else
                    img_right.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so text of only spaces counts as empty and hides the list without a
                // request.
                contractName = edit_title.getText().toString().trim();
                if (TextUtils.isEmpty(contractName)) {
                    tv_hinit.setVisibility(View.VISIBLE);
                    ptrDefaultFrameLayout.setVisibility(View.GONE);
                } else {
                    tv_hinit.setVisibility(View.GONE);
                    ptrDefaultFrameLayout.setVisibility(View.VISIBLE);
                    // Every edit starts a fresh first page, so typing "ab" fires one request for
                    // "a" and one for "ab".
                    isRefresh = true;
                    pageNum = 1;
                    loadContracts(contractName);
                }
            }
        });
        searchResults = new ArrayList<>();
        // The adapter receives tabType once here, so it sees the value chosen above for this
        // screen.
        searchAdapter = new ContractHomeAdapter(mActivity, searchResults, tabType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(searchAdapter.getRecyclerAdapter());

        searchAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<ContractHomeBean.ListBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // ClickFilter skips taps that arrive too soon after the previous one, so one row
                // cannot open two screens.
                if (ClickFilter.isNotFastClick()) {
                    ContractHomeBean.ListBean bean = searchResults.get(position);
                    if ("8".equals(tabType)) {
                        //草稿箱
                        Intent intent = new Intent(mActivity, ContractPactSignActivity.class);
                        // Drafts are reopened in the sign editor with the contract id under
                        // "isCaoGao"; contract type "1" selects state_ht and any other value
                        // selects state_pic.
                        intent.putExtra("isCaoGao", bean.getId());
                        if ("1".equals(bean.getContractType())) {
                            intent.putExtra(ContractTabKeys.EXTRA_SIGN_STATE, "state_ht");
                        } else {
                            intent.putExtra(ContractTabKeys.EXTRA_SIGN_STATE, "state_pic");
                        }
                        startActivity(intent);
                        // finish closes the search, so going back from the opened screen skips it.
                        finish();
                    } else {
                        // Non-draft rows open the detail screen when the permission flag is set or
                        // the row's current user entity id equals "-1"; otherwise only a toast is
                        // shown.
                        if (hasCompanyPermission ||
                                TextUtils.equals(bean.getCurrentUserEntId(), "-1")) {
                            Intent intent = new Intent(mActivity, ContractSignDetailActivity.class);
                            intent.putExtra("processId", bean.getId());
                            intent.putExtra("applyId", bean.getApplyId());
                            startActivity(intent);
                            finish();
                        } else {
                            ToastHelper.getInstance().show(mActivity, "您没有当前企业下该合同类型的访问权限");
                        }
                    }
                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume, so a permission change is picked up when the user returns to
        // this screen.
        loadContractTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PtrDefaultFrameLayout getPtrDefaultFrameLayout() {
        return ptrDefaultFrameLayout;
    }

    @Override
    public LoadMoreAdapter getLoadMoreAdapter() {
        return searchAdapter;
    }

    @Override
    public void loadApiDatas() {
        // Requests with the current search text and the page number from getPageNum().
        loadContracts(contractName);
    }

    @Override
    public List getListDatas() {
        return searchResults;
    }

    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }

    @Override
    public View getCheckCanDoRefreshView() {
        return recyclerView;
    }

    @OnClick({R.id.img_back, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // Clearing the text fires afterTextChanged with an empty name, which hides the
                // list. Any response still in flight is then dropped because its name no longer
                // matches.
                contractName = "";
                edit_title.setText("");
                img_right.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 加载合同类型
     */
    private void loadContractTypes() {
        RequestParams params = new RequestParams(RequestParams.CONTRACT_TYPE_SERVICE, true);
        params.setService("com.shuige.flow.contractTypeTree");
        params.params.put("method", params.getService());
        params.params.put("token", UserSession.getInstance(mActivity).getToken());
        BaseTask<ContractTypeJsonData> task = new BaseTask<>(mActivity, HttpUtil.get_Contract(mActivity).getContractTypeTree(SignUtil.sign(params.params)));
        task.handleResponse(new BaseTask.ResponseListener<ContractTypeJsonData>() {
            @Override
            public void onSuccess(ContractTypeJsonData contractTypeJsonData) {
                setCompanyPermission(contractTypeJsonData);
            }

            @Override
            public void onFail() {
                hasCompanyPermission = false;
            }
        });
    }

    private void setCompanyPermission(ContractTypeJsonData contractTypeJsonData) {
        // Permission depends only on whether the type tree has any children; an empty or null
        // child list means no access.
        if (CollectionUtils.isEmpty(contractTypeJsonData.getChildList())) {
            hasCompanyPermission = false;
        } else {
            hasCompanyPermission = true;
        }
    }

    /**
     * 加载合同
     */
    private void loadContracts(String contractName) {
        RequestParams params = new RequestParams(RequestParams.CONTRACT_SERVICE, true);
        params.params.put("method", "com.shuige.flow.electronicContractlistNew");
        // Page size is fixed at 100, and pagenum comes from the base class's page counter, which
        // the text watcher resets to 1.
        params.params.put("pagenum", getPageNum() + "");
        params.params.put("pagesize", "100");
        params.params.put("contractName", contractName);
        params.params.put("tab", tabType);
        params.params.put("token", UserSession.getInstance(mActivity).getToken());
        // Captured so the callbacks can tell whether the user has typed something else since this
        // request was sent.
        final String requestedName = contractName;
        BaseTask<ContractHomeBean> task = new BaseTask<>(mActivity, HttpUtil.get_Contract(mActivity).getContractList(SignUtil.sign(params.params)));
        task.handleResponse(new BaseTask.ResponseListener<ContractHomeBean>() {
            @Override
            public void onSuccess(ContractHomeBean bean) {
                // Example: a reply for "a" that arrives after the field reads "ab" is ignored, so
                // an older, slower request cannot overwrite newer results.
                if (!TextUtils.equals(requestedName, ContractSearchActivity.this.contractName)) {
                    return;
                }
                showContracts(bean);
            }

            @Override
            public void onFail() {
                if (!TextUtils.equals(requestedName, ContractSearchActivity.this.contractName)) {
                    return;
                }
                showEmpty("暂无合同");
            }

            // A null body and an empty list both show the same empty text; otherwise restore
            // brings back the list view before the rows are handed to showListDatas.
            public void showContracts(ContractHomeBean bean) {
                if (bean == null) {
                    showEmpty("暂无合同");
                } else {
                    if (CollectionUtils.isEmpty(bean.getList())) {
                        showEmpty("暂无合同");
                    } else {
                        ContractSearchActivity.this.restore();
                        showListDatas(bean.getList());
                    }
                }
            }
        });
    }
}
