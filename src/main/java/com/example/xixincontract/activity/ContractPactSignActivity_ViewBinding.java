/*
 * Connects a ContractPactSignActivity to its inflated layout. The constructor looks up each
 * required view by id in source, casts it and stores it in the activity's fields. It also gives
 * nine views a debouncing click listener that forwards every tap to the activity's single onClick.
 * The views with listeners are also kept in this object's own fields so unbind can detach them
 * later. unbind works only after the constructor and only once: it nulls the activity's view
 * fields, then clears and drops each saved listener.
 */
package com.example.xixincontract.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContractPactSignActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private ContractPactSignActivity target;

  /**
   * Views that received click listeners, held so unbind can remove the listeners. For ly_dan and
   * ly_shun these are the only references, because the activity has no field for them.
   */
  private View layoutReturnView;
  private View icSignView;
  private View icSignPersonView;
  private View tvContractTypeView;
  private View tvSignTypeView;
  private View ivAddPersonView;
  private View tvNextView;
  private View lyDanView;
  private View lyShunView;

  public ContractPactSignActivity_ViewBinding(ContractPactSignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // A layout missing any of these ids therefore fails at bind time rather than later through a
    // null field.
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    // A view that is both a field and a click target is found once and cast separately. The same
    // View object ends up in the activity field and in layoutReturnView.
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    layoutReturnView = view;
    // DebouncingOnClickListener suppresses clicks that arrive back to back, so a rapid double tap
    // reaches onClick once. All nine sources share one onClick, which receives the tapped View to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // iv_head is checked against CircleImageView, so the layout must declare that widget class at
    // this id or the cast check throws.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_imgname = Utils.findRequiredViewAsType(source, R.id.tv_imgname, "field 'tv_imgname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_sign, "field 'ic_sign' and method 'onClick'");
    target.ic_sign = Utils.castView(view, R.id.ic_sign, "field 'ic_sign'", ImageView.class);
    icSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_sign_person, "field 'ic_sign_person' and method 'onClick'");
    target.ic_sign_person = Utils.castView(view, R.id.ic_sign_person, "field 'ic_sign_person'", ImageView.class);
    icSignPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_no_sign_person = Utils.findRequiredViewAsType(source, R.id.layout_no_sign_person, "field 'layout_no_sign_person'", LinearLayout.class);
    // tv_file_name is checked against EditText despite its prefix, so the layout needs an editable
    // field here.
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_contract_type, "field 'tv_contract_type' and method 'onClick'");
    target.tv_contract_type = Utils.castView(view, R.id.tv_contract_type, "field 'tv_contract_type'", TextView.class);
    tvContractTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_type, "field 'tv_sign_type' and method 'onClick'");
    target.tv_sign_type = Utils.castView(view, R.id.tv_sign_type, "field 'tv_sign_type'", TextView.class);
    tvSignTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_person, "field 'iv_add_person' and method 'onClick'");
    target.iv_add_person = Utils.castView(view, R.id.iv_add_person, "field 'iv_add_person'", ImageView.class);
    ivAddPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ly_sort = Utils.findRequiredViewAsType(source, R.id.ly_sort, "field 'ly_sort'", LinearLayout.class);
    target.img_dan = Utils.findRequiredViewAsType(source, R.id.img_dan, "field 'img_dan'", ImageView.class);
    target.img_shun = Utils.findRequiredViewAsType(source, R.id.img_shun, "field 'img_shun'", ImageView.class);
    target.img_getwh = Utils.findRequiredViewAsType(source, R.id.img_getwh, "field 'img_getwh'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // ly_dan and ly_shun are bound only for clicks. The description names just the method, and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.ly_dan, "method 'onClick'");
    lyDanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_shun, "method 'onClick'");
    lyShunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable while this.target is nulled first, so any repeat
    // call hits the guard.
    ContractPactSignActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the view tree be released while the activity object lives on.
    // Any later read of these fields in the activity sees null.
    target.icHeadleft = null;
    target.layoutReturn = null;
    target.tvHeadmiddle = null;
    target.recyclerView = null;
    target.iv_head = null;
    target.tv_imgname = null;
    target.ic_sign = null;
    target.ic_sign_person = null;
    target.layout_no_sign_person = null;
    target.tv_file_name = null;
    target.tv_contract_type = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_sign_type = null;
    target.iv_add_person = null;
    target.rvList = null;
    target.textName = null;
    target.tv_next = null;
    target.ly_sort = null;
    target.img_dan = null;
    target.img_shun = null;
    target.img_getwh = null;
    target.progressBar = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captures
    // target, so leaving it on the view would keep the activity reachable from that view.
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    icSignView.setOnClickListener(null);
    icSignView = null;
    icSignPersonView.setOnClickListener(null);
    icSignPersonView = null;
    tvContractTypeView.setOnClickListener(null);
    tvContractTypeView = null;
    tvSignTypeView.setOnClickListener(null);
    tvSignTypeView = null;
    ivAddPersonView.setOnClickListener(null);
    ivAddPersonView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    lyDanView.setOnClickListener(null);
    lyDanView = null;
    lyShunView.setOnClickListener(null);
    lyShunView = null;
  }
}
