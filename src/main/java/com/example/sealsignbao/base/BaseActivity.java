/*
 * onCreate turns off the title, fills the shared fields, sets getLayoutId() as the content, binds
 * it with ButterKnife and only then calls init, so init can use the bound views. showLoading,
 * showEmptyClick and showNetWork swap the getReplaceView() content for a state view at the same
 * index and with the same layout params, and restore swaps it back. At most one state view is in
 * place, because showState restores before it swaps. The progress dialog is made once, cannot be
 * cancelled, and is reused with new text.
 */
package com.example.sealsignbao.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xixin.BaseApplication;

import butterknife.ButterKnife;

/**
 * Base of the screens that lay out getLayoutId(), bind it and then run init(). The view that
 * getReplaceView() returns can be swapped for a loading, empty or network-error view.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    protected BaseApplication application;
    /** Text of the progress dialog. */
    protected String saveStr;
    protected int pageNum = 1;
    private ProgressDialog progressDialog;
    private View stateView;

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    /** The content that the state views stand in for; null when a screen has none. */
    public abstract View getReplaceView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = this;
        mInflater = LayoutInflater.from(this);
        application = BaseApplication.getInstance();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    public int getPageNum() {
        return pageNum;
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialogProgress(String msg) {
        saveStr = msg;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        // A finishing activity's window is going away, so the dialog is not shown then.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showLoading() {
        showState(new ProgressBar(this));
    }

    /**
     * retry may be null, and then tapping the message does nothing.
     */
    public void showEmptyClick(String msg, View.OnClickListener retry) {
        showState(stateText(msg, retry));
    }

    public void showNetWork(View.OnClickListener retry) {
        showState(stateText("网络连接失败，点击重试", retry));
    }

    /** Puts the content back in place of the state view. */
    public void restore() {
        View content = getReplaceView();
        // stateView is cleared even when nothing could be swapped back.
        if (stateView != null && content != null) {
            ViewGroup parent = (ViewGroup) stateView.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(stateView);
                parent.removeView(stateView);
                // The state view carries the content's own layout params from showState, so the
                // content comes back unchanged.
                parent.addView(content, index, stateView.getLayoutParams());
            }
        }
        stateView = null;
    }

    private TextView stateText(String msg, View.OnClickListener retry) {
        TextView text = new TextView(this);
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(retry);
        return text;
    }

    private void showState(View view) {
        View content = getReplaceView();
        if (content == null) {
            return;
        }
        // This restore puts the content back in its parent first; without it, a second state call
        // would find content.getParent() null and do nothing.
        restore();
        ViewGroup parent = (ViewGroup) content.getParent();
        // An unattached content view gets no state view, and stateView stays null.
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(view, index, lp);
            stateView = view;
        }
    }
}
