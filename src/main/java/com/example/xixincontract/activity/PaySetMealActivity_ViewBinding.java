/*
 * Connects PaySetMealActivity's annotated fields and click handler to the views in a given root
 * view. The constructor looks up each required view and assigns it to the matching field. It also
 * gives each of the four clickable views a debouncing listener that forwards to target.onClick.
 * unbind reverses this once, clearing the fields and listeners.
 */
package com.example.xixincontract.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class PaySetMealActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private PaySetMealActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View changeCompanyView;

  private View returnView;

  private View chongzhiPersonalView;

  private View chongzhiCompanyView;

  public PaySetMealActivity_ViewBinding(final PaySetMealActivity target, View source) {
    this.target = target;

    View view;
    target.tv_headmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tv_headmiddle'", TextView.class);
    target.tv_title_ent_taocan = Utils.findRequiredViewAsType(source, R.id.tv_title_ent_taocan, "field 'tv_title_ent_taocan'", TextView.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView_company = Utils.findRequiredViewAsType(source, R.id.recyclerView_company, "field 'recyclerView_company'", RecyclerView.class);
    target.layout_personal = Utils.findRequiredViewAsType(source, R.id.layout_personal, "field 'layout_personal'", RelativeLayout.class);
    target.layout_ent = Utils.findRequiredViewAsType(source, R.id.layout_ent, "field 'layout_ent'", RelativeLayout.class);
    // A single lookup serves both the tvChange field and its click listener, so they always refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.tv_change_company, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change_company, "field 'tvChange'", TextView.class);
    changeCompanyView = view;
    // A debouncing listener drops rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The return layout is only wired for clicks and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chongzhi_personal, "method 'onClick'");
    chongzhiPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chongzhi_company, "method 'onClick'");
    chongzhiCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaySetMealActivity target = this.target;
    // A second call to unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_headmiddle = null;
    target.tv_title_ent_taocan = null;
    target.icHeadleft = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.recyclerView_company = null;
    target.layout_personal = null;
    target.layout_ent = null;
    target.tvChange = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    changeCompanyView.setOnClickListener(null);
    changeCompanyView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    chongzhiPersonalView.setOnClickListener(null);
    chongzhiPersonalView = null;
    chongzhiCompanyView.setOnClickListener(null);
    chongzhiCompanyView = null;
  }
}
