/*
 * Fills ApplyProcessActivity's img_back, tv_title and recyclerView fields from a source view and
 * sends debounced clicks on img_back to onClick, whose img_back case finishes the activity. unbind
 * clears the three fields and the listener, and it throws if called a second time.
 */
package com.example.xixin.activity.newsealprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ApplyProcessActivity_ViewBinding implements Unbinder {
  private ApplyProcessActivity target;

  /**
   * Only img_back gets a listener, so it is the only view kept for unbind to detach.
   */
  private View imgBackView;

  public ApplyProcessActivity_ViewBinding(final ApplyProcessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // init later sets this RecyclerView's layout manager and adapter, so the field must be filled
    // here before init runs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplyProcessActivity target = this.target;
    // A repeated unbind throws, because the target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.tv_title = null;
    target.recyclerView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
