/*
 * Wires PayMyAccountActivity's fields and its onClick handler to views in the inflated layout, and
 * undoes that on unbind. Every view is looked up as required, so a missing id or a view of the
 * wrong class fails at bind time and names the field. img_right is bound both as a field and as a
 * click source, while img_back only gets a click listener.
 */
package com.example.xixin.activity.xixinpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class PayMyAccountActivity_ViewBinding implements Unbinder {
  private PayMyAccountActivity target;

  /**
   * The two clickable views are held so unbind can clear their listeners.
   */
  private View view2131296914;

  private View view2131296951;

  public PayMyAccountActivity_ViewBinding(final PayMyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks the view
    // against ImageView.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onClick'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    view2131296951 = view;
    // Clicks pass through a debouncing listener that drops rapid repeats before calling onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_xihao = Utils.findRequiredViewAsType(source, R.id.tv_xihao, "field 'tv_xihao'", TextView.class);
    target.tv_cardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tv_cardno'", TextView.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.tv_no_card = Utils.findRequiredViewAsType(source, R.id.tv_no_card, "field 'tv_no_card'", TextView.class);
    target.tv_no_card_no = Utils.findRequiredViewAsType(source, R.id.tv_no_card_no, "field 'tv_no_card_no'", TextView.class);
    target.layout_card_info = Utils.findRequiredViewAsType(source, R.id.layout_card_info, "field 'layout_card_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296914 = view;
    // The back button reaches the same onClick as the settings icon and is told apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayMyAccountActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // cleared.
    target.tv_title = null;
    target.img_right = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_limit = null;
    target.tv_max = null;
    target.tv_balance = null;
    target.tv_account_name = null;
    target.tv_xihao = null;
    target.tv_cardno = null;
    target.tv_bank = null;
    target.tv_no_card = null;
    target.tv_no_card_no = null;
    target.layout_card_info = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
  }
}
