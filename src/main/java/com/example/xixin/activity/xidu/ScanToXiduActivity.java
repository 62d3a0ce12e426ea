/*
 * Runs a scanner limited to QR codes and turns one scan into either the details screen or a toast.
 * init sets up the scanner view with this activity as its result callback, and the scanner is
 * resumed and paused together with the activity. A result whose parsed text is 18 or 19 characters
 * long is passed on under the extra "qRCode"; anything else shows a message. In both cases the
 * screen finishes after the first result.
 */
package com.example.xixin.activity.xidu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;
import com.example.xixinaccount.widgets.scanner.ScanResultCallback;
import com.example.xixinaccount.widgets.scanner.ScannerView;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Scans the code of a seal use (its 18- or 19-character application number) and shows that use
 * (XiduSignetApplyInfoActivity); any other code is refused.
 */
public class ScanToXiduActivity extends BaseActivity implements ScanResultCallback {
    private ScannerView scanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.xidu_scan);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scanner = findViewById(R.id.scanner_view);
        scanner.setScanResultCallback(this);
        scanner.setMediaResId(R.raw.beep);
        scanner.setDrawText(getString(R.string.xidu_scan_tip), true);
        scanner.setScanMode("QR_CODE");
        scanner.setLaserLineResId(R.mipmap.wx_scan_line);
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    protected void onResume() {
        scanner.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        scanner.onPause();
        super.onPause();
    }

    @Override
    public void onScanResult(Result result, ParsedResult parsedResult, Bitmap barcode) {
        // A missing parsed result becomes an empty string, whose length 0 falls to the refusal
        // branch. For example, a 19-character text opens the details, while a 20-character one is
        // refused.
        String number = parsedResult == null ? "" : parsedResult.toString();
        if (number.length() == 18 || number.length() == 19) {
            startActivity(new Intent(this, XiduSignetApplyInfoActivity.class).putExtra("qRCode", number));
        } else {
            // When there is no Result at all, the nothing-found message shows; when there is a
            // Result whose text has the wrong length, the wrong-code message shows.
            Toast.makeText(this, result == null ? R.string.xidu_scan_none : R.string.xidu_scan_wrong, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
