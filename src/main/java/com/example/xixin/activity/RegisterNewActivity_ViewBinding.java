/*
 * Fills RegisterNewActivity's view fields from a root view and sends clicks on the back and
 * register views to onViewClicked. The clicks go through debouncing listeners that ignore rapid
 * repeats. unbind undoes all of this and may run only once.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixin.view.EditTextWithDelete;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  private RegisterNewActivity target;

  private View tvBackView;

  private View tvRegisterView;

  public RegisterNewActivity_ViewBinding(final RegisterNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description string is used
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only looked up and cast, with no listener, so they are not kept in
    // fields of this binding.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextWithDelete.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    // The register view is bound as a plain TextView; onViewClicked tells it apart from back by
    // its id.
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.etPhone = null;
    target.tvTip = null;
    target.tvProtocol = null;
    target.tvRegister = null;

    // Only the two views with listeners need their listeners removed; the other fields were
    // cleared above.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
