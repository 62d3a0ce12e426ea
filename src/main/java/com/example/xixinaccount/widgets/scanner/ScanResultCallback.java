package com.example.xixinaccount.widgets.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * What a ScannerView reports: the decoded code (null when the picture holds none), its parsed
 * form, and the picture it was read from (null unless thumbnails are asked for).
 */
public interface ScanResultCallback {
    void onScanResult(Result result, ParsedResult parsedResult, Bitmap barcode);
}
