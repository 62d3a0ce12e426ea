/*
 * Lets the user confirm payment for a package. init reads the price, package and owner details
 * from the launching Intent and shows the amount, and onViewClicked toggles the Alipay checkbox or
 * starts submission. Submission is a chain: submitPayOrder asks the server for a signed order
 * string, then submitRechargeRecord saves a recharge record with the returned trade number. After
 * that, either the Alipay SDK runs on a worker thread or, for a zero amount, the purchase ends at
 * once. On success, both paths finish this screen and ChoicePayActivity and post
 * UpdatePackageListEvent.
 */
package com.example.xixincontract.activity;

import alipay.PayResult;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.bean.OrderInfoData;
import com.example.xixincontract.bean.RechargeRecordData;
import com.example.xixincontract.bean.UpdatePackageListEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContractPayActivity extends BaseActivity{

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tv_headmiddle;
    @BindView(R.id.btn_select_pay)
    ImageView btn_select_pay;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_amount)
    TextView tv_amount;

    /**
     * Toggled by the checkbox and its row. tv_next does nothing until this is true.
     */
    private boolean alipaySelected = false;
    /**
     * Set on each confirm tap from paymentAmount. It is read after the recharge record is saved to
     * choose between opening Alipay and finishing directly.
     */
    private boolean needsPayment = false;

    private String signetOwnerType;
    private String paymentPackageCode;
    private String packageName;
    private String entId;
    /**
     * Read with a default of -1 when the Intent has no paymentAmount extra. Being non-zero, that
     * value is displayed and submitted like any other amount.
     */
    private double paymentAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_pay;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tv_headmiddle.setText("选择支付方式");
        icHeadleft.setImageResource(R.mipmap.ic_back);

        signetOwnerType = getIntent().getStringExtra("signetOwnerType");
        paymentPackageCode = getIntent().getStringExtra("paymentPackageCode");
        paymentAmount = getIntent().getDoubleExtra("paymentAmount",-1);
        packageName = getIntent().getStringExtra("packageName");
        entId = getIntent().getStringExtra("entId");

        // String.valueOf on a double always prints a decimal part, so 10 shows as "10.0元" and 9.9
        // as "9.9元".
        tv_amount.setText(String.valueOf(paymentAmount) + "元");
        tvNext.setText("付款金额¥" + String.valueOf(paymentAmount) + "，确认支付");

    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.btn_select_pay,R.id.tv_next,R.id.layout_return,R.id.layout_alipay})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;

            // The checkbox and its whole row both flip alipaySelected and swap the checkbox
            // background to match the new state.
            case R.id.btn_select_pay:
            case R.id.layout_alipay:
                if (alipaySelected) {
                    alipaySelected = false;
                    btn_select_pay.setBackground(getResources().getDrawable(R.mipmap.item_checkbox_default));
                } else {
                    alipaySelected = true;
                    btn_select_pay.setBackground(getResources().getDrawable(R.mipmap.item_checkbox_selected));
                }

                break;

            case R.id.tv_next:
                // Without Alipay selected, the tap is ignored with no message. A tap is also
                // ignored when ClickFilter.check() returns false.
                if (!alipaySelected) {
                    return;
                }

                if (!ClickFilter.check()) {
                    return;
                }

                // The exact comparison with 0 means only a zero amount skips Alipay. For example,
                // 0.0 sets needsPayment false, while 0.01 sets it true.
                if (paymentAmount == 0) {
                    needsPayment = false;
                } else {
                    needsPayment = true;
                }

                submitPayOrder();
                break;
        }
    }

    private void postUpdatePackageEvent() {
        EventBus.getDefault().post(new UpdatePackageListEvent());

    }

    /**
     * 跳转支付宝支付
     */
    private void startAlipayPayment(final String orderInfo) {
        // payV2 blocks while the Alipay flow runs, so it is called on a new thread. Its result map
        // is handed back through payHandler with what set to 0.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only resultStatus "9000" leads to the success steps. Any other status leaves
                    // the screen open with no message.
                    PayResult result = new PayResult((Map<String, String>) msg.obj);
                    result.parseResult();
                    String resultStatus = result.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.getInstance().showSuccess(mActivity, "支付成功");
                        mActivity.finish();
                        // ChoicePayActivity.instance is a static reference to the earlier screen.
                        // It is finished too when set, so both screens close together.
                        if (ChoicePayActivity.instance != null) {
                            ChoicePayActivity.instance.finish();
                        }
                        postUpdatePackageEvent();
                    }
                    break;
            }
        }
    };

    /**
     * 生成支付宝订单
     */
    private void submitPayOrder() {
        // The progress dialog stays up across both requests. It is dismissed on either request's
        // failure, on a null order reply, or once the recharge record is saved.
        showDialogProgress("正在提交订单，请稍等");
        RequestParams params = new RequestParams(RequestParams.DEFAULT_URL, true);
        // The facade method name travels inside the parameter map, and the whole map is signed by
        // SignUtil before the request is built.
        params.paramMap.put("method", "com.lifesea.admin.facade.AlipayFacade.getOrderString");
        params.paramMap.put("totalAmount", String.valueOf(paymentAmount));
        params.paramMap.put("subject", packageName);
        params.paramMap.put("body", packageName);

        new BaseTask<>(mActivity, HttpUtil.getmInstance(mActivity).queryOrderInfo(SignUtil.sign(params.paramMap)))
                .handleResponse(new BaseTask.ResponseListener<OrderInfoData>() {
            @Override
            public void onSuccess(OrderInfoData orderInfoData) {
                onOrderInfo(orderInfoData);
            }


            public void onOrderInfo(OrderInfoData orderInfoData) {

                // A null body from a successful call is treated as failure: the dialog is closed
                // and an error toast shown.
                if (orderInfoData != null) {
                    // Chains to the second request, passing the trade number as the record's
                    // third-party id. The signed order string is carried along for the later
                    // payment.
                    submitRechargeRecord(orderInfoData.getOutTradeNo(), orderInfoData.getSignStr());

                } else {
                    dismissDialog();
                    ToastHelper.getInstance().showError(mActivity, "获取支付宝订单信息失败，请重试");
                }

            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }


    /**
     * 保存充值记录到服务器
     */
    private void submitRechargeRecord(String thirdOrderId, String signStr) {
        // The record carries the package code, a count of one, the user's token and the owner
        // type. entId is added only when it is non-empty.
        RequestParams params = new RequestParams();
        params.setMethod("com.lifesea.business.facade.PaymentFacade.addRechargeRecord");
        params.paramMap.put("method", params.getMethod());
        params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
        params.paramMap.put("thridOrderRecordId", thirdOrderId);
        params.paramMap.put("operationName", "save");
        params.paramMap.put("paymentAmount", String.valueOf(paymentAmount));
        params.paramMap.put("paymentPackageCode", paymentPackageCode);
        params.paramMap.put("packageCount", "1");
        params.paramMap.put("thridPaymentBriefType", "1");
        params.paramMap.put("signetOwnerType", signetOwnerType);
        if (!TextUtils.isEmpty(entId)) {
            params.paramMap.put("entId", entId);
        }

        new BaseTask<>(mActivity, HttpUtil.getmInstance(mActivity).queryRechargeRecords(params.paramMap))
                .handleResponse(new BaseTask.ResponseListener<RechargeRecordData>() {
            @Override
            public void onSuccess(RechargeRecordData rechargeRecordData) {
                onRechargeRecordSaved(rechargeRecordData);
            }


            public void onRechargeRecordSaved(RechargeRecordData rechargeRecordData) {
                dismissDialog();
                // needsPayment was fixed at the confirm tap. When true, Alipay opens with the
                // signed order string; when false, the screen finishes exactly as after a
                // successful payment.
                if (needsPayment) {
                    ToastHelper.getInstance().showError(mActivity, "订单提交成功，请支付");
                    //跳转到支付宝支付
                    startAlipayPayment("" + signStr);

                } else {
                    ToastHelper.getInstance().showError(mActivity, "订单支付完成");
                    mActivity.finish();
                    if (ChoicePayActivity.instance != null) {
                        ChoicePayActivity.instance.finish();
                    }
                    postUpdatePackageEvent();

                }
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }
}
