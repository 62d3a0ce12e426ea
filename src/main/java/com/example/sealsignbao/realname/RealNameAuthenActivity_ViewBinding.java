/*
 * Connects RealNameAuthenActivity to its layout. The constructor looks up the header image, the
 * header title and tv_other, stores them in the activity's fields, and gives tv_other,
 * layout_return and btn_ocr click listeners that all call the activity's single onClick(View).
 * unbind() reverses this and may be called only once.
 */
package com.example.sealsignbao.realname;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class RealNameAuthenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a second unbind() is detected.
   */
  private RealNameAuthenActivity target;

  private View tvOtherView;

  private View layoutReturnView;

  private View btnOcrView;

  /**
   * The window's decor view is the search root, so the activity's content view must already be set
   * when this runs.
   */
  public RealNameAuthenActivity_ViewBinding(RealNameAuthenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameAuthenActivity_ViewBinding(final RealNameAuthenActivity target, View source) {
    this.target = target;

    View view;
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    // findRequiredView throws, citing this description, if the id is absent. A layout without
    // tv_other therefore cannot be bound.
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tv_other' and method 'onClick'");
    target.tv_other = Utils.castView(view, R.id.tv_other, "field 'tv_other'", TextView.class);
    tvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layout_return and btn_ocr get only a listener, not a field. The view is kept here so
    // unbind() can detach the listener later.
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ocr, "method 'onClick'");
    btnOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameAuthenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadleft = null;
    target.tvHeadmiddle = null;
    target.tv_other = null;

    // Removing the listeners stops later clicks from reaching an activity whose binding has been
    // cleared.
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    btnOcrView.setOnClickListener(null);
    btnOcrView = null;
  }
}
