/*
 * Shows a web page in a WebView under a title bar and lets the page's script call back into the
 * app. init reads the optional appid and title extras and sets up the WebView with JavaScript, DOM
 * storage and file and content access. It then registers JsBridge as JSInterface and loads
 * AppConfig.qrCodeDemoPageUrl. The WebViewClient shows the loading dialog while a page loads; when
 * a page from the start URL's scheme, host and port finishes, it calls the page's taskFinished
 * function with appId and the session token. The header back button and the hardware back key step
 * back through WebView history, and the close label appears once there is no history left.
 */
package com.example.xixin.activity.seals;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xixin.R;
import com.example.xixin.api.AppConfig;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.seach.SearchInfoActivity;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.UserSession;

import de.hdodenhof.circleimageview.CircleImageView;

import karics.library.zxing.android.CaptureActivity;

public class MyTaskfishWebView extends BaseActivity {

    @BindView(R.id.ic_headpic)
    CircleImageView icHeadpic;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.ic_down)
    ImageView icDown;
    @BindView(R.id.rv_title)
    RelativeLayout rvTitle;
    @BindView(R.id.ic_headright)
    ImageView icHeadright;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private String title;

    Dialog loadingDialog;
    /**
     * Passed as the first argument of taskFinished; it stays null when the intent has no extras,
     * and string concatenation then turns it into the text null.
     */
    private String appId;

    @Override
    protected int getLayoutId() {
        return R.layout.mytask_weview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        icHeadleft.setImageResource(R.mipmap.ic_back);
        //获取title
        Bundle bundle = getIntent().getExtras();
        // Without extras neither field is set, and the header keeps the layout's own text.
        if (bundle != null) {
            appId = bundle.getString("appid");
            title = bundle.getString("title");
            if (title != null) {
                tvHeadmiddle.setText(title);
            } else {
                tvHeadmiddle.setText("我的任务");
            }
        }
        /**
         * webview加载网页
         */
        loadingDialog = DialogUtil.createLoadingDialog(this);
        // The dialog has to exist before the first loadUrl, because onPageStarted shows it and
        // onPageFinished or onReceivedError dismiss it.
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);//可以使用插件
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(true);// 支持缩放
        settings.setJavaScriptEnabled(true); // 启用JS脚本
        settings.setDomStorageEnabled(true);//允许h5端使用localStorage
        // Methods of JsBridge marked @JavascriptInterface become callable from page script as
        // JSInterface.<name>.
        webView.addJavascriptInterface(new JsBridge(), "JSInterface");
        // 设置Web视图
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Keeps WebChromeClient's default alert handling.
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
                // Only pages on the start URL's origin receive the token, and each finished load
                // of such a page triggers the call again.
                if (isStartPageOrigin(url)) {
                    // Builds a javascript: URL that puts appId and token inside single quotes as
                    // JS string literals; for appId 7 and token t the page runs
                    // taskFinished('7','t').
                    webView.loadUrl("javascript:taskFinished('" + appId + "','" + UserSession.getInstance(MyTaskfishWebView.this).getToken() + "')");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String
                    description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Without this dismiss, a failed load could leave the loading dialog on screen.
                loadingDialog.dismiss();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to whatever app handles ACTION_VIEW for them, and every other URL
                // loads in this same WebView. Both paths return true, which tells the WebView the
                // app has handled the navigation itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                    return true;
                }

                return true;
            }
        });
        webView.loadUrl(AppConfig.qrCodeDemoPageUrl);
    }

    private boolean isStartPageOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri start = Uri.parse(AppConfig.qrCodeDemoPageUrl);
        Uri page = Uri.parse(url);
        return start.getScheme() != null && start.getScheme().equalsIgnoreCase(page.getScheme())
                && start.getHost() != null && start.getHost().equalsIgnoreCase(page.getHost())
                && start.getPort() == page.getPort();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; init reads them, so they must be bound before it runs.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.layout_return, R.id.tv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                // With history, going back hides the close label; without it, the press only
                // reveals the label and the page stays where it is.
                if (webView.canGoBack()) {
                    webView.goBack();
                    tvClose.setVisibility(View.GONE);
                } else {
                    tvClose.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The else branch runs for every other key as well as for back with no history, so any
        // such key shows the close label.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            tvClose.setVisibility(View.GONE);
        }else{
            tvClose.setVisibility(View.VISIBLE);
        }
        // Returning true for back consumes it, so the back key never finishes the activity;
        // leaving takes the tv_close label or a script call.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Object exposed to page script; each of its calls acts on this activity.
     */
    final class JsBridge {


        @JavascriptInterface
        public void closeH5() {
            finish();
        }

        @JavascriptInterface
        public void openScanQRcode() {
            // Opens the QR scanner and finishes this screen, so leaving the scanner does not
            // return here.
            startActivity(new Intent(MyTaskfishWebView.this, CaptureActivity.class));
            finish();
        }

        @JavascriptInterface
        public void openEntInfo(String unifiedCode) {
            Intent intent = new Intent(MyTaskfishWebView.this, SearchInfoActivity.class);
            // The code from the page is passed under the extra key entname.
            intent.putExtra("entname",unifiedCode);
            startActivity(intent);
        }
    }
}
