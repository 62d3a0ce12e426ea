/*
 * Connects PayEcodeActivity's annotated fields and click handler to views found in the inflated
 * layout, and detaches them again on unbind. Each lookup is required, so a missing id or a view of
 * the wrong class fails at bind time and names the field, rather than leaving a null field.
 */
package com.example.xixin.activity.xixinpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class PayEcodeActivity_ViewBinding implements Unbinder {
  private PayEcodeActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296914;

  private View view2131297279;

  public PayEcodeActivity_ViewBinding(final PayEcodeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ECoder_image = Utils.findRequiredViewAsType(source, R.id.ECoder_image, "field 'ECoder_image'", ImageView.class);
    target.tv_xixin_num = Utils.findRequiredViewAsType(source, R.id.tv_xixin_num, "field 'tv_xixin_num'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296914 = view;
    // Debouncing listeners drop rapid repeated clicks and forward the rest to the single onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_company, "method 'onClick'");
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayEcodeActivity target = this.target;
    // Unbinding twice is an error: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    // Nulling the fields drops the activity's references to the views.
    target.ECoder_image = null;
    target.tv_xixin_num = null;
    target.tv_company_name = null;
    target.tv_account = null;

    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
  }
}
