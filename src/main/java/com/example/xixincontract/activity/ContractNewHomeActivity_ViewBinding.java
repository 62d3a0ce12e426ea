/*
 * Connects ContractNewHomeActivity's layout to its fields through ButterKnife and forwards clicks
 * on nine views to the activity's single onClick. The constructor looks up each view in source and
 * casts it to the field's type. For clickable views it also keeps the view in a private field and
 * attaches a DebouncingOnClickListener. unbind reverses this by clearing the activity's fields,
 * detaching every listener and dropping the stored views. It can run once, because a second call
 * throws IllegalStateException.
 */
package com.example.xixincontract.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

public class ContractNewHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what makes a second unbind fail.
   */
  private ContractNewHomeActivity target;

  /**
   * Each view field keeps a clickable view so unbind can later detach its listener.
   */
  private View viewImgBack;

  private View viewImgRight;

  private View viewTvMeal;

  /**
   * ly_photo, ly_pact, ly_sdk, ly_all, ly_waitme and ly_waitother have no activity field, so these
   * private fields are the only references unbind uses to reach them.
   */
  private View viewLyPhoto;

  private View viewLyPact;

  private View viewLySdk;

  private View viewLyAll;

  private View viewLyWaitme;

  private View viewLyWaitother;

  public ContractNewHomeActivity_ViewBinding(final ContractNewHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the message includes the description
    // string; castView then checks the view's type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener passes a click to doClick and ignores further clicks until the
    // main thread re-enables it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onClick'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_wait_count = Utils.findRequiredViewAsType(source, R.id.tv_wait_count, "field 'tv_wait_count'", TextView.class);
    target.tv_waitme_count = Utils.findRequiredViewAsType(source, R.id.tv_waitme_count, "field 'tv_waitme_count'", TextView.class);
    target.ly_content = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'ly_content'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ly_nodata = Utils.findRequiredViewAsType(source, R.id.ly_nodata, "field 'ly_nodata'", LinearLayout.class);
    target.ptrDefaultFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrDefaultFrameLayout, "field 'ptrDefaultFrameLayout'", PtrDefaultFrameLayout.class);
    // The tv_meal id is stored in the field named tvMeal, so the id and field names differ here.
    view = Utils.findRequiredView(source, R.id.tv_meal, "field 'tvMeal' and method 'onClick'");
    target.tvMeal = Utils.castView(view, R.id.tv_meal, "field 'tvMeal'", TextView.class);
    viewTvMeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for clicks: the description names just the method, and no activity field is set.
    view = Utils.findRequiredView(source, R.id.ly_photo, "method 'onClick'");
    viewLyPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pact, "method 'onClick'");
    viewLyPact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_sdk, "method 'onClick'");
    viewLySdk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_all, "method 'onClick'");
    viewLyAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_waitme, "method 'onClick'");
    viewLyWaitme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_waitother, "method 'onClick'");
    viewLyWaitother = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractNewHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.img_right = null;
    target.tv_wait_count = null;
    target.tv_waitme_count = null;
    target.ly_content = null;
    target.recyclerView = null;
    target.ly_nodata = null;
    target.ptrDefaultFrameLayout = null;
    target.tvMeal = null;

    // Removing each listener drops the anonymous listener that holds target, so the views no
    // longer reach the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
    viewTvMeal.setOnClickListener(null);
    viewTvMeal = null;
    viewLyPhoto.setOnClickListener(null);
    viewLyPhoto = null;
    viewLyPact.setOnClickListener(null);
    viewLyPact = null;
    viewLySdk.setOnClickListener(null);
    viewLySdk = null;
    viewLyAll.setOnClickListener(null);
    viewLyAll = null;
    viewLyWaitme.setOnClickListener(null);
    viewLyWaitme = null;
    viewLyWaitother.setOnClickListener(null);
    viewLyWaitother = null;
  }
}
