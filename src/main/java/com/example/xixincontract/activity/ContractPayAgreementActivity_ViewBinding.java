/*
 * Binds ContractPayAgreementActivity's header icon, title, WebView, progress bar and container.
 * Taps on the back row are forwarded to its onClick through a debouncing listener. unbind nulls
 * those fields and removes the back-row listener, and a second call throws IllegalStateException.
 */
package com.example.xixincontract.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ContractPayAgreementActivity_ViewBinding implements Unbinder {
  private ContractPayAgreementActivity target;

  private View layoutReturnView;

  public ContractPayAgreementActivity_ViewBinding(ContractPayAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // container is looked up with the base library's resource id, while the other views use the
    // app's R. Both ids must be present in the same inflated layout.
    target.container = Utils.findRequiredViewAsType(source, com.gj.base.lib.R.id.container, "field 'container'", RelativeLayout.class);
    // layout_return is bound only for its click. No activity field receives it, so
    // layoutReturnView is its only reference and is what unbind uses to clear the listener.
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractPayAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadleft = null;
    target.tvHeadmiddle = null;
    target.webView = null;
    target.progressBar = null;
    target.container = null;

    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
  }
}
