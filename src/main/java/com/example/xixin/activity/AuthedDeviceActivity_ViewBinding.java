/*
 * Binds AuthedDeviceActivity's list and swipe layout from the source view, and routes back-button
 * clicks to onClick. The back view is kept only so unbind can remove its listener. unbind throws
 * if called twice.
 */
package com.example.xixin.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class AuthedDeviceActivity_ViewBinding implements Unbinder {
  private AuthedDeviceActivity target;

  private View backView;

  public AuthedDeviceActivity_ViewBinding(final AuthedDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required and are type-checked when cast to RecyclerView and
    // SwipeRefreshLayout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // tv_back has no matching field in the activity, so it is only looked up for the click
    // binding.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthedDeviceActivity target = this.target;
    // Throws on a second unbind, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
