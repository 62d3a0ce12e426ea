/*
 * Binds ContractPayActivity's header, checkbox, amount and confirm views by id. Taps on four views
 * (the checkbox, the confirm text, the back row and the Alipay row) go through a debouncing
 * listener to onViewClicked. The four click views are kept here so unbind can detach them, and
 * unbind throws IllegalStateException if called a second time.
 */
package com.example.xixincontract.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ContractPayActivity_ViewBinding implements Unbinder {
  private ContractPayActivity target;

  /**
   * layoutReturnView and layoutAlipayView have no activity field, so these references are the only
   * place their listeners are tracked.
   */
  private View btnSelectPayView;
  private View tvNextView;
  private View layoutReturnView;
  private View layoutAlipayView;

  public ContractPayActivity_ViewBinding(ContractPayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_headmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tv_headmiddle'", TextView.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    // The checkbox is both stored in the activity and wired to onViewClicked, which tells it apart
    // from the other sources by view id.
    view = Utils.findRequiredView(source, R.id.btn_select_pay, "field 'btn_select_pay' and method 'onViewClicked'");
    target.btn_select_pay = Utils.castView(view, R.id.btn_select_pay, "field 'btn_select_pay'", ImageView.class);
    btnSelectPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    // The description names the activity field tvNext, while the layout id is tv_next.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onViewClicked'");
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'onViewClicked'");
    layoutAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractPayActivity target = this.target;
    // this.target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_headmiddle = null;
    target.icHeadleft = null;
    target.btn_select_pay = null;
    target.tv_amount = null;
    target.tvNext = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // activity through the captured target.
    btnSelectPayView.setOnClickListener(null);
    btnSelectPayView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    layoutAlipayView.setOnClickListener(null);
    layoutAlipayView = null;
  }
}
