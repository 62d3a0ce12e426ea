/*
 * Butter Knife binder for InputCodeActivity. The constructor looks up each view by id in the
 * source view and assigns it to the activity's fields, failing if a required view is missing, and
 * it wires tv_code and tv_back clicks to onViewClicked. unbind reverses this and may run only
 * once.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixin.view.VerifyEditText;

public class InputCodeActivity_ViewBinding implements Unbinder {
  private InputCodeActivity target;

  private View tvCodeView;
  private View tvBackView;

  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerifyEditText.class);
    // tv_code is both a field and a click target, so the view is fetched once, cast for the field,
    // and kept in tvCodeView for unbinding.
    View view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewDeviceTip = Utils.findRequiredViewAsType(source, R.id.tv_new_device_tip, "field 'tvNewDeviceTip'", TextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // tv_back has only a click handler, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvNewDeviceTip = null;
    target.tvVerify = null;
    target.tvTip = null;

    // Listeners are detached through the saved views because the activity's fields have already
    // been set to null.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
