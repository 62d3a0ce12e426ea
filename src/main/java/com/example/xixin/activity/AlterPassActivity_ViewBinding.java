/*
 * Connects AlterPassActivity's annotated fields to the views found in the given source view, and
 * routes clicks on six of them to the activity's onclick. The constructor looks up each view by
 * id, casts it to the field's type, and keeps the clickable ones so unbind can detach their
 * listeners. unbind clears everything exactly once; a second call throws IllegalStateException.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class AlterPassActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. The null value is how unbind detects that
   * bindings were already cleared.
   */
  private AlterPassActivity target;

  /**
   * These six view references exist only so unbind can remove the click listeners attached in the
   * constructor.
   */
  private View imgBackView;

  private View beSureView;

  private View showPwdView;

  private View hidePwdView;

  private View showPwdAgainView;

  private View hidePwdAgainView;

  public AlterPassActivity_ViewBinding(final AlterPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onclick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // The listener passes the clicked view itself to onclick, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The two text fields only need a typed lookup, since no click handler is attached to them.
    target.et_oldPass = Utils.findRequiredViewAsType(source, R.id.et_oldPass, "field 'et_oldPass'", EditText.class);
    target.et_newPass = Utils.findRequiredViewAsType(source, R.id.et_newPass, "field 'et_newPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_beSure, "field 'tv_beSure' and method 'onclick'");
    target.tv_beSure = Utils.castView(view, R.id.tv_beSure, "field 'tv_beSure'", TextView.class);
    beSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_showpwd, "field 'ic_showpwd' and method 'onclick'");
    target.ic_showpwd = Utils.castView(view, R.id.ic_showpwd, "field 'ic_showpwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_hidepwd, "field 'ic_hidepwd' and method 'onclick'");
    target.ic_hidepwd = Utils.castView(view, R.id.ic_hidepwd, "field 'ic_hidepwd'", ImageView.class);
    hidePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_showpwd_again, "field 'ic_showpwd_again' and method 'onclick'");
    target.ic_showpwd_again = Utils.castView(view, R.id.ic_showpwd_again, "field 'ic_showpwd_again'", ImageView.class);
    showPwdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_hidepwd_again, "field 'ic_hidepwd_again' and method 'onclick'");
    target.ic_hidepwd_again = Utils.castView(view, R.id.ic_hidepwd_again, "field 'ic_hidepwd_again'", ImageView.class);
    hidePwdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so the activity's fields can
    // still be cleared through the local.
    AlterPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.et_oldPass = null;
    target.et_newPass = null;
    target.tv_beSure = null;
    target.ic_showpwd = null;
    target.ic_hidepwd = null;
    target.ic_showpwd_again = null;
    target.ic_hidepwd_again = null;

    // Detaching each listener drops the reference the anonymous listener holds to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    beSureView.setOnClickListener(null);
    beSureView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    hidePwdView.setOnClickListener(null);
    hidePwdView = null;
    showPwdAgainView.setOnClickListener(null);
    showPwdAgainView = null;
    hidePwdAgainView.setOnClickListener(null);
    hidePwdAgainView = null;
  }
}
