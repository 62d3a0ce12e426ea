/*
 * Fills the view fields of an NBSignetActivity from a source view and sends clicks on btn_more and
 * btn_close to the activity's onClick, and unbind undoes all of it. The constructor looks up each
 * view by id as required. A missing view or one of the wrong type therefore fails at construction,
 * with the quoted description naming the field. The two clickable views are kept in fields so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.example.xixin.activity.nbSeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixin.view.CustomCircleProgressBar;

public class NBSignetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is how a second unbind call is detected.
   */
  private NBSignetActivity target;

  private View btnMoreView;
  /**
   * btn_close has no field on the activity, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View btnCloseView;

  public NBSignetActivity_ViewBinding(final NBSignetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_signet_name = Utils.findRequiredViewAsType(source, R.id.tv_signet_name, "field 'tv_signet_name'", TextView.class);
    target.tv_residueTimer = Utils.findRequiredViewAsType(source, R.id.tv_residueTimer, "field 'tv_residueTimer'", TextView.class);
    target.tv_allTimer = Utils.findRequiredViewAsType(source, R.id.tv_allTimer, "field 'tv_allTimer'", TextView.class);
    target.tv_residueCount = Utils.findRequiredViewAsType(source, R.id.tv_residueCount, "field 'tv_residueCount'", TextView.class);
    target.tv_allCount = Utils.findRequiredViewAsType(source, R.id.tv_allCount, "field 'tv_allCount'", TextView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tv_battery'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    // Looked up as a plain View first because the same instance fills the btn_more field after the
    // ImageView cast and also receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClick'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    btnMoreView = view;
    // Butter Knife's debouncing listener ignores further clicks until it is re-enabled on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ic_bg = Utils.findRequiredViewAsType(source, R.id.ic_bg, "field 'ic_bg'", ImageView.class);
    target.am_progressbar_time = Utils.findRequiredViewAsType(source, R.id.am_progressbar_time, "field 'am_progressbar_time'", CustomCircleProgressBar.class);
    target.am_progressbar_count = Utils.findRequiredViewAsType(source, R.id.am_progressbar_count, "field 'am_progressbar_count'", CustomCircleProgressBar.class);
    // Both buttons call the same onClick, which has to tell btn_close from btn_more by v.getId().
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NBSignetActivity target = this.target;
    // A repeated unbind throws here instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_signet_name = null;
    target.tv_residueTimer = null;
    target.tv_allTimer = null;
    target.tv_residueCount = null;
    target.tv_allCount = null;
    target.tv_file_name = null;
    target.tv_battery = null;
    target.tv_unit = null;
    target.btn_more = null;
    target.ic_bg = null;
    target.am_progressbar_time = null;
    target.am_progressbar_count = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity, so the
    // views stop holding it.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
