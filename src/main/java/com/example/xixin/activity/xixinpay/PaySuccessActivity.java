/*
 * Confirmation screen after a payment: it shows the title, the "amount" extra after a yuan sign,
 * and two buttons that close it.
 */
package com.example.xixin.activity.xixinpay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;

/**
 * A payment went through: shows the amount paid (extra "amount", already formatted).
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("支付成功");
        ((TextView) findViewById(R.id.tv_amount)).setText("￥" + getIntent().getStringExtra("amount"));
        // One listener serves both the back arrow and the done button, so either one just finishes
        // this screen.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.img_back).setOnClickListener(close);
        findViewById(R.id.btn_done).setOnClickListener(close);
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
