/*
 * Binds IdentityCardInfoActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id with required lookups and assigns it to the activity's
 * field. For the seven clickable ids it installs a debouncing listener that forwards to
 * target.onClick, and it keeps those views so unbind can detach the listeners. unbind nulls the
 * fields and listeners and may run only once.
 */
package com.example.sealsignbao.realname;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class IdentityCardInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  private IdentityCardInfoActivity target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View tvRightView;
  private View imgBackView;
  private View lyAddressView;
  private View lyGenderView;
  private View lyIssuingDateView;
  private View lyExpiryDateView;
  private View lyBirthDateView;

  public IdentityCardInfoActivity_ViewBinding(IdentityCardInfoActivity target) {
    // Uses the activity window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  public IdentityCardInfoActivity_ViewBinding(final IdentityCardInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or of another type, and the description
    // string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_right is both a bound field and a click target, so it is found once, then cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables on the next main-thread
    // pass, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_idcard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'edit_idcard'", EditText.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.edit_nation = Utils.findRequiredViewAsType(source, R.id.edit_nation, "field 'edit_nation'", EditText.class);
    target.tv_birthDate = Utils.findRequiredViewAsType(source, R.id.tv_birthDate, "field 'tv_birthDate'", TextView.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    target.edit_issuingAuthority = Utils.findRequiredViewAsType(source, R.id.edit_issuingAuthority, "field 'edit_issuingAuthority'", EditText.class);
    target.tv_issuingDate = Utils.findRequiredViewAsType(source, R.id.tv_issuingDate, "field 'tv_issuingDate'", TextView.class);
    target.tv_expiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiryDate, "field 'tv_expiryDate'", TextView.class);
    // img_back and the ly_ rows have no fields; they are looked up only to attach the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_address, "method 'onClick'");
    lyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_gender, "method 'onClick'");
    lyGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_issuingDate, "method 'onClick'");
    lyIssuingDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_expiryDate, "method 'onClick'");
    lyExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_birthDate, "method 'onClick'");
    lyBirthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdentityCardInfoActivity target = this.target;
    // A second unbind throws instead of silently passing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right = null;
    target.edit_name = null;
    target.edit_idcard = null;
    target.tv_gender = null;
    target.edit_nation = null;
    target.tv_birthDate = null;
    target.edit_address = null;
    target.edit_issuingAuthority = null;
    target.tv_issuingDate = null;
    target.tv_expiryDate = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    lyAddressView.setOnClickListener(null);
    lyAddressView = null;
    lyGenderView.setOnClickListener(null);
    lyGenderView = null;
    lyIssuingDateView.setOnClickListener(null);
    lyIssuingDateView = null;
    lyExpiryDateView.setOnClickListener(null);
    lyExpiryDateView = null;
    lyBirthDateView.setOnClickListener(null);
    lyBirthDateView = null;
  }
}
