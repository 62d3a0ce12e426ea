/*
 * Connects the ContractSignDetailActivity view fields to the views of an inflated layout and sends
 * clicks on five views to the activity's listen method. unbind later undoes all of this. The
 * constructor looks up each id under the root view and casts the result into the matching field.
 * For each clickable view it also keeps the view in a private field, so unbind can detach its
 * listener later. unbind clears the activity reference first, so a second call throws.
 */
package com.example.xixincontract.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ContractSignDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind. A null value means the bindings have
     * already been released.
     */
    private ContractSignDetailActivity activity;
    /**
     * These five fields hold the clickable views so unbind can detach their listeners after it has
     * nulled the activity's own fields. qrcodeView has no activity field, so this is its only
     * reference.
     */
    private View imgBackView;
    private View imgRightView;
    private View contractTypeView;
    private View turnStatusView;
    private View qrcodeView;

    public ContractSignDetailActivity_ViewBinding(final ContractSignDetailActivity activity, View view) {
        this.activity = activity;
        // The description names both the field and the listen method, so a missing-id error says
        // which binding needed the view. findRequiredView throws instead of returning null.
        View  imgBackTarget = Utils.findRequiredView(view, R.id.img_back, "field 'imgBack' and method 'listen'");
        activity.imgBack = Utils.castView(imgBackTarget, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView= imgBackTarget;
        // The debouncing listener filters out rapid repeat taps before the activity is called.
        imgBackTarget.setOnClickListener(new DebouncingOnClickListener() {//为view设置点击响应
            @Override
            public void doClick(View v) {
                //执行 @OnClick 注解方法
                activity.listen(v);
            }
        });
        View imgRightTarget  = Utils.findRequiredView(view, R.id.img_right, "field 'imgRight' and method 'listen'");
        activity.imgRight = Utils.castView(imgRightTarget, R.id.img_right, "field 'imgRight'", ImageView.class);
        imgRightView = imgRightTarget;
        imgRightTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.listen(v);
            }
        });
        // From here on, views are bound to fields only. They get no click listener and need no
        // cleanup beyond nulling the field.
        activity.layoutTitle = Utils.findRequiredViewAsType(view, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        activity.tvItemUsername = Utils.findRequiredViewAsType(view, R.id.tv_item_username, "field 'tvItemUsername'", TextView.class);
        activity.tv_file_name = Utils.findRequiredViewAsType(view, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
        activity.tvItemTime = Utils.findRequiredViewAsType(view, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
        activity.tv_contract_num = Utils.findRequiredViewAsType(view, R.id.tv_contract_num, "field 'tv_contract_num'", TextView.class);
        activity.detailGridlist = Utils.findRequiredViewAsType(view, R.id.detail_gridlist, "field 'detailGridlist'", RecyclerView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.listView = Utils.findRequiredViewAsType(view, R.id.listView, "field 'listView'", ListView.class);
        activity.ryBtn = Utils.findRequiredViewAsType(view, R.id.ry_btn, "field 'ryBtn'", LinearLayout.class);
        activity.layout08 = Utils.findRequiredViewAsType(view, R.id.layout08, "field 'layout08'", LinearLayout.class);
        activity.img_getwh = Utils.findRequiredViewAsType(view, R.id.img_getwh, "field 'img_getwh'", ImageView.class);
        // Binding fails unless this layout holds a ScrollView with this id.
        activity.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // view_line is stored as a plain View with no cast, so any widget type under this id is
        // accepted.
        activity.view_line = Utils.findRequiredView(view, R.id.view_line, "field 'view_line'");
        // The contract-type text view is both bound and clickable. Like every clickable view here,
        // it passes itself to the shared listen handler as v.
        View  contractAtypeTarget = Utils.findRequiredView(view, R.id.tv_contract_type, "field 'tv_contract_type' and method 'listen'");
        activity.tv_contract_type = Utils.castView(contractAtypeTarget, R.id.tv_contract_type, "field 'tv_contract_type'", TextView.class);
        contractTypeView = contractAtypeTarget;
        contractAtypeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.listen(v);
            }
        });
        View iv_turn_statusTarget = Utils.findRequiredView(view, R.id.iv_turn_status, "field 'iv_turn_status' and method 'listen'");
        activity.iv_turn_status = Utils.castView(iv_turn_statusTarget, R.id.iv_turn_status, "field 'iv_turn_status'", ImageView.class);
        turnStatusView = iv_turn_statusTarget;
        iv_turn_statusTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.listen(v);
            }
        });
        // The QR code icon is looked up only to attach a click handler; no activity field receives
        // it.
        View ic_qrcodeTarget = Utils.findRequiredView(view, R.id.ic_qrcode, "method 'listen'");
        qrcodeView = ic_qrcodeTarget;
        ic_qrcodeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.listen(v);
            }
        });
    }
    @Override
    public void unbind() {
        // The reference is copied before the field is cleared, so the activity's fields can still
        // be nulled through target.
        ContractSignDetailActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        // Nulling every bound field lets the activity drop its references to the view tree.
        target.imgBack = null;
        target.imgRight = null;
        target.layoutTitle = null;
        target.tvItemUsername = null;
        target.tv_file_name = null;
        target.tvItemTime = null;
        target.tv_contract_num = null;
        target.detailGridlist = null;
        target.tvTitle = null;
        target.listView = null;
        target.ryBtn = null;
        target.layout08 = null;
        target.img_getwh = null;
        target.scrollView = null;
        target.view_line = null;
        target.tv_contract_type = null;
        target.iv_turn_status = null;
        // Listeners are removed before the references are dropped. Otherwise each view would keep
        // its listener, and with it the captured activity, reachable.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
        contractTypeView.setOnClickListener(null);
        contractTypeView = null;
        turnStatusView.setOnClickListener(null);
        turnStatusView=null;
        qrcodeView.setOnClickListener(null);
        qrcodeView=null;
    }
}
