/*
 * Connects ContractNewSignDetailStampActivity's layout to its fields through ButterKnife and
 * forwards clicks on six views to its onClick. Each clickable view is kept in a private field and
 * given a DebouncingOnClickListener, which lets one click through and ignores more until the main
 * thread re-enables it. unbind clears the activity fields, detaches the listeners and can run only
 * once.
 */
package com.example.xixincontract.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.sealsignbao.view.VerticalViewPager;
import com.example.xixin.R;

public class ContractNewSignDetailStampActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws IllegalStateException.
   */
  private ContractNewSignDetailStampActivity target;

  private View viewImgBack;

  private View viewTvRight;

  private View viewBtnAdd;

  private View viewBtnOk;

  private View viewLyUp;

  private View viewLyNext;

  public ContractNewSignDetailStampActivity_ViewBinding(final ContractNewSignDetailStampActivity target,
      View source) {
    this.target = target;

    View view;
    // The img_back id is stored in the field named ivBack; findRequiredView throws if the layout
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_right is both a field and a click target, so it is cast and also kept in viewTvRight.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_add and btn_ok must be Button instances; castView checks this before assigning the
    // fields.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType checks that view_page is a VerticalViewPager before assigning it.
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", VerticalViewPager.class);
    target.ly_buttom = Utils.findRequiredViewAsType(source, R.id.ly_buttom, "field 'ly_buttom'", LinearLayout.class);
    // ly_up and ly_next have no activity field; viewLyUp and viewLyNext are the only references
    // unbind uses to detach their listeners.
    view = Utils.findRequiredView(source, R.id.ly_up, "method 'onClick'");
    viewLyUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_next, "method 'onClick'");
    viewLyNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractNewSignDetailStampActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tv_title = null;
    target.tv_right = null;
    target.btn_add = null;
    target.btn_ok = null;
    target.view_page = null;
    target.ly_buttom = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewLyUp.setOnClickListener(null);
    viewLyUp = null;
    viewLyNext.setOnClickListener(null);
    viewLyNext = null;
  }
}
