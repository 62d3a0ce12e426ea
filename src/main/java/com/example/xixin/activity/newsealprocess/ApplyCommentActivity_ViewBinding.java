/*
 * Connects an ApplyCommentActivity to the views inside a source view. Fifteen fields are filled by
 * required id lookups. Clicks on img_back, tv_right and btn_pic all go through debouncing
 * listeners to the activity's single listen method. The three clickable views are stored so unbind
 * can detach their listeners after it nulls every field, and the cleared target makes a repeated
 * unbind throw.
 */
package com.example.xixin.activity.newsealprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ApplyCommentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the binding as released.
   */
  private ApplyCommentActivity target;

  private View imgBackView;
  private View tvRightView;
  /**
   * btn_pic is bound only for clicks and has no activity field, so this is its only reference for
   * removing the listener.
   */
  private View btnPicView;

  public ApplyCommentActivity_ViewBinding(final ApplyCommentActivity target, View source) {
    this.target = target;

    View view;
    // If img_back is absent from the source view, this call throws, and the quoted description
    // naming the field and method goes into the message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'listen'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // listen receives the clicked view and has to branch on its id, because img_back, tv_right and
    // btn_pic all share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'listen'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    // The field name and the id differ here (picLayout vs pic_layout), so renaming either side
    // also means changing this line and the matching line in unbind.
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", RelativeLayout.class);
    target.layout_next_approver = Utils.findRequiredViewAsType(source, R.id.layout_next_approver, "field 'layout_next_approver'", RelativeLayout.class);
    target.layout_next_auditer = Utils.findRequiredViewAsType(source, R.id.layout_next_auditer, "field 'layout_next_auditer'", RelativeLayout.class);
    target.img_voice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'img_voice'", ImageView.class);
    target.ly_voice_play = Utils.findRequiredViewAsType(source, R.id.ly_voice_play, "field 'ly_voice_play'", LinearLayout.class);
    target.img_voice_play = Utils.findRequiredViewAsType(source, R.id.img_voice_play, "field 'img_voice_play'", ImageView.class);
    target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
    // noScrollGridView is typed as RecyclerView, so the layout element with id noScrollgridview
    // must be a RecyclerView or the type check throws.
    target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollGridView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.approverList = Utils.findRequiredViewAsType(source, R.id.approver_list, "field 'approverList'", RecyclerView.class);
    target.auditer_list = Utils.findRequiredViewAsType(source, R.id.auditer_list, "field 'auditer_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pic, "method 'listen'");
    btnPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCommentActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the already-cleared fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tv_right = null;
    target.edit_content = null;
    target.picLayout = null;
    target.layout_next_approver = null;
    target.layout_next_auditer = null;
    target.img_voice = null;
    target.ly_voice_play = null;
    target.img_voice_play = null;
    target.tv_voice_time = null;
    target.noScrollGridView = null;
    target.recyclerView = null;
    target.approverList = null;
    target.auditer_list = null;

    // Listeners are cleared through the stored views rather than activity fields, because btn_pic
    // has no field on the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnPicView.setOnClickListener(null);
    btnPicView = null;
  }
}
