/*
 * Binds the list screen's title-bar views, RecyclerView and refresh layout into its fields, and
 * sends taps on the back and search icons to its onClick. The two clickable views are also kept
 * here so unbind can detach their listeners. unbind clears the activity reference first, so
 * calling it twice throws.
 */
package com.example.xixincontract.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.gj.base.lib.refresh.PtrDefaultFrameLayout;

public class ContractSignFileListActivity_ViewBinding implements Unbinder {
    private ContractSignFileListActivity activity;
    /**
     * Private copies of the clickable views. unbind needs them because it nulls the activity's own
     * fields before it removes the listeners.
     */
    private View imgBackView;
    private View imgRightView;
    public ContractSignFileListActivity_ViewBinding(final ContractSignFileListActivity activity, View view) {
        this.activity = activity;
        View imgBackTarget = Utils.findRequiredView(view, R.id.img_back, "field 'img_back' and method 'onClick'");
        activity.img_back = Utils.castView(imgBackTarget, R.id.img_back, "field 'img_back'", ImageView.class);
        imgBackView = imgBackTarget;
        imgBackTarget.setOnClickListener(new DebouncingOnClickListener() {//为view设置点击响应
            @Override
            public void doClick(View v) {
                //执行 @OnClick 注解方法
                activity.onClick(v);
            }
        });
        // The title, recycler and refresh layout are bound as fields only and get no listener.
        activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        View imgRightTarget = Utils.findRequiredView(view, R.id.img_right, "field 'img_right' and method 'onClick'");
        activity.img_right = Utils.castView(imgRightTarget, R.id.img_right, "field 'img_right'", ImageView.class);
        imgRightView = imgRightTarget;
        imgRightTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.ptrDefaultFrameLayout = Utils.findRequiredViewAsType(view, R.id.ptrDefaultFrameLayout, "field 'ptrDefaultFrameLayout'", PtrDefaultFrameLayout.class);
    }
    @Override
    public void unbind() {
        ContractSignFileListActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.img_back = null;
        target.tv_title = null;
        target.img_right = null;
        target.recyclerView = null;
        target.ptrDefaultFrameLayout = null;

        // Removing the listeners lets the views drop the anonymous listeners that capture the
        // activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
    }
}
