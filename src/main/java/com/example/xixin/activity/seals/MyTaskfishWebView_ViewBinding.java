/*
 * Connects MyTaskfishWebView's annotated fields and click handler to the views of an inflated
 * layout, and disconnects them again. The constructor looks up each view in source by id, casts it
 * to the field's type and stores it on the target. It also routes clicks on layout_return and
 * tv_close to target.onClick. unbind clears those fields and both listeners, and works only once
 * per binding.
 */
package com.example.xixin.activity.seals;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyTaskfishWebView_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private MyTaskfishWebView target;

  /**
   * Kept so unbind can remove the click listeners set on these two views.
   */
  private View returnView;
  private View closeView;

  public MyTaskfishWebView_ViewBinding(final MyTaskfishWebView target, View source) {
    this.target = target;

    View view;
    // Required lookups: ButterKnife's Utils throws IllegalStateException naming the field when the
    // id is missing or the view has a different type.
    target.icHeadpic = Utils.findRequiredViewAsType(source, R.id.ic_headpic, "field 'icHeadpic'", CircleImageView.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    returnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.icDown = Utils.findRequiredViewAsType(source, R.id.ic_down, "field 'icDown'", ImageView.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RelativeLayout.class);
    target.icHeadright = Utils.findRequiredViewAsType(source, R.id.ic_headright, "field 'icHeadright'", ImageView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTaskfishWebView target = this.target;
    // A second call throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHeadpic = null;
    target.icHeadleft = null;
    target.layoutReturn = null;
    target.tvHeadmiddle = null;
    target.icDown = null;
    target.rvTitle = null;
    target.icHeadright = null;
    target.textRight = null;
    target.layoutRight = null;
    target.webView = null;
    target.tvClose = null;

    // Removing the listeners drops the target reference they captured.
    returnView.setOnClickListener(null);
    returnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
