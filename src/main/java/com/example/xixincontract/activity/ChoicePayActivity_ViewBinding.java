/*
 * Binds ChoicePayActivity's header text, list and back icon, and routes the return layout, Next
 * and agreement views to the activity's onClick through ButterKnife debounced listeners. unbind
 * nulls the bound fields and detaches each listener through the view saved for it.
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

public class ChoicePayActivity_ViewBinding implements Unbinder {
  private ChoicePayActivity target;

  private View layoutReturnView;

  private View tvNextView;

  private View tvDealView;

  public ChoicePayActivity_ViewBinding(final ChoicePayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_headmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tv_headmiddle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    // These three views are looked up only for their clicks and are not stored on the activity, so
    // only this binding holds them.
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal, "method 'onClick'");
    tvDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoicePayActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_headmiddle = null;
    target.recyclerView = null;
    target.icHeadleft = null;

    // Each listener is removed through the reference saved in the constructor, and then that
    // reference is dropped.
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvDealView.setOnClickListener(null);
    tvDealView = null;
  }
}
