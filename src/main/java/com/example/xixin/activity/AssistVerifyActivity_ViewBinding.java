/*
 * Binds AssistVerifyActivity's back icon and two text views from the source view, and routes
 * back-icon clicks to onViewClicked. unbind clears the fields and the listener, and throws if
 * called twice.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class AssistVerifyActivity_ViewBinding implements Unbinder {
  private AssistVerifyActivity target;

  private View backView;

  public AssistVerifyActivity_ViewBinding(final AssistVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target, so it is kept in backView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // The two text views are only looked up and cast, with no listener.
    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", TextView.class);
    target.tvCodeContent = Utils.findRequiredViewAsType(source, R.id.tv_code_content, "field 'tvCodeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AssistVerifyActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvCodeTitle = null;
    target.tvCodeContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
