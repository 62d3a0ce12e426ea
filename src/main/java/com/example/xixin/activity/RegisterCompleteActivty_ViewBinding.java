/*
 * Fills RegisterCompleteActivty's view fields from a root view and sends clicks on the back and
 * login views to onViewClicked. The clicks go through debouncing listeners that ignore rapid
 * repeats. unbind undoes all of this and may run only once.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class RegisterCompleteActivty_ViewBinding implements Unbinder {
  private RegisterCompleteActivty target;

  private View tvBackView;

  private View tvLoginView;

  public RegisterCompleteActivty_ViewBinding(final RegisterCompleteActivty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description string is used
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", Button.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCompleteActivty target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvLogin = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
