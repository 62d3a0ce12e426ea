/*
 * Lets the user pick one payment package from a list supplied by the server, then moves on to
 * ContractPayActivity with that package. init reads signetOwnerType, paymentStrategyCode and entId
 * from the launching intent, starts loadPackages and hooks row taps. A tap records the position
 * and copies the package code, discounted price and name into fields. The Next button uses those
 * fields only once a row has been chosen, and the agreement link opens
 * ContractPayAgreementActivity.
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

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.adapter.PayOrderAdapter;
import com.example.xixincontract.bean.PayOrderData;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoicePayActivity extends BaseActivity {

    @BindView(R.id.tv_headmiddle)
    TextView tv_headmiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;

    private String signetOwnerType;
    private String paymentStrategyCode;
    private String entId;

    private List<PayOrderData> payOrders = null;
    private PayOrderAdapter adapter;

    /**
     * -1 means no row has been chosen yet; onClick checks this before forwarding the package
     * fields.
     */
    private int selectedPosition = -1;
    private String packageCode;
    /**
     * Holds the row's discounted price, which is sent onward under "paymentAmount".
     */
    private double paymentAmount;
    private String packageName;

    /**
     * Holds the most recently initialised instance of this screen until it is destroyed.
     */
    public static ChoicePayActivity instance = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_pay;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        tv_headmiddle.setText("选择套餐");
        icHeadleft.setImageResource(R.mipmap.ic_back);
        signetOwnerType = getIntent().getStringExtra("signetOwnerType");
        paymentStrategyCode = getIntent().getStringExtra("paymentStrategyCode");
        entId = getIntent().getStringExtra("entId");
        payOrders = new ArrayList<>();
        adapter = new PayOrderAdapter(mActivity, payOrders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        showLoading();
        loadPackages();

        // Each tap copies all three package fields at once, so onClick only needs to check
        // selectedPosition to know they are filled.
        adapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<PayOrderData>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedPosition = position;
                adapter.setSelectedPosition(position);
                PayOrderData payOrderData = payOrders.get(position);
                packageCode = payOrderData.getPackageCode();
                paymentAmount = payOrderData.getPaymentDiscountPrice();
                packageName = payOrderData.getPackageName();
            }
        });
    }

    @Override
    public View getReplaceView() {
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the static field still points at this object, so destroying an older
        // screen does not wipe a newer instance set by a later init.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Requests the packages available for signetOwnerType. paymentStrategyCode and entId are added
     * only when non-empty, so a missing extra leaves its key out instead of sending null or an
     * empty string. Unlike the contract calls in CaoGXActivity, the map is sent without
     * SignUtil.sign.
     */
    private void loadPackages() {
        RequestParams params = new RequestParams();
        params.setMethod("com.lifesea.business.facade.PaymentFacade.getAvailablePaymentPackageList");
        // The method name is set on params and also copied into the map, because only the map is
        // passed to queryPayOrders.
        params.paramMap.put("method", params.getMethod());
        params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
        params.paramMap.put("signetOwnerType", signetOwnerType);
        if (!TextUtils.isEmpty(paymentStrategyCode)) {
            params.paramMap.put("paymentStrategyCode", paymentStrategyCode);
        }
        if (!TextUtils.isEmpty(entId)) {
            params.paramMap.put("entId", entId);
        }
        new BaseTask<List<PayOrderData>>(mActivity, HttpUtil.getmInstance(mActivity).queryPayOrders(params.paramMap)).handleResponse(new BaseTask.ResponseListener<List<PayOrderData>>() {
            @Override
            public void onSuccess(List<PayOrderData> loginPayBean) {
                handlePackages(loginPayBean);
            }

            @Override
            public void onFail() {
                showNetWork(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        loadPackages();
                    }
                });
            }

            private void handlePackages(List<PayOrderData> loginPayBean) {
                // A null or empty result shows an empty view that reloads when tapped. A non-empty
                // result restores the normal view, appends the rows to payOrders (the list the
                // adapter holds) and refreshes the adapter.
                if (CollectionUtils.isNotEmpty(loginPayBean)) {
                    restore();
                    payOrders.addAll(loginPayBean);
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyClick("暂无套餐", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            loadPackages();
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.layout_return, R.id.tv_next, R.id.tv_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.tv_next:
                // Blocks navigation until a row has been tapped; the toast asks the user to choose
                // a package.
                if (selectedPosition == -1) {
                    ToastHelper.getInstance().showToast(mActivity, "请选择充值套餐");
                } else {
                    // entId is forwarded as it is, which is null when the launching intent had no
                    // such extra.
                    startActivity(new Intent(mActivity, ContractPayActivity.class)
                            .putExtra("signetOwnerType", signetOwnerType)
                            .putExtra("paymentPackageCode", packageCode)
                            .putExtra("paymentAmount", paymentAmount)
                            .putExtra("packageName", packageName)
                            .putExtra("entId", entId));
                }
                break;
            case R.id.tv_deal:
                startActivity(new Intent(mActivity, ContractPayAgreementActivity.class));
                break;
        }
    }
}
