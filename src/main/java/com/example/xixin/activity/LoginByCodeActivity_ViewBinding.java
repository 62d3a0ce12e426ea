/*
 * Binds a LoginByCodeActivity to its layout. Each required view is looked up under source and
 * stored in the activity, and four clickable views get debounced listeners that all call
 * onViewClicked, which tells them apart by id. Only tv_next is both a field and a click target;
 * back, password login and register are held here solely so unbind can detach their listeners.
 * unbind runs once and throws on a repeat call.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
    private LoginByCodeActivity target;

    private View nextView;
    private View backView;
    private View pwdLoginView;
    private View registerView;

    public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or for the typed lookups a view of the wrong class, throws
        // IllegalStateException here with the field named in the message.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AutoCompleteTextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", CircleImageView.class);
        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
        target.viewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        nextView = view;
        // The listener holds the activity through the final constructor parameter until unbind
        // removes it. Debouncing drops a tap that arrives before the main thread re-enables the
        // listener after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'onViewClicked'");
        pwdLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and nulled first so a second call fails the check. The activity's
        // fields are then cleared and each listener removed, so neither side keeps the other's
        // objects.
        LoginByCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.tvTip = null;
        target.viewBg = null;
        target.icHead = null;
        target.tvWelcome = null;
        target.viewPhone = null;
        target.tvNext = null;

        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
        pwdLoginView.setOnClickListener(null);
        pwdLoginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
