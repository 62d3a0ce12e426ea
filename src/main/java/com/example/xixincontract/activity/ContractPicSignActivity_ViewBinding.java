/*
 * Binds ContractPicSignActivity's header image, title, list, file name and contract type views
 * from the inflated layout into its fields. Clicks on the contract type, the return layout and the
 * next button all go to the activity's single onClick(View). The constructor does every lookup, so
 * it must run after the layout exists. unbind() then clears the fields and listeners, and may run
 * only once.
 */
package com.example.xixincontract.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ContractPicSignActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which uses this to detect a second call.
   */
  private ContractPicSignActivity target;

  /**
   * Each clickable view is kept so unbind() can detach its listener; the target's fields would not
   * cover layout_return and tv_next, which have no field.
   */
  private View viewContractType;

  private View viewLayoutReturn;

  private View viewNext;

  public ContractPicSignActivity_ViewBinding(final ContractPicSignActivity target, View source) {
    this.target = target;

    View view;
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    // findRequiredView throws if the id is absent from source, so a layout without
    // tv_contract_type fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_contract_type, "field 'tv_contract_type' and method 'onClick'");
    target.tv_contract_type = Utils.castView(view, R.id.tv_contract_type, "field 'tv_contract_type'", TextView.class);
    viewContractType = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
    viewLayoutReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContractPicSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadleft = null;
    target.tvHeadmiddle = null;
    target.recyclerView = null;
    target.tv_file_name = null;
    target.tv_contract_type = null;

    viewContractType.setOnClickListener(null);
    viewContractType = null;
    viewLayoutReturn.setOnClickListener(null);
    viewLayoutReturn = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
