/*
 * Shows a contract home screen with two pending-signature counts, up to five recent contracts, and
 * entries to search, folders, templates, picture signing, local file selection and a meal purchase
 * screen. onResume and pull-to-refresh both clear contractList and fire three independent
 * requests: statistics, the contract list and the contract type tree. Their callbacks update the
 * counters, fill contractList behind contractAdapter, and set hasContractPermission, which gates
 * the picture-sign and local-file entries and the opening of non-draft items. listRequestSeq lets
 * only the latest list request touch the screen, and mealHandler shows tvMeal again a second after
 * scrolling stops.
 */
package com.example.xixincontract.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.LocalFileSelectActivity;
import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.realname.RealNameOCRPicActivity;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.R;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.api.request.RequestParams;
import com.example.xixincontract.adapter.ContractHomeFiveAdapter;
import com.example.xixincontract.bean.ContractCountData;
import com.example.xixincontract.bean.ContractHomeBean;
import com.example.xixincontract.bean.ContractTypeJsonData;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.util.CollectionUtils;
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ContractNewHomeActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.tv_wait_count)
    TextView tv_wait_count;
    @BindView(R.id.tv_waitme_count)
    TextView tv_waitme_count;

    @BindView(R.id.ly_content)
    LinearLayout ly_content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ly_nodata)
    LinearLayout ly_nodata;
    @BindView(R.id.ptrDefaultFrameLayout)
    PtrDefaultFrameLayout ptrDefaultFrameLayout;



    //展示合同列表
    private List<ContractHomeBean.ListBean> contractList;
    /**
     * Bumped by each loadContractList call. Each callback keeps its own copy and returns early
     * once a newer request has started, so a late reply cannot end the refresh indicator or append
     * rows.
     */
    private int listRequestSeq;
    /**
     * Built over contractList in init; handleList appends to contractList and then calls refresh()
     * on this adapter so the rows update.
     */
    private ContractHomeFiveAdapter contractAdapter;
    @BindView(R.id.tv_meal)
    TextView tvMeal;
    /**
     * Defaults to false and is written only by loadContractTypes: true when the type tree reply
     * has a non-empty child list, false when it is empty or the request fails.
     */
    private boolean hasContractPermission;//是否有访问合同的权限


    @Override
    public int getLayoutId() {
        return R.layout.activity_contractnew_home;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        tv_title.setText("示例合同");
        img_right.setImageResource(R.mipmap.ic_rightsearch);
        contractList = new ArrayList<>();
        contractAdapter = new ContractHomeFiveAdapter(mActivity, contractList, "0");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(contractAdapter.getAdapter());
        contractAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<ContractHomeBean.ListBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks that arrive while the list is empty, as it is right after clear()
                // on resume or refresh, and clicks with -1, RecyclerView's value for a holder
                // without an adapter position.
                if (contractList.size() > 0 && position != -1) {
                    ContractHomeBean.ListBean item = contractList.get(position);
                    String state = item.getState();
                    // Nothing is launched unless ClickFilter.isValidClick() returns true.
                    if (ClickFilter.isValidClick()) {

                        // State "8" marks a draft, per the inline comment. Drafts open
                        // ContractPactSignActivity with the item id under "isCaoGao" and skip the
                        // permission check. Contract type "1" sends "state_ht"; any other value
                        // sends "state_pic".
                        if ("8".equals(state)) {   //草稿列表

                            Intent intent = new Intent(mActivity, ContractPactSignActivity.class);
                            intent.putExtra("isCaoGao", item.getId());
                            if ("1".equals(item.getContractType())) {
                                intent.putExtra(ContractTabKeys.KEY_SIGN_STATE, "state_ht");
                            } else {
                                intent.putExtra(ContractTabKeys.KEY_SIGN_STATE, "state_pic");
                            }
                            startActivity(intent);
                        } else {
                            // Non-drafts open only with hasContractPermission, except items whose
                            // currentUserEntId is "-1". For example, with the flag false, an item
                            // with entId "42" shows the toast, while one with "-1" opens
                            // ContractSignDetailActivity with its processId and applyId.
                            if (!hasContractPermission && !TextUtils.equals(item.getCurrentUserEntId(), "-1")) {  //没有用户权限
                                ToastHelper.getInstance().show(mActivity, "您没有当前企业下该合同类型的访问权限");
                            } else {
                                Intent intent = new Intent(mActivity, ContractSignDetailActivity.class);
                                intent.putExtra("processId", item.getId());
                                intent.putExtra("applyId", item.getApplyId());
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    Log.w("air", "onItemClick: 原适配器封装问题导致刷新时点击数据出现数组越界");
                }
            }
        });
        ptrDefaultFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Same steps as onResume. The list is emptied at once and refilled only when the
                // list reply arrives. refreshComplete is called from the list callbacks, so the
                // pull indicator ends with that reply, not with the statistics or types reply.
                contractList.clear();
                loadStatistics();
                loadContractList();
                loadContractTypes();

            }
        });
        //滚动时不显示
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动结束
                    mealHandler.sendEmptyMessageDelayed(101, 1000);
                } else {
                    //在滚动中
                    tvMeal.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Shows tvMeal for any message it receives, because msg.what is never inspected. It is created
     * with the no-argument constructor, so it runs on the looper of the thread that builds the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    Handler mealHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (tvMeal.getVisibility() != View.VISIBLE)
                tvMeal.setVisibility(View.VISIBLE);
        }
    };

    @OnClick({R.id.img_back, R.id.img_right, R.id.ly_photo, R.id.ly_pact, R.id.ly_sdk, R.id.ly_all, R.id.ly_waitme, R.id.ly_waitother, R.id.tv_meal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:   //搜索
                if (ClickFilter.isValidClick())
                    startActivity(new Intent(mActivity, ContractSearchActivity.class));
                break;
            case R.id.ly_all:   //全部合同
                if (ClickFilter.isValidClick()) {
                    Intent intent = new Intent(mActivity, ContractSignFloderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ly_waitme:

                // intent is declared in this case and reassigned in the ly_waitother case, because
                // all cases share the switch's one block scope.
                Intent intent = new Intent(mActivity, ContractSignFileListActivity.class);
                intent.putExtra(ContractTabKeys.KEY_LIST_TYPE, ContractTabKeys.TYPE_WAIT_ME);
                startActivity(intent);
                break;
            case R.id.ly_waitother:

                intent = new Intent(mActivity, ContractSignFileListActivity.class);
                intent.putExtra(ContractTabKeys.KEY_LIST_TYPE, ContractTabKeys.TYPE_WAIT_OTHER);
                startActivity(intent);
                break;
            case R.id.ly_pact:
                if (ClickFilter.isValidClick())
                    startActivity(new Intent(mActivity, ContractTemplateListActivity.class));
                break;
            case R.id.ly_photo:   //图片签
                if (ClickFilter.isValidClick()) {
                    // Before the type tree reply arrives the flag is still false, so tapping here
                    // right after the screen opens shows the toast.
                    if (!hasContractPermission) {
                        ToastHelper.getInstance().show(getApplicationContext(), "您暂无任何合同类型的使用权限，请联系系统管理员");
                        break;
                    }
                    startActivity(new Intent(mActivity, ContractPicSignActivity.class));
                }
                break;
            case R.id.ly_sdk:


                if (ClickFilter.isValidClick()) {
                    if (!hasContractPermission) {
                        ToastHelper.getInstance().show(getApplicationContext(), "您暂无任何合同类型的使用权限，请联系系统管理员");
                        break;
                    }
                    startActivity(new Intent(mActivity, LocalFileSelectActivity.class));
                }
                break;
            case R.id.tv_meal:
                // Users whose type is "1" or who are real-name verified go straight to
                // PaySetMealActivity. Others get a dialog whose positive button opens
                // RealNameOCRPicActivity and whose negative button does nothing.
                if (!TextUtils.equals(AccountUtils.getUserType(), "1") && !AccountUtils.isRealNameVerified()) {
                    ThemeDialogUtils.showDialog(this, "提示",
                            "请先完成个人实名认证", new ThemeDialogUtils.ButtonClickListener() {
                                @Override
                                public void negativeButton() {

                                }

                                @Override
                                public void positiveButton() {
                                    startActivity(new Intent(ContractNewHomeActivity.this, RealNameOCRPicActivity.class));
                                }
                            });
                } else {
                    startActivity(new Intent(this, PaySetMealActivity.class));
                }

                break;

        }
    }

    /**
     * Requests page getPageNum() with page size 5 and tab "0". Every parameter is put before
     * SignUtil.sign runs at task construction. seq is taken before the call so both callbacks can
     * compare it with the field.
     */
    private void loadContractList() {
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("method", "com.shuige.flow.electronicContractlistNew");
        final int seq = ++listRequestSeq;
        requestParams.params.put("pagenum", getPageNum() + "");
        requestParams.params.put("pagesize", "5");
        requestParams.params.put("tab", "0");
        requestParams.params.put("token", UserSession.getInstance(mActivity).getToken());
        //默认请求前5个
        new BaseTask<ContractHomeBean>(mActivity, HttpUtil.get_Contract(mActivity).getContractList(SignUtil.sign(requestParams.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractHomeBean>() {
                    @Override
                    public void onSuccess(ContractHomeBean list) {
                        // A reply to an older request is dropped here, before any view or list
                        // change.
                        if (seq != listRequestSeq) return;
                        handleList(list);
                    }

                    // Ends pull-to-refresh, then picks the layout. A null body shows ly_nodata. An
                    // empty list shows ly_nodata and hides ly_content. Otherwise restore() runs,
                    // ly_content is shown, and at most five entries are appended to contractList.
                    // dismissDialog runs in every branch.
                    void handleList(ContractHomeBean list) {
                        ptrDefaultFrameLayout.refreshComplete();
                        if (list == null) {
                            ly_nodata.setVisibility(View.VISIBLE);
                        } else {
                            if (CollectionUtils.isEmpty(list.getList()) || list.getList().size() <= 0) {
                                ly_nodata.setVisibility(View.VISIBLE);
                                ly_content.setVisibility(View.GONE);
                            } else {
                                restore();
                                ly_nodata.setVisibility(View.GONE);
                                ly_content.setVisibility(View.VISIBLE);
                                // Caps the copy at five even if the server returns more: 8 entries
                                // give size 5, 3 entries give size 3.
                                int size = list.getList().size() > 5 ? 5 : list.getList().size();
                                for (int i = 0; i < size; i++) {
                                    contractList.add(list.getList().get(i));
                                }
                                contractAdapter.refresh();
                            }

                        }

                        dismissDialog();
                    }

                    @Override
                    public void onFail() {
                        // Stale failures are ignored just as stale successes are. The current one
                        // ends the dialog and the refresh and shows the no-data layout.
                        if (seq != listRequestSeq) return;
                        dismissDialog();
                        ptrDefaultFrameLayout.refreshComplete();
                        ly_nodata.setVisibility(View.VISIBLE);
                        ly_content.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Has no sequence guard, so each reply overwrites both counters. waitMeSigned goes to
     * tv_waitme_count and waitOtherSignet to tv_wait_count; a null body or a failure shows "-" in
     * both.
     */
    private void loadStatistics() {
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("method", "com.shuige.flow.electronicContractStatistics");
        requestParams.params.put("token", UserSession.getInstance(mActivity).getToken());

        new BaseTask<ContractCountData>(mActivity, HttpUtil.get_Contract(mActivity).getContractStatistics(SignUtil.sign(requestParams.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractCountData>() {
                    @Override
                    public void onSuccess(ContractCountData data) {
                        handleStatistics(data);
                    }

                    void handleStatistics(ContractCountData data) {
                        if (data != null) {
                            tv_waitme_count.setText(data.getWaitMeSigned() + "");
                            tv_wait_count.setText(data.getWaitOtherSignet() + "");
                        } else {
                            tv_waitme_count.setText("-");
                            tv_wait_count.setText("-");
                        }
                    }

                    @Override
                    public void onFail() {
                        tv_waitme_count.setText("-");
                        tv_wait_count.setText("-");

                    }
                });


    }


    @Override
    protected void onResume() {
        super.onResume();
        contractList.clear();
        loadStatistics();
        loadContractList();
        loadContractTypes();
    }

    private void loadContractTypes() {
        // The method name is stored with setMethod and then copied into params under "method" so
        // it is part of the signed map.
        RequestParams requestParams = new RequestParams(RequestParams.DEFAULT_MODE, true);
        requestParams.setMethod("com.shuige.flow.contractTypeTree");
        requestParams.params.put("method", requestParams.getMethod());
        requestParams.params.put("token", UserSession.getInstance(mActivity).getToken());

        new BaseTask<ContractTypeJsonData>(mActivity, HttpUtil.get_Contract(mActivity).getContractTypeTree(SignUtil.sign(requestParams.params)))
                .handleResponse(new BaseTask.ResponseListener<ContractTypeJsonData>() {

                    @Override
                    public void onSuccess(ContractTypeJsonData data) {
                        handleContractTypes(data);
                    }

                    // Any child in the type tree grants permission. A later failed reload revokes
                    // it, which turns the gated entries off again.
                    void handleContractTypes(ContractTypeJsonData data) {
                        if (CollectionUtils.isEmpty(data.getChildList())) {
                            hasContractPermission = false;
                        } else {
                            hasContractPermission = true;
                        }
                    }

                    @Override
                    public void onFail() {
                        hasContractPermission = false;
                    }
                });


    }

    @Override
    public View getReplaceView() {
        return ly_content;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mealHandler != null) {
            mealHandler.removeCallbacksAndMessages(null);
            mealHandler = null;
        }
    }
}
