/*
 * Wires a LoginActivity to its inflated layout. The constructor looks up every required view under
 * source, stores it in the activity's fields, and attaches debounced click listeners that all
 * forward to the activity's single onclick handler, which must tell the views apart by id. Views
 * that receive listeners are also kept in this object's own fields so unbind can detach them
 * later. unbind is meant to run once and leaves the activity's view fields null; a second call
 * throws.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixin.view.EditTextWithDelete;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here is how a repeated unbind is detected.
     */
    private LoginActivity target;

    private View forgetView;
    private View loginView;
    private View backView;
    private View seenView;
    private View regView;
    private View loginCodeView;

    /**
     * Each lookup throws IllegalStateException if the id is absent from source, and the cast
     * variants also throw if the view is of another class. A layout missing any of these ids
     * therefore fails here rather than later with a null field. The description string only feeds
     * those error messages.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", AutoCompleteTextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditTextWithDelete.class);
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onclick'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        forgetView = view;
        // The listener captures the final target parameter, not the field, so it keeps the
        // activity reachable until unbind removes it. Debouncing drops taps that arrive before the
        // main thread runs the re-enable posted by the previous tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onclick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
        target.tvPwdTip = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'tvPwdTip'", TextView.class);
        // phoneView, pwdView and viewBg are bound as plain View, so no cast check runs for them.
        target.phoneView = Utils.findRequiredView(source, R.id.view_phone, "field 'phoneView'");
        target.pwdView = Utils.findRequiredView(source, R.id.view_pwd, "field 'pwdView'");
        target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onclick'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.tvPhoneDesc = Utils.findRequiredViewAsType(source, R.id.tv_phone_desc, "field 'tvPhoneDesc'", TextView.class);
        target.tvPwdDesc = Utils.findRequiredViewAsType(source, R.id.tv_pwd_desc, "field 'tvPwdDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_seen, "field 'ivSeen' and method 'onclick'");
        target.ivSeen = Utils.castView(view, R.id.iv_seen, "field 'ivSeen'", ImageView.class);
        seenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.llAnim = Utils.findRequiredViewAsType(source, R.id.ll_anim, "field 'llAnim'", LinearLayout.class);
        // tv_reg and tv_login_code have no matching field, so they are bound only for their click
        // handler and are reachable afterwards only through regView and loginCodeView.
        view = Utils.findRequiredView(source, R.id.tv_reg, "method 'onclick'");
        regView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_code, "method 'onclick'");
        loginCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the field and nulling it before any other work makes a second call fail at the
        // check instead of clearing twice.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUser = null;
        target.etPwd = null;
        target.tvForget = null;
        target.tvLogin = null;
        target.tvPhoneTip = null;
        target.tvPwdTip = null;
        target.phoneView = null;
        target.pwdView = null;
        target.icHead = null;
        target.tvBack = null;
        target.tvPhoneDesc = null;
        target.tvPwdDesc = null;
        target.ivSeen = null;
        target.tvWelcome = null;
        target.viewBg = null;
        target.llAnim = null;

        // Removing each listener releases the anonymous class and, through it, the activity; the
        // saved views are then dropped so this binding holds no view either.
        forgetView.setOnClickListener(null);
        forgetView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;
        seenView.setOnClickListener(null);
        seenView = null;
        regView.setOnClickListener(null);
        regView = null;
        loginCodeView.setOnClickListener(null);
        loginCodeView = null;
    }
}
