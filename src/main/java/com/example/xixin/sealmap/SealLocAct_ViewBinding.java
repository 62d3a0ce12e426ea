/*
 * Wires SealLocAct's views to its fields by id and routes clicks on layout_return and tv_loc into
 * SealLocAct.onClick through debouncing listeners. unbind later reverses every step, and it may
 * run only once.
 */
package com.example.xixin.sealmap;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class SealLocAct_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null, and that null is what the guard
   * in unbind checks on a second call.
   */
  private SealLocAct target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View layoutReturnView;

  private View tvLocView;

  public SealLocAct_ViewBinding(final SealLocAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type. The
    // description string names the field in that error.
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    layoutReturnView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so two taps in
    // quick succession reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.ivLoc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "", ImageView.class);
    target.tvSealname = Utils.findRequiredViewAsType(source, R.id.tv_sealname, "field 'tvSealname'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_loc, "field 'tvLoc' and method 'onClick'");
    target.tvLoc = Utils.castView(view, R.id.tv_loc, "", TextView.class);
    tvLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SealLocAct target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadleft = null;
    target.layoutReturn = null;
    target.tvHeadmiddle = null;
    target.ivLoc = null;
    target.tvSealname = null;
    target.etPwd = null;
    target.tvLoc = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    tvLocView.setOnClickListener(null);
    tvLocView = null;
  }
}
