/*
 * Wires the views of a ContractAddContactsActivity from a given root view into the activity's
 * fields, and sends clicks on six of those views to the activity's single onClick method. The
 * constructor looks up each view by id, stores it in the target's field, and keeps its own
 * reference to each clickable view. unbind must be called only once, after the constructor. It
 * clears the target's fields and removes every listener the constructor set, and a second call
 * throws.
 */
package com.example.xixincontract.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ContractAddContactsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, and that null is how a repeated unbind
   * is detected.
   */
  private ContractAddContactsActivity target;

  /**
   * This and the five View fields below hold the clickable views so unbind can remove their
   * listeners. layoutReturnView is the only reference kept to the return layout, since the
   * activity has no field for it.
   */
  private View textRightView;

  private View icSignView;

  private View imgPhonelistView;

  private View tvCompanyView;

  private View lyDelView;

  private View layoutReturnView;

  public ContractAddContactsActivity_ViewBinding(final ContractAddContactsActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the view
    // has a different type. The quoted text only names the field in that error.
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    // The view is looked up once and then cast, because the same instance must both fill the field
    // and get the click listener.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'onClick'");
    target.text_right = Utils.castView(view, R.id.text_right, "field 'text_right'", TextView.class);
    textRightView = view;
    // All six listeners call the same target.onClick, so that method must tell the views apart by
    // their id. The debouncing base class drops a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ic_sign, "field 'icSign' and method 'onClick'");
    target.icSign = Utils.castView(view, R.id.ic_sign, "field 'icSign'", ImageView.class);
    icSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_phonelist, "field 'img_phonelist' and method 'onClick'");
    target.img_phonelist = Utils.castView(view, R.id.img_phonelist, "field 'img_phonelist'", ImageView.class);
    imgPhonelistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'onClick'");
    target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_del, "field 'ly_del' and method 'onClick'");
    target.ly_del = Utils.castView(view, R.id.ly_del, "field 'ly_del'", LinearLayout.class);
    lyDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The return layout is bound only for its click, so no cast and no target field are needed
    // here.
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractAddContactsActivity target = this.target;
    // A second unbind, or one after clearing, fails here instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of a layout that is being torn
    // down.
    target.icHeadleft = null;
    target.tvHeadmiddle = null;
    target.text_right = null;
    target.tv_number = null;
    target.tv_name = null;
    target.rvList = null;
    target.icSign = null;
    target.img_phonelist = null;
    target.tv_company = null;
    target.ly_del = null;

    // Each anonymous listener captures target, so it is detached before the view reference is
    // dropped. Otherwise a view that outlives the binding would still keep the activity reachable.
    textRightView.setOnClickListener(null);
    textRightView = null;
    icSignView.setOnClickListener(null);
    icSignView = null;
    imgPhonelistView.setOnClickListener(null);
    imgPhonelistView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    lyDelView.setOnClickListener(null);
    lyDelView = null;
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
  }
}
