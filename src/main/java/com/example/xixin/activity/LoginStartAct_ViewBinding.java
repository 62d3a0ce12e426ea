/*
 * Binds a LoginStartAct to its layout. vImg is looked up as an ImageView, and the login and
 * register views become fields with debounced listeners that forward to onclick. Those two views
 * are also kept here so unbind can detach their listeners after clearing the three activity
 * fields; unbind throws if called again.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class LoginStartAct_ViewBinding implements Unbinder {
    private LoginStartAct target;

    private View loginView;
    private View rigistView;

    public LoginStartAct_ViewBinding(final LoginStartAct target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException when the id is missing or the view has another
        // class.
        target.vImg = Utils.findRequiredViewAsType(source, R.id.vImg, "field 'vImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onclick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rigist, "field 'tvRigist' and method 'onclick'");
        target.tvRigist = Utils.castView(view, R.id.tv_rigist, "field 'tvRigist'", TextView.class);
        rigistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling the field before clearing anything makes a repeated call fail at the check.
        // Removing the listeners drops their captured reference to the activity.
        LoginStartAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vImg = null;
        target.tvLogin = null;
        target.tvRigist = null;

        loginView.setOnClickListener(null);
        loginView = null;
        rigistView.setOnClickListener(null);
        rigistView = null;
    }
}
