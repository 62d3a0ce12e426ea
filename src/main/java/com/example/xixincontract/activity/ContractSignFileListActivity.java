/*
 * Shows one tab of the user's contracts, chosen by the list-type extra, and opens the draft or
 * detail screen when an item is tapped. _init maps the extra to a title and a numeric tab code,
 * builds the adapter over contractList and wires item clicks. Loading sends two signed requests.
 * The contract type tree only sets hasEntPermission. The contract page for the current tab feeds
 * the base list's empty, error or data views. onResume copies this instance's code back into the
 * static tabType and reloads from page 1.
 */
package com.example.xixincontract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 合同列表Act
 */

public class ContractSignFileListActivity extends BaseActivityList {


    /**
     * Created once in _init and passed to the adapter. Item clicks index into it by adapter
     * position, so it has to stay in step with the rows being shown.
     */
    public List<ContractHomeBean.ListBean> contractList;
    private ContractHomeAdapter adapter;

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
    //列表类型
    String listType = "";
    /**
     * Static, so every instance of this screen shares one value. Another instance can overwrite
     * it, which is why each instance also keeps ownTabType.
     */
    public static String tabType = null;
    /**
     * Tab code of this instance, written back to tabType on resume.
     */
    private String ownTabType;
    /**
     * 是否有当前企业合同类型权限
     */
    private boolean hasEntPermission;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_signfile_list;
    }

    @Override
    public void _init(Bundle savedInstanceState) {
        // Default title, replaced below when the list type matches a known tab.
        tv_title.setText("文件列表");
        img_right.setImageResource(R.mipmap.ic_rightsearch);
        Intent mIntent = this.getIntent();
        listType = mIntent.getStringExtra(ContractTabKeys.KEY_LIST_TYPE);
        // Example: an extra equal to SIGN_COMPLETE gives the title 签署完成 and tab code 5. A missing
        // or unknown extra falls through to tab 0.
        if (ContractTabKeys.WAIT_ME_SIGN.equals(listType)) {
            tv_title.setText("待我签署");
            tabType = "1";
        } else if (ContractTabKeys.WAIT_OTHER_SIGN.equals(listType)) {
            tv_title.setText("待他人签署");
            tabType = "3";
        } else if (ContractTabKeys.SIGN_COMPLETE.equals(listType)) {
            tv_title.setText("签署完成");
            tabType = "5";
        } else if (ContractTabKeys.SIGN_CANCELED.equals(listType)) {
            tv_title.setText("已取消");
            tabType = "11";
        } else if (ContractTabKeys.DRAFT_BOX.equals(listType)) {
            tv_title.setText("草稿箱");
            tabType = "8";
        } else if (ContractTabKeys.WAIT_OTHER_CONFIRM.equals(listType)) {
            tabType = "12";
            tv_title.setText("待他人确认");
        } else {
            tv_title.setText("文件列表");
            tabType = "0";
        }
        // Saved here because the shared static tabType may be overwritten before this instance
        // resumes.
        ownTabType = tabType;
        contractList = new ArrayList<>();
        // The adapter receives the tab code as it stands at this moment.
        adapter = new ContractHomeAdapter(mActivity, contractList, tabType);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        recyclerView.setAdapter(adapter.getWrapperAdapter());

        //item的点击事件
        adapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<ContractHomeBean.ListBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // Handles the tap only when ClickFilter accepts it.
                if (ClickFilter.isValidClick()) {
                    // Tab 8 is the draft box. A draft reopens in the signing screen with its id
                    // under isCaoGao; contract type 1 selects state_ht and any other value selects
                    // state_pic.
                    if ("8".equals(tabType)) {
                        Intent intent = new Intent(mActivity, ContractPactSignActivity.class);
                        intent.putExtra("isCaoGao", contractList.get(position).getId());
                        if ("1".equals(contractList.get(position).getContractType())) {
                            intent.putExtra(ContractTabKeys.KEY_CONTRACT_STATE, "state_ht");
                        } else {
                            intent.putExtra(ContractTabKeys.KEY_CONTRACT_STATE, "state_pic");
                        }
                        startActivity(intent);
                    } else {
                        // hasEntPermission reflects the last type-tree response and is false until
                        // one succeeds. Example: if it is false, an item with current-user
                        // enterprise id 42 shows the no-access toast, while an item with id -1
                        // still opens the detail screen.
                        ContractHomeBean.ListBean listBean = contractList.get(position);
                        //没有合同类型权限且企业ID不为-1时，没有查看详情权限
                        if (!hasEntPermission && !TextUtils.equals(listBean.getCurrentUserEntId(), "-1")) {
                            ToastHelper.getInstance().showToast(mActivity, "您没有当前企业下该合同类型的访问权限");
                        } else {
                            Intent intent = new Intent(mActivity,
                                    ContractSignDetailActivity.class);
                            // The detail screen receives the item id as processId, together with
                            // its applyId.
                            intent.putExtra("processId", listBean.getId());
                            intent.putExtra("applyId", listBean.getApplyId());
                            startActivity(intent);
                        }
                    }

                }
            }
        });

        // The loading view stays until a list response replaces it with the data, empty or network
        // view.
        showLoading();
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
        return adapter;
    }

    @Override
    public void loadApiDatas() {
        // The type tree is fetched again only on a refresh. Loading a later page keeps the
        // permission already held.
        if (isRefresh) {
            loadContractTypeTree();
        }
        loadContractList();
    }

    @Override
    public List getListDatas() {
        return contractList;
    }

    @Override
    public View getCheckCanDoRefreshView() {
        return recyclerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores this instance's tab code before loading, because loadContractList reads the
        // shared static tabType.
        tabType = ownTabType;
        // Starts again from the first page each time the screen returns, with isRefresh set as for
        // a refresh.
        pageNum = 1;
        isRefresh = true;
        showLoading();
        loadContractList();
        loadContractTypeTree();
    }

    @Override
    public View getReplaceView() {
        return ptrDefaultFrameLayout;
    }


    @OnClick({R.id.img_back, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                if (ClickFilter.isValidClick()) {
                    // Search receives the same list-type extra that this screen was started with.
                    startActivity(new Intent(mActivity, ContractSearchActivity.class).
                            putExtra(ContractTabKeys.KEY_LIST_TYPE, listType));
                }
                break;
        }
    }

    /**
     * Fetches the contract type tree. Any child in the response grants access to items whose
     * enterprise id is not -1; an empty tree or a failed request withholds it.
     */
    private void loadContractTypeTree() {
        RequestParams requestParams = new RequestParams(RequestParams.MODE_CONTRACT_TYPE, true);
        requestParams.setMethod("com.shuige.flow.contractTypeTree");
        // The method name is also put into the map that SignUtil.sign receives, alongside the
        // token.
        requestParams.params.put("method", requestParams.getMethod());
        requestParams.params.put("token", UserSession.getInstance(mActivity).getToken());
        new BaseTask<ContractTypeJsonData>(mActivity, HttpUtil.get_Contract(mActivity).getContractTypeTree(SignUtil.sign(requestParams.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractTypeJsonData>() {

            @Override
            public void onSuccess(ContractTypeJsonData bean) {
                //当前企业合同类型
                if (CollectionUtils.isEmpty(bean.getChildList())) {
                    hasEntPermission = false;
                } else {
                    hasEntPermission = true;
                }
            }

            @Override
            public void onFail() {
                hasEntPermission = false;
            }
        });
    }

    /**
     * Fetches one page of up to 100 contracts for the current static tabType. The page number and
     * page size are sent as strings.
     */
    private void loadContractList() {
        RequestParams requestParams = new RequestParams(RequestParams.MODE_CONTRACT_LIST, true);
        requestParams.params.put("method", "com.shuige.flow.electronicContractlistNew");
        requestParams.params.put("pagenum", getPageNum() + "");
        requestParams.params.put("pagesize", "100");
        requestParams.params.put("tab", tabType);
        requestParams.params.put("token", UserSession.getInstance(mActivity).getToken());
        new BaseTask<ContractHomeBean>(mActivity, HttpUtil.get_Contract(mActivity).getContractList(SignUtil.sign(requestParams.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractHomeBean>() {

            @Override
            public void onSuccess(ContractHomeBean returnBean) {
                // A null body and an empty list are handled the same way. Both show the 暂无合同 empty
                // view, whose tap retries only the list request, not the type tree.
                if (returnBean == null) {
                    //空试图
                    showEmptyClick("暂无合同", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            loadContractList();

                        }
                    });
                } else {
                    if (CollectionUtils.isEmpty(returnBean.getList())) {
                        //空试图
                        showEmptyClick("暂无合同", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                loadContractList();

                            }
                        });
                    } else {
                        restore();
                        showListDatas(returnBean.getList());
                    }
                }

            }

            @Override
            public void onFail() {
                //网络加载失败试图
                showNetWork(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        loadContractList();
                    }
                });
            }
        });


    }

}
