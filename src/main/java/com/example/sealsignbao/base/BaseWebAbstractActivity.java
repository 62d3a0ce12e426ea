package com.example.sealsignbao.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Base of the screens that show one web page: the subclass names its WebView, progress bar and
 * address (set in {@link #_init}, which runs first); the page loads in that WebView, the bar shows
 * its progress, and the page's title goes to the title listener.
 */
public abstract class BaseWebAbstractActivity extends BaseActivity {

    public interface IOnTitleChangeListener {
        void onTitleChanged(String title);
    }

    public abstract WebView setWebView();

    public abstract String setUrl();

    public abstract ProgressBar setProgressBar();

    public abstract String setShareTitleNative();

    public abstract String setShareContentNative();

    public abstract IOnTitleChangeListener getOnTitleChangedListener();

    public abstract void _init(Bundle savedInstanceState);

    @Override
    public void init(Bundle savedInstanceState) {
        _init(savedInstanceState);
        WebView webView = setWebView();
        final ProgressBar progressBar = setProgressBar();
        final IOnTitleChangeListener titleListener = getOnTitleChangedListener();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.onTitleChanged(title);
                }
            }
        });
        webView.loadUrl(setUrl());
    }
}
