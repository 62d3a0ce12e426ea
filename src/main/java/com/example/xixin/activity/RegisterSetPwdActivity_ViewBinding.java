/*
 * Looks up the password-setting screen's views by id, stores them in the activity's fields, and
 * sends clicks on the visibility icon, the confirm text and the back text to the activity's single
 * onViewClicked handler through debouncing listeners. unbind releases those fields and listeners
 * and can run only once.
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

public class RegisterSetPwdActivity_ViewBinding implements Unbinder {
  private RegisterSetPwdActivity target;

  /**
   * Each of these three holds a clicked view so unbind can remove its listener; tv_back has no
   * field on the activity, so viewTvBack is the only reference to it.
   */
  private View viewIvSeen;

  private View viewTvSure;

  private View viewTvBack;

  public RegisterSetPwdActivity_ViewBinding(final RegisterSetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, when the id is missing from the
    // layout, so the layout and the activity fields must stay in step.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_seen, "field 'ivSeen' and method 'onViewClicked'");
    target.ivSeen = Utils.castView(view, R.id.iv_seen, "field 'ivSeen'", ImageView.class);
    viewIvSeen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPwd = Utils.findRequiredView(source, R.id.view_pwd, "field 'viewPwd'");
    // Only a click handler is bound here, not a field, so onViewClicked must tell the three views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSetPwdActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.ivSeen = null;
    target.tvSure = null;
    target.viewPwd = null;

    viewIvSeen.setOnClickListener(null);
    viewIvSeen = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
