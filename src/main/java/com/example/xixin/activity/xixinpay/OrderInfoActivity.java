/*
 * Shows one merchant order and lets the user pay it while it is unpaid. init wires the views,
 * disables the pay button and queries the order named by the "order_id" extra. show fills the
 * fields from the reply and keeps the reply in order, and only then can the button become enabled.
 * pay passes the formatted amount, the order id and any cid or s_code extras on to
 * XixinPayPayActivity. The static instance points at this screen from init until onDestroy, so the
 * pay screen can close it.
 */
package com.example.xixin.activity.xixinpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;
import com.example.xixin.baen.XixinPayOrderInfo;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.http.WhileOpen;
import com.example.xixin.uitl.MoneyFormat;

/**
 * The merchant's order a scanned QR names (extras order_id, and cid / s_code when the QR has them),
 * as the server has it; an unpaid one can be paid (XixinPayPayActivity).
 */
public class OrderInfoActivity extends BaseActivity {
    /** The open order screen; the pay screen closes it once the order is paid. */
    public static Activity instance;

    private TextView tvSeller;
    private TextView tvGoods;
    private TextView tvAmount;
    private TextView tvStatus;
    private View btnPay;
    /**
     * Null until the reply arrives; pay reads it, which is why the button starts disabled.
     */
    private XixinPayOrderInfo order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        tvSeller = findViewById(R.id.tv_seller);
        tvGoods = findViewById(R.id.tv_goods);
        tvAmount = findViewById(R.id.tv_amount);
        tvStatus = findViewById(R.id.tv_status);
        btnPay = findViewById(R.id.btn_pay);
        btnPay.setEnabled(false);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        new BaseTask<XixinPayOrderInfo>(mActivity, HttpUtil.getmInstance3(mActivity)
                .queryOrderDetail(getIntent().getStringExtra("order_id")))
                .handleResponse(new WhileOpen<XixinPayOrderInfo>(this) {
                    @Override
                    protected void onLoaded(XixinPayOrderInfo info) {
                        show(info);
                    }
                });
    }

    private void show(XixinPayOrderInfo info) {
        order = info;
        tvSeller.setText(info.getSellerName());
        tvGoods.setText(info.getGoodsName());
        // The same MoneyFormat string is sent to the pay screen as total_amount, so both screens
        // show one figure.
        tvAmount.setText("￥" + MoneyFormat.format(info.getTotalAmount()));
        // Only payStatus "0" counts as unpaid; any other value, null included, shows paid and
        // leaves the button off.
        boolean unpaid = "0".equals(info.getPayStatus());
        tvStatus.setText(unpaid ? "待支付" : "已支付");
        btnPay.setEnabled(unpaid);
    }

    private void pay() {
        Intent intent = new Intent(mActivity, XixinPayPayActivity.class);
        intent.putExtra("total_amount", MoneyFormat.format(order.getTotalAmount()));
        intent.putExtra("order_id", order.getId());
        // cid and s_code are forwarded only when the scanned QR carried them.
        if (getIntent().getStringExtra("cid") != null) {
            intent.putExtra("cid", getIntent().getStringExtra("cid"));
        }
        if (getIntent().getStringExtra("s_code") != null) {
            intent.putExtra("s_code", getIntent().getStringExtra("s_code"));
        }
        startActivity(intent);
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here. For example, open A, then B sets instance to B;
        // when A is destroyed later, instance stays B.
        if (instance == this) {
            instance = null;
        }
    }
}
