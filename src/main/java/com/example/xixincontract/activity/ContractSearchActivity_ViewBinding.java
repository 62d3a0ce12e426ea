/*
 * Binds ContractSearchActivity's back button, search field, clear icon, list, pull-to-refresh
 * container and hint text. Back and clear clicks go to the activity's onClick(View), which tells
 * them apart by view id. unbind() reverses this once: it nulls every bound field and detaches both
 * click listeners.
 */
package com.example.xixincontract.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

public class ContractSearchActivity_ViewBinding implements Unbinder {
  private ContractSearchActivity target;

  private View viewImgBack;

  private View viewImgRight;

  public ContractSearchActivity_ViewBinding(final ContractSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing img_back reports
    // what needed it; findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onClick'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrDefaultFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrDefaultFrameLayout, "field 'ptrDefaultFrameLayout'", PtrDefaultFrameLayout.class);
    target.tv_hinit = Utils.findRequiredViewAsType(source, R.id.tv_hinit, "field 'tv_hinit'", TextView.class);
  }

  @Override
  public void unbind() {
    ContractSearchActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.edit_title = null;
    target.img_right = null;
    target.recyclerView = null;
    target.ptrDefaultFrameLayout = null;
    target.tv_hinit = null;

    // Listeners are removed through the kept views, since the activity's fields were already
    // nulled above.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
  }
}
