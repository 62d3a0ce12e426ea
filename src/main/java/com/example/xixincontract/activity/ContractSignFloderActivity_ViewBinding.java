/*
 * Finds the contract-folder activity's views in the inflated layout, stores ten of them into its
 * fields, and sends clicks on eight views to the activity's onClick. The constructor does all the
 * wiring at once. unbind reverses it by clearing every field the constructor set and detaching
 * each listener, and it may run only once per binding.
 */
package com.example.xixincontract.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

/**
 * ButterKnife binding of ContractSignFloderActivity (the @OnClick ids in its source are the raw
 * numbers of img_back, img_right and the six ly_sign_* rows; this binding wires those views).
 */
public class ContractSignFloderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as cleared, so a second unbind throws.
   */
  private ContractSignFloderActivity target;

  /**
   * Holds the eight views that got click listeners, in the order of ids, so that unbind can detach
   * exactly those.
   */
  private View[] clickViews;

  public ContractSignFloderActivity_ViewBinding(final ContractSignFloderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has another type; the
    // description string only names the field and method in that error.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back' and method 'onClick'", ImageView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right' and method 'onClick'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_waitme_count = Utils.findRequiredViewAsType(source, R.id.tv_waitme_count, "field 'tv_waitme_count'", TextView.class);
    target.tv_waitother_count = Utils.findRequiredViewAsType(source, R.id.tv_waitother_count, "field 'tv_waitother_count'", TextView.class);
    target.tv_waitother_waitother_confirm_count = Utils.findRequiredViewAsType(source, R.id.tv_waitother_waitother_confirm_count, "field 'tv_waitother_waitother_confirm_count'", TextView.class);
    target.tv_success_count = Utils.findRequiredViewAsType(source, R.id.tv_success_count, "field 'tv_success_count'", TextView.class);
    target.tv_draft_count = Utils.findRequiredViewAsType(source, R.id.tv_draft_count, "field 'tv_draft_count'", TextView.class);
    target.tv_cance_count = Utils.findRequiredViewAsType(source, R.id.tv_cance_count, "field 'tv_cance_count'", TextView.class);
    // ly_sign_draft is stored as a field here and is also looked up again among the click ids
    // below.
    target.ly_sign_draft = Utils.findRequiredViewAsType(source, R.id.ly_sign_draft, "field 'ly_sign_draft' and method 'onClick'", LinearLayout.class);

    // The order matters only to clickViews: target.onClick receives the clicked view itself, not
    // its index.
    int[] ids = {R.id.img_back, R.id.ly_sign_waitother, R.id.ly_sign_waitother_confirm, R.id.ly_sign_waitme,
        R.id.ly_sign_cance, R.id.ly_sign_draft, R.id.img_right, R.id.ly_sign_success};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
      // still being handled, so a quick double tap is delivered once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      clickViews[i] = view;
    }
  }

  @Override
  public void unbind() {
    ContractSignFloderActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail loudly instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.img_right = null;
    target.tv_title = null;
    target.tv_waitme_count = null;
    target.tv_waitother_count = null;
    target.tv_waitother_waitother_confirm_count = null;
    target.tv_success_count = null;
    target.tv_draft_count = null;
    target.tv_cance_count = null;
    target.ly_sign_draft = null;

    // Detaching the listeners drops the anonymous listeners that hold target, so the views no
    // longer keep the activity reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
