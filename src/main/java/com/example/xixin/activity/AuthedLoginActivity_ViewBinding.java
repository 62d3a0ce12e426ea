/*
 * Connects AuthedLoginActivity's bound fields and its onViewClicked handler to views found in the
 * given source view, and undoes this on unbind. Each of the three clickable views gets a
 * DebouncingOnClickListener that forwards the click to onViewClicked. The views are kept in fields
 * so unbind can remove their listeners.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthedLoginActivity_ViewBinding implements Unbinder {
  private AuthedLoginActivity target;

  private View viewTvRegister;

  private View viewBtFaceLogin;

  private View viewBtChange;

  /**
   * Each lookup is required: a missing id or wrong view type makes Utils throw with the quoted
   * field or method description.
   */
  public AuthedLoginActivity_ViewBinding(final AuthedLoginActivity target, View source) {
    this.target = target;

    View view;
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", CircleImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // tv_register is both a bound field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_face_login, "method 'onViewClicked'");
    viewBtFaceLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_change, "method 'onViewClicked'");
    viewBtChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthedLoginActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHead = null;
    target.tvPhone = null;
    target.tvRegister = null;

    // Listeners are removed from the kept views so they no longer call into the activity after
    // unbind.
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewBtFaceLogin.setOnClickListener(null);
    viewBtFaceLogin = null;
    viewBtChange.setOnClickListener(null);
    viewBtChange = null;
  }
}
