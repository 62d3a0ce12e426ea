/*
 * Butter Knife binder that assigns LoadActivity's required ViewPager vp1 from the source view and
 * clears it on unbind; a second unbind throws because target is already null.
 */
package com.example.xixin.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class LoadActivity_ViewBinding implements Unbinder {
  private LoadActivity target;

  public LoadActivity_ViewBinding(LoadActivity target, View source) {
    this.target = target;

    target.vp1 = Utils.findRequiredViewAsType(source, R.id.vp1, "field 'vp1'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp1 = null;
  }
}
