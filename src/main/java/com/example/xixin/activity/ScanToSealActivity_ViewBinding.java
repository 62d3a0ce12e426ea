/*
 * Binds the scan screen's title text and scanner view into ScanToSealActivity and sends clicks on
 * img_back to its onClick, which finishes the activity. unbind clears those fields and the
 * listener, and a second call throws because the target is already null.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixinaccount.widgets.scanner.ScannerView;

public class ScanToSealActivity_ViewBinding implements Unbinder {
  private ScanToSealActivity target;

  private View viewImgBack;

  public ScanToSealActivity_ViewBinding(final ScanToSealActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
    // img_back gets only a listener and no activity field, so viewImgBack is kept here for unbind
    // to detach.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanToSealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mScannerView = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
