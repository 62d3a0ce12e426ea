/*
 * Wires the views of a ContractApplyProcessActivity from a root view into its back-button, title
 * and list fields. Clicks on the back button go to the activity's onClick. unbind clears those
 * fields and the single listener, and it may run only once.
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

public class ContractApplyProcessActivity_ViewBinding implements Unbinder {
  private ContractApplyProcessActivity target;

  private View imgBackView;

  public ContractApplyProcessActivity_ViewBinding(final ContractApplyProcessActivity target,
      View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click source, so it is found once, cast, and kept in
    // imgBackView for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debounced listener forwards to onClick, which finishes the activity for this id.
        target.onClick(v);
      }
    });
    // These two views have no click handler, so only a checked, typed lookup is needed. It throws
    // if the id is absent or the type differs.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContractApplyProcessActivity target = this.target;
    // The null target left by an earlier unbind makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.tv_title = null;
    target.recyclerView = null;

    // Removing the listener drops its captured reference to the activity before the view reference
    // is cleared.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
