/*
 * Binds CaoGXActivity's views from the inflated layout, wires the back and search icons to the
 * activity's onClick, and undoes all of it in unbind. Both listeners are ButterKnife
 * DebouncingOnClickListener instances. These drop further clicks on any debounced view until the
 * current click has been handled and re-enabled on a later main-thread turn.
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
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

public class CaoGXActivity_ViewBinding implements Unbinder {
  private CaoGXActivity target;

  private View imgBackView;

  private View imgRightView;

  public CaoGXActivity_ViewBinding(final CaoGXActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    // Kept so unbind can remove this listener later.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onClick'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrDefaultFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrDefaultFrameLayout, "field 'ptrDefaultFrameLayout'", PtrDefaultFrameLayout.class);
  }

  @Override
  public void unbind() {
    CaoGXActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.tv_title = null;
    target.img_right = null;
    target.recyclerView = null;
    target.ptrDefaultFrameLayout = null;

    // Listeners are detached through the views saved in the constructor, after the activity's
    // fields have been nulled.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
