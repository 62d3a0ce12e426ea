/*
 * ButterKnife binding for XixinPayScanActivity. It sets tv_title and mScannerView from the source
 * view and routes clicks on img_back to target.onClick through a debouncing listener. unbind nulls
 * both fields, detaches the back button's listener and throws if called a second time.
 */
package com.example.xixin.activity.xixinpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixinaccount.widgets.scanner.ScannerView;

public class XixinPayScanActivity_ViewBinding implements Unbinder {
  private XixinPayScanActivity target;

  /**
   * Kept only so unbind can remove the listener; the back button has no field in the activity.
   */
  private View backButtonView;

  @UiThread
  public XixinPayScanActivity_ViewBinding(final XixinPayScanActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XixinPayScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mScannerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
