/*
 * Runs a QR scanner, checks what it reads, and submits the accepted text to the server's signet
 * scanning method, signed with the token and device id. A 15-character payload is sent only once
 * location permission is granted. Any other payload is sent only if it parses as QrCodeData.
 * Depending on the response, the screen opens NBSignetActivity, reports success through
 * ChooseUploadFileActiv.scanState and an EventBus event, or shows a dialog and closes. lastResult
 * is shared by the scan callback, the Back key and onResume. progressDialog spans the request from
 * submit to response.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.app.ProgressDialog;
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

import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.R;
import com.example.xixin.activity.nbSeal.NBSignetActivity;
import com.example.xixin.activity.seals.ChooseUploadFileActiv;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.QrCodeData;
import com.example.xixin.baen.ShowProgressEvent;
import com.example.xixin.baen.SpanBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AutoLoginUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixinaccount.widgets.scanner.ScanResultCallback;
import com.example.xixinaccount.widgets.scanner.ScannerView;
import com.gj.base.lib.util.SettingUtils;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

public class ScanToSealActivity extends com.example.sealsignbao.base.BaseActivity implements ScanResultCallback{


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;


    /**
     * Non-null while a scan is being handled; Back then restarts the scanner instead of leaving,
     * and onResume and resetScanner set it back to null.
     */
    private Result lastResult;
    /**
     * Both come from the intent extras "applyid" and "sealname". An applyId of "1" means no
     * applyId is sent with the scan request. sealName fills the "scan the QR code of ..." prompts.
     */
    private String applyId,sealName;

    /**
     * Non-null only between showProgress and dismissProgress.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tv_title.setText("扫一扫");
        if (getIntent().getExtras() != null) {
            // The extras are cast to String, so callers must put them as strings.
            applyId = (String) getIntent().getExtras().get("applyid");
            sealName = (String) getIntent().getExtras().get("sealname");
        }
        // Configures the scanner for QR codes only, with no result thumbnail, flash button or auto
        // zoom, a red hint inside the frame, and the beep raw resource.
        mScannerView.setShowResThumbnail(false);
        mScannerView.setScanResultCallback(this );
        mScannerView.setMediaResId(R.raw.beep);
        mScannerView.setDrawText("将二维码放入框内", true);
        mScannerView.setDrawTextColor(Color.RED);
        mScannerView.setScanMode("QR_CODE");
        mScannerView.setLaserLineResId(R.mipmap.wx_scan_line);
        mScannerView.setScanImmediately(false);
        mScannerView.setShowFlashButton(false);
        mScannerView.setAutoZoom(false);

    }

    /**
     * 清除上一次的扫描结果
     */
    private void clearLastResult() {
        lastResult = null;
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
        // The previous result is cleared on every resume, so returning to the screen makes Back
        // leave again instead of restarting the preview.
        mScannerView.onResume();
        clearLastResult();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When a result is pending, Back restarts the preview at once and is consumed.
                // Otherwise it falls through to the default handling.
                if (lastResult != null) {
                    resetScanner(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing lastResult together with the restart lets the next scan be handled as new.
     */
    private void resetScanner(long delay) {
        mScannerView.restartPreviewAfterDelay(delay);
        clearLastResult();
    }



    @Override
    public void onScanResult(Result result, ParsedResult parsedResult, Bitmap barcode) {
        // A null result shows a "no QR code found" toast and closes the screen.
        if (result == null) {
            Toast.makeText(ScanToSealActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            lastResult = result;
            // The JSON parse serves only as a check. Text that is not valid QrCodeData leaves
            // qrCodeData null, and the parsed object is not used any further.
            final String content = parsedResult.toString();
            QrCodeData qrCodeData;
            try{
                qrCodeData =new Gson().fromJson(content,QrCodeData.class);
            }catch (Exception e){
                qrCodeData = null;
            }
            // A 15-character payload skips the JSON check and is submitted as raw text once
            // location permission is granted, even if it would also parse as JSON.
            if(content.length()==15){
                RxPermissions rxPermissions = new RxPermissions(ScanToSealActivity.this);
                // request emits one combined Boolean, which is true only when both location
                // permissions are granted.
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onLocationPermissionResult((Boolean) o);
                            }

                            public void onLocationPermissionResult(Boolean isSucceed) throws Exception {
                                if (isSucceed) {
                                    submitScanResult(content);
                                } else {
                                    // If permission is denied, the dialog offers the app settings
                                    // screen. The negative button does nothing, so the screen
                                    // stays open with lastResult still set and Back restarts the
                                    // scanner.
                                    ThemeDialogUtils.showDialog(ScanToSealActivity.this, "提示",
                                            "定位权限已被关闭，是否设置开启？", new ThemeDialogUtils.ButtonClickListener() {
                                                @Override
                                                public void positiveButton() {
                                                    SettingUtils.openAppSettings(ScanToSealActivity.this, 0);
                                                }

                                                @Override
                                                public void negativeButton() {

                                                }
                                            });
                                }
                            }
                        });
            }else{
                // Any other payload that fails to parse is rejected with the wrong-seal prompt,
                // and either button closes the screen.
                if(qrCodeData==null){
                    ThemeDialogUtils.showDialog(mActivity, "提示", "请扫描" + sealName + "的二维码", new ThemeDialogUtils.ButtonClickListener() {
                        @Override
                        public void positiveButton() {
                            finish();
                        }

                        @Override
                        public void negativeButton() {
                            finish();
                        }
                    },true);
                }else{
                    // The raw text is submitted, not the parsed object.
                    submitScanResult(content);
                }
            }

        }

    }



    void showProgress() {

        // A new dialog is made on each call, and dismissProgress is the only place that closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();

    }

    void dismissProgress() {
        // The null check makes repeated calls harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }




    @Override
    public View getReplaceView() {
        return null;
    }

    /**
     * Builds the scanning request from the method name, token, QR text and device id, signs it,
     * and acts on the SpanBean.DataBean that comes back.
     */
    public void submitScanResult(String qrString) {
        showProgress();
        RequestParams requestParams = new RequestParams(
                RequestParams.BASE_URL, true);
        requestParams.setMethod("com.shuige.signet.scanning");
        requestParams.params.put("method", requestParams.getMethod());
        requestParams.params.put("token", UserSession.getInstance(this).getToken());
        requestParams.params.put("qrString", qrString);
        requestParams.params.put("equipmentCodeId", AutoLoginUtil.getDeviceId(mActivity));
        String sign;
        // With applyId "1", the request and the signature both leave out applyId. With any other
        // value, applyId is added to the params and passed to signScanWithApplyId. Sender and
        // signature must always cover the same fields.
        if("1".equals(applyId)){
            sign = SignUtil.signScan(AutoLoginUtil.getDeviceId(mActivity), requestParams.getMethod(), UserSession.getInstance(this).getToken(), requestParams.getTimestamp(), requestParams.getVersion(), requestParams.getAppKey(), qrString);
        }else{
            requestParams.params.put("applyId", applyId );
            sign = SignUtil.signScanWithApplyId(AutoLoginUtil.getDeviceId(mActivity), requestParams.getMethod(), UserSession.getInstance(this).getToken(), requestParams.getTimestamp(), requestParams.getVersion(), requestParams.getAppKey(), qrString,applyId);
        }
        // The signature is built from the same values already put in the params, so changing any
        // value that is sent also needs the matching SignUtil call to change.
        requestParams.params.put("sign", sign);
        BaseTask<SpanBean.DataBean> task = new BaseTask<SpanBean.DataBean>(this, HttpUtil.getmInstance(this).querySpan(requestParams.params));
        task.handleResponse(new BaseTask.ResponseListener<SpanBean.DataBean>() {
            @Override
            public void onSuccess(SpanBean.DataBean model) {
                // The progress dialog closes before any branch, including a null model. A null
                // model does nothing else, and the screen stays open.
                dismissProgress();
                if(model!=null){
                    // A response with no signet name or a signet id of 0 counts as a failure. The
                    // server's msg is shown, and either button closes the screen.
                    if(model.getSignetName()==null||model.getSignetId()==0){
                        ThemeDialogUtils.showDialog2(mActivity, "操作异常",
                                model.getMsg(), new ThemeDialogUtils.ButtonClickListener() {
                                    @Override
                                    public void positiveButton() {
                                        finish();
                                    }

                                    @Override
                                    public void negativeButton() {
                                        finish();
                                    }
                                });
                    }else{
                        // For unit type "2" or "3", state "0" closes this screen and opens
                        // NBSignetActivity with the same applyId. Any other state shows the
                        // server's msg.
                        if("2".equals(model.getSignetUnitType())||"3".equals(model.getSignetUnitType())){
                            if("0".equals(model.getState())){
                                finish();
                                Intent intent = new Intent(mActivity,NBSignetActivity.class);
                                intent.putExtra("applyId", applyId);
                                startActivity(intent);
                            }else{
                                ThemeDialogUtils.showDialog2(mActivity, "操作异常",
                                        model.getMsg(), new ThemeDialogUtils.ButtonClickListener() {
                                            @Override
                                            public void positiveButton() {
                                                finish();
                                            }

                                            @Override
                                            public void negativeButton() {
                                                finish();
                                            }
                                        });
                            }

                        }else{
                            // For every other unit type, state "0" sets the static
                            // ChooseUploadFileActiv.scanState to 1 and posts ShowProgressEvent on
                            // the default bus before closing, so the outcome goes back through
                            // shared state instead of a result intent.
                            if("0".equals(model.getState())){
                                ChooseUploadFileActiv.scanState = 1;
                                EventBus.getDefault().post(new ShowProgressEvent());
                                finish();
                            }else{
                                // A state other than "0" here shows the wrong-seal prompt, and
                                // either button closes the screen.
                                ThemeDialogUtils.showDialog(mActivity, "提示", "请扫描" + sealName + "的二维码", new ThemeDialogUtils.ButtonClickListener() {
                                    @Override
                                    public void positiveButton() {
                                        finish();
                                    }

                                    @Override
                                    public void negativeButton() {
                                        finish();
                                    }
                                },true);
                            }
                        }
                    }


                }

            }

            @Override
            public void onFail() {
                dismissProgress();
                // A failed request closes the dialog and then the screen, unless it is already
                // finishing.
                if(!mActivity.isFinishing()){
                    finish();
                }
            }
        });
    }

}
