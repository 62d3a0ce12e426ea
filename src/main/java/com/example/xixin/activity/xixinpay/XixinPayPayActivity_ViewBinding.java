/*
 * ButterKnife binding for XixinPayPayActivity. The constructor looks up four fields in the source
 * view and sets click listeners on four views, all calling target.onClick, and keeps those views
 * so unbind can detach them. unbind nulls the fields and listeners, and throws if called twice.
 */
package com.example.xixin.activity.xixinpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class XixinPayPayActivity_ViewBinding implements Unbinder {
  private XixinPayPayActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View companyNameView;

  private View accountView;

  private View closeButtonView;

  private View selectCompanyView;

  @UiThread
  public XixinPayPayActivity_ViewBinding(final XixinPayPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the source
    // view, so a layout lacking any of these ids stops binding.
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name' and method 'onClick'");
    target.tv_company_name = Utils.castView(view, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    companyNameView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // dispatched, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'onClick'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edittext_psd = Utils.findRequiredViewAsType(source, R.id.edittext_psd, "field 'edittext_psd'", EditText.class);
    // btn_close and layout_select_company have no field; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_company, "method 'onClick'");
    selectCompanyView = view;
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
    XixinPayPayActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_amount = null;
    target.tv_company_name = null;
    target.tv_account = null;
    target.edittext_psd = null;

    companyNameView.setOnClickListener(null);
    companyNameView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    selectCompanyView.setOnClickListener(null);
    selectCompanyView = null;
  }
}
