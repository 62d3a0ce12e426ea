/*
 * Butter Knife binding for the approver picker: the constructor finds each bound view id in the
 * source view, casts it to the field's type and assigns it to the activity's package-visible
 * fields. The back, clear-search and submit views also get a DebouncingOnClickListener that
 * forwards to the activity's onClick, which suppresses rapid repeat clicks. unbind undoes this,
 * and must be called at most once per binding.
 */
package com.example.xixincontract.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixin.uitl.UitlEditText;
import com.example.xixin.view.SideBar;

public class NewContractSelectApproversActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which doubles as the marker that unbinding already happened.
   */
  private NewContractSelectApproversActivity target;

  /**
   * Kept only so unbind can detach the click listeners; the activity fields alone are nulled
   * there.
   */
  private View imgBackView;
  private View icAnnulView;
  private View tvSubmitView;

  public NewContractSelectApproversActivity_ViewBinding(final NewContractSelectApproversActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.lv_contact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lv_contact'", ListView.class);
    target.addEtSearch = Utils.findRequiredViewAsType(source, R.id.add_etSearch, "field 'addEtSearch'", UitlEditText.class);
    view = Utils.findRequiredView(source, R.id.ic_annul, "field 'icAnnul' and method 'onClick'");
    target.icAnnul = Utils.castView(view, R.id.ic_annul, "field 'icAnnul'", ImageView.class);
    icAnnulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_frame = Utils.findRequiredViewAsType(source, R.id.layout_frame, "field 'layout_frame'", FrameLayout.class);
    target.layout_null = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'layout_null'", LinearLayout.class);
    target.layout_all_check = Utils.findRequiredViewAsType(source, R.id.layout_all_check, "field 'layout_all_check'", LinearLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_person_count = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tv_person_count'", TextView.class);
  }

  @Override
  public void unbind() {
    NewContractSelectApproversActivity target = this.target;
    // A second call throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.lv_contact = null;
    target.addEtSearch = null;
    target.icAnnul = null;
    target.layout_frame = null;
    target.layout_null = null;
    target.layout_all_check = null;
    target.layout_bottom = null;
    target.dialog = null;
    target.sidrbar = null;
    target.cb_all = null;
    target.tv_submit = null;
    target.tv_person_count = null;

    // Detaching listeners drops their references to the activity, so the views no longer reach it
    // after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    icAnnulView.setOnClickListener(null);
    icAnnulView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
