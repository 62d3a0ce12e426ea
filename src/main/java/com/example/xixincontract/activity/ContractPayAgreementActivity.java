/*
 * Shows the paid-user agreement page in a WebView under a fixed header title.
 * BaseWebAbstractActivity obtains the web view, progress bar, URL, share texts and title listener
 * through the overridden getters. url stays null until _init assigns it from AppConfig, so setUrl
 * returns null before then.
 */
package com.example.xixincontract.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseWebAbstractActivity;
import com.example.xixin.api.AppConfig;
import com.gj.base.lib.R;

public class ContractPayAgreementActivity extends BaseWebAbstractActivity implements BaseWebAbstractActivity.IOnTitleChangeListener{

    @BindView(com.example.xixin.R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(com.example.xixin.R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    /**
     * container uses the base library's R rather than the app's, so the layout must carry that
     * library id. getReplaceView hands this view to the base class.
     */
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(com.example.xixin.R.id.webView)
    WebView webView;
    @BindView(com.example.xixin.R.id.progressBar)
    ProgressBar progressBar;

    private String url = null;

    @Override
    public int getLayoutId() {
        return com.example.xixin.R.layout.activity_web_view_test;
    }

    @Override
    public View getReplaceView() {
        return container;
    }

    @Override
    public WebView setWebView() {
        return webView;
    }

    @Override
    public String setUrl() {
        return url;
    }

    @Override
    public ProgressBar setProgressBar() {
        return progressBar;
    }

    @Override
    public String setShareTitleNative() {
        return null;
    }

    @Override
    public String setShareContentNative() {
        return null;
    }

    @Override
    public BaseWebAbstractActivity.IOnTitleChangeListener getOnTitleChangedListener() {
        return this;
    }

    @Override
    public void _init(Bundle savedInstanceState) {
        tvHeadmiddle.setText("付费用户协议");
        icHeadleft.setImageResource(com.example.xixin.R.mipmap.ic_back);

        // Production uses the dedicated agreement address. Every other setting builds the page
        // from serverUrl, and both inner branches yield the same index.html path.
        if (AppConfig.isProduction) {
            url = AppConfig.agreementUrl;
        } else {
            if (AppConfig.isLocalServer) {
                url = AppConfig.serverUrl + "xixincontract/index.html";
            } else {
                url = AppConfig.serverUrl + "xixincontract/index.html";
            }
        }


    }


    /**
     * The page's own title is ignored, so the header always keeps the agreement label set in
     * _init.
     */
    @Override
    public void onTitleChanged(String title) {
        tvHeadmiddle.setText("付费用户协议");
    }

    @OnClick({com.example.xixin.R.id.layout_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.example.xixin.R.id.layout_return:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
