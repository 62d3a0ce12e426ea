/*
 * Connects the activity's views for ButterKnife. The constructor looks up rv_task into the
 * target's field and wires tv_last and tv_next to target.onClick through debouncing listeners,
 * keeping both views so they can be released. unbind clears the field and listeners and drops
 * every reference.
 */
package com.example.xixinaccount.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ContractFlowDialogActivity_ViewBinding implements Unbinder {
  private ContractFlowDialogActivity target;

  private View lastView;

  private View nextView;

  public ContractFlowDialogActivity_ViewBinding(final ContractFlowDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "method 'onClick'");
    lastView = view;
    // DebouncingOnClickListener stops rapid repeat taps from calling onClick more than once in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractFlowDialogActivity target = this.target;
    // Nulling target below makes a second unbind call fail here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTask = null;

    lastView.setOnClickListener(null);
    lastView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
