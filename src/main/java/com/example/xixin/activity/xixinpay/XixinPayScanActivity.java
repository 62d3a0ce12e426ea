/*
 * Runs a QR-only scanner screen and turns a scanned code into an order lookup. The decoded text is
 * parsed as JSON into PayOrderScanData, and its order id, client id and system code go to
 * OrderInfoActivity as the extras "order_id", "cid" and "s_code". The scanner view follows the
 * activity lifecycle through onResume and onPause. Every scan outcome, whether an order is found
 * or not, ends this screen.
 */
package com.example.xixin.activity.xixinpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;
import com.example.xixin.baen.PayOrderScanData;
import com.example.xixinaccount.widgets.scanner.ScanResultCallback;
import com.example.xixinaccount.widgets.scanner.ScannerView;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public class XixinPayScanActivity extends BaseActivity implements ScanResultCallback{


    @BindView(R.id.tv_title)
    TextView tv_title;
    //扫描模块
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;

    /**
     * Result checked by the back-key handling; it is cleared on every resume and every restart.
     */
    private Result scanResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xixin_pay_scan;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Configures the scanner before it starts in onResume. It accepts QR codes only, uses a
        // framed scan area with a red laser line and hint text, and plays the R.raw.beep sound.
        tv_title.setText("扫一扫");
        mScannerView.setShowResThumbnail(false);
        mScannerView.setScanResultCallback(this);
        mScannerView.setMediaResId(R.raw.beep);
        mScannerView.setDrawText("将二维码放入框内", true);
        mScannerView.setLaserColor(Color.RED);
        mScannerView.setScanMode("QR_CODE");
        mScannerView.setLaserLineResId(R.mipmap.wx_scan_line);
        mScannerView.setScanFullScreen(false);
        mScannerView.setLaserFrameHidden(false);
        mScannerView.setInvertScan(false);
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // The scanner resumes before super.onResume, and the held result is dropped, so returning
        // to this screen starts a new scan.
        mScannerView.onResume();
        clearScanResult();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    private void clearScanResult(){
        this.scanResult = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed only while a result is held, restarting the preview at once
                // instead of closing; otherwise the default handling applies.
                if (this.scanResult != null) {
                    restartScan(0L);
                    handled = true;
                }
                break;
        }
        return handled ? true : super.onKeyDown(keyCode, event);
    }


    /**
     * Restarts the camera preview after delayMS milliseconds and forgets the held result.
     */
    private void restartScan(long delayMS) {
        mScannerView.restartPreviewAfterDelay(delayMS);
        clearScanResult();
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void onScanResult(Result result, ParsedResult parsedResult, Bitmap barcodeBitmap) {
        // A null result shows a toast and closes the screen.
        if (result == null) {
            Toast.makeText(XixinPayScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Any parse exception, for example from plain text such as a URL, is caught and
            // handled like a code with no order id.
            String rawResult = parsedResult.toString();
            PayOrderScanData dataScan = null;
            try {
                Gson gson = new Gson();
                dataScan = gson.fromJson(rawResult, PayOrderScanData.class);
            } catch (Exception e) {
                dataScan = null;
            }
            if (dataScan != null && dataScan.getOrderId() != null) {
                Intent t = new Intent(mActivity, OrderInfoActivity.class);
                t.putExtra("order_id",dataScan.getOrderId());
                // Client id and system code are added only when present, so the receiver reads
                // null for a missing one.
                if (dataScan.getClientid() != null) {
                    t.putExtra("cid", dataScan.getClientid());
                }
                if (dataScan.getSystemCode() != null) {
                    t.putExtra("s_code", dataScan.getSystemCode());
                }
                startActivity(t);
                finish();
            }else {
                Toast.makeText(XixinPayScanActivity.this, "未识别订单ID", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
