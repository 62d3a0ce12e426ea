/*
 * Binds RealNameOCRPicActivity's back image, title, next-step text and the two ID-card photo slots
 * into the activity's fields. Clicks on the back, next-step and both photo views go to the
 * activity's onClick(View), which tells them apart by view id. unbind() clears those fields and
 * listeners and throws if run a second time.
 */
package com.example.sealsignbao.realname;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class RealNameOCRPicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private RealNameOCRPicActivity target;

  private View imgBackView;

  private View tvRightView;

  private View imgUpView;

  private View imgBelowView;

  public RealNameOCRPicActivity_ViewBinding(RealNameOCRPicActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameOCRPicActivity_ViewBinding(final RealNameOCRPicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, citing this description, when the id is missing. castView then
    // checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_title has no click handler, so it is looked up and cast in one step and no view reference
    // is kept for it.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a rapid double tap on next-step does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_up, "field 'img_up' and method 'onClick'");
    target.img_up = Utils.castView(view, R.id.img_up, "field 'img_up'", ImageView.class);
    imgUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_below, "field 'img_below' and method 'onClick'");
    target.img_below = Utils.castView(view, R.id.img_below, "field 'img_below'", ImageView.class);
    imgBelowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameOCRPicActivity target = this.target;
    // A second unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.img_up = null;
    target.img_below = null;

    // Detaching every listener stops clicks that arrive after unbinding from reaching the
    // activity's cleared fields.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgUpView.setOnClickListener(null);
    imgUpView = null;
    imgBelowView.setOnClickListener(null);
    imgBelowView = null;
  }
}
