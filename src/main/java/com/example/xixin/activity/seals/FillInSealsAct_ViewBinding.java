/*
 * Looks up each view FillInSealsAct needs in the inflated source by its R.id and stores it in the
 * activity's field. Eleven of them also get a DebouncingOnClickListener that forwards to on_click.
 * findRequiredView and findRequiredViewAsType throw if a view is missing or of another type, so
 * the layout and these lookups must change together. The quoted descriptions appear in that error.
 * The constructor must run before the activity reads any field. unbind reverses everything once,
 * and a second call throws.
 */
package com.example.xixin.activity.seals;
import android.view.View;
import android.widget.*;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of FillInSealsAct's layout to its fields and its clicks to on_click, in the shape
 * butterknife-compiler 8.8.1 generates (the first commit has no binding for this screen). The raw
 * ids of on_click's @OnClick are the original build's values of these views' ids (aapt numbered
 * the ids in name order); each view2131... field below holds the view of that id.
 */
public class FillInSealsAct_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how unbind detects a second call.
     */
    private FillInSealsAct target;
    /**
     * Each clickable view is kept here so unbind can remove its listener after the activity's
     * fields are already nulled.
     */
    private View view2131296331;
    private View view2131296434;
    private View view2131296435;
    private View view2131296436;
    private View view2131297106;
    private View view2131297107;
    private View view2131297271;
    private View view2131297632;
    private View view2131298383;
    private View view2131298576;
    private View view2131298577;

    public FillInSealsAct_ViewBinding(final FillInSealsAct target, View source) {
        this.target = target;
        // Reused for each clickable lookup, then cast into the field and kept in its own view
        // field.
        View view;
        target.addPicture = Utils.findRequiredViewAsType(source, R.id.add_picture, "field 'addPicture'", ImageView.class);
        // A clickable view is found untyped first, because the same reference is both cast into
        // the field and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'on_click'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        view2131296434 = view;
        // The debouncing listener drops taps that arrive before it re-enables itself on the main
        // thread, so a quick double tap reaches on_click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eleven listeners call on_click with the tapped view, so on_click must tell
                // them apart by id.
                target.on_click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send2, "field 'btnSend2' and method 'on_click'");
        target.btnSend2 = Utils.castView(view, R.id.btn_send2, "field 'btnSend2'", Button.class);
        view2131296435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_htfs, "field 'btnSendHtfs' and method 'on_click'");
        target.btnSendHtfs = Utils.castView(view, R.id.btn_send_htfs, "field 'btnSendHtfs'", Button.class);
        view2131296436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        // Views without a click are looked up and cast in a single call.
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", LinearLayout.class);
        // Field names need not match ids: content is edit_approve and content2 is edit_approve2.
        // Renaming either side means editing this line.
        target.content = Utils.findRequiredViewAsType(source, R.id.edit_approve, "field 'content'", EditText.class);
        target.content2 = Utils.findRequiredViewAsType(source, R.id.edit_approve2, "field 'content2'", EditText.class);
        // Declared as TextView, so the layout's view must be a TextView or a subclass of it.
        target.edAgreementCount = Utils.findRequiredViewAsType(source, R.id.ed_agreement_count, "field 'edAgreementCount'", TextView.class);
        target.edAgreementName = Utils.findRequiredViewAsType(source, R.id.ed_agreement_name, "field 'edAgreementName'", EditText.class);
        target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
        target.edUsedCount = Utils.findRequiredViewAsType(source, R.id.ed_used_count, "field 'edUsedCount'", TextView.class);
        target.editApproveHtfs = Utils.findRequiredViewAsType(source, R.id.edit_approve_htfs, "field 'editApproveHtfs'", EditText.class);
        target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
        // Both task-change icons forward to on_click, like the buttons above.
        view = Utils.findRequiredView(source, R.id.iv_taskchange, "field 'ivTaskchange' and method 'on_click'");
        target.ivTaskchange = Utils.castView(view, R.id.iv_taskchange, "field 'ivTaskchange'", ImageView.class);
        view2131297106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_taskchange_shenhe, "field 'iv_taskchange_shenhe' and method 'on_click'");
        target.iv_taskchange_shenhe = Utils.castView(view, R.id.iv_taskchange_shenhe, "field 'iv_taskchange_shenhe'", ImageView.class);
        view2131297107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        // A clickable row; agreementNameLayout below it is bound only as a view.
        view = Utils.findRequiredView(source, R.id.agreement_count_layout, "field 'agreementCountLayout' and method 'on_click'");
        target.agreementCountLayout = Utils.castView(view, R.id.agreement_count_layout, "field 'agreementCountLayout'", RelativeLayout.class);
        view2131296331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        target.agreementNameLayout = Utils.findRequiredViewAsType(source, R.id.agreement_name_layout, "field 'agreementNameLayout'", RelativeLayout.class);
        target.approverLayout = Utils.findRequiredViewAsType(source, R.id.approver_layout, "field 'approverLayout'", RelativeLayout.class);
        target.approverList = Utils.findRequiredViewAsType(source, R.id.approver_list, "field 'approverList'", RecyclerView.class);
        // bt holds layout_bt.
        target.bt = Utils.findRequiredViewAsType(source, R.id.layout_bt, "field 'bt'", LinearLayout.class);
        target.layoutCount = Utils.findRequiredViewAsType(source, R.id.layout_count, "field 'layoutCount'", LinearLayout.class);
        // The return layout also routes through on_click rather than its own handler.
        view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'on_click'");
        target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
        view2131297271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        target.lyHtfs = Utils.findRequiredViewAsType(source, R.id.ly_htfs, "field 'lyHtfs'", LinearLayout.class);
        // noScrollgridview is bound as a RecyclerView, so the layout must declare that type there.
        target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollGridView'", RecyclerView.class);
        target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", RelativeLayout.class);
        // picture_layout is clickable, while pic_layout just above it is only bound.
        view = Utils.findRequiredView(source, R.id.picture_layout, "field 'pictureLayout' and method 'on_click'");
        target.pictureLayout = Utils.castView(view, R.id.picture_layout, "field 'pictureLayout'", RelativeLayout.class);
        view2131297632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", RelativeLayout.class);
        target.scrLayout = Utils.findRequiredViewAsType(source, R.id.scr_layout, "field 'scrLayout'", ScrollView.class);
        target.shenhe_layout = Utils.findRequiredViewAsType(source, R.id.shenhe_layout, "field 'shenhe_layout'", RelativeLayout.class);
        target.shenhe_list = Utils.findRequiredViewAsType(source, R.id.shenhe_list, "field 'shenhe_list'", RecyclerView.class);
        target.tvApprover = Utils.findRequiredViewAsType(source, R.id.tv_approver, "field 'tvApprover'", TextView.class);
        target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
        target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
        // tv_save is the one clickable TextView.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'on_click'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view2131298383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        target.tvUsedTime = Utils.findRequiredViewAsType(source, R.id.tv_used_time, "field 'tvUsedTime'", TextView.class);
        target.tv_shenhe = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'tv_shenhe'", TextView.class);
        // The used-count and used-time rows are both clickable, and each keeps its own view field.
        view = Utils.findRequiredView(source, R.id.used_count_layout, "field 'usedCountLayout' and method 'on_click'");
        target.usedCountLayout = Utils.castView(view, R.id.used_count_layout, "field 'usedCountLayout'", RelativeLayout.class);
        view2131298576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.used_time_layout, "field 'usedTimeLayout' and method 'on_click'");
        target.usedTimeLayout = Utils.castView(view, R.id.used_time_layout, "field 'usedTimeLayout'", RelativeLayout.class);
        view2131298577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.on_click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before clearing, so the nulling below still reaches the activity.
        FillInSealsAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work, so any further call fails the check above.
        this.target = null;
        // Nulls every bound field, so the activity no longer holds the views.
        target.addPicture = null;
        target.btnSend = null;
        target.btnSend2 = null;
        target.btnSendHtfs = null;
        target.confirmButton = null;
        target.content = null;
        target.content2 = null;
        target.edAgreementCount = null;
        target.edAgreementName = null;
        target.edRemark = null;
        target.edUsedCount = null;
        target.editApproveHtfs = null;
        target.icHeadleft = null;
        target.ivTaskchange = null;
        target.iv_taskchange_shenhe = null;
        target.agreementCountLayout = null;
        target.agreementNameLayout = null;
        target.approverLayout = null;
        target.approverList = null;
        target.bt = null;
        target.layoutCount = null;
        target.layoutReturn = null;
        target.lyHtfs = null;
        target.noScrollGridView = null;
        target.picLayout = null;
        target.pictureLayout = null;
        target.remarkLayout = null;
        target.scrLayout = null;
        target.shenhe_layout = null;
        target.shenhe_list = null;
        target.tvApprover = null;
        target.tvHeadmiddle = null;
        target.tvPicture = null;
        target.tvSave = null;
        target.tvUsedTime = null;
        target.tv_shenhe = null;
        target.usedCountLayout = null;
        target.usedTimeLayout = null;
        // Listeners are removed through the kept view fields, because the activity's fields are
        // already null by this point.
        view2131296331.setOnClickListener(null);
        view2131296331 = null;
        view2131296434.setOnClickListener(null);
        view2131296434 = null;
        view2131296435.setOnClickListener(null);
        view2131296435 = null;
        view2131296436.setOnClickListener(null);
        view2131296436 = null;
        view2131297106.setOnClickListener(null);
        view2131297106 = null;
        view2131297107.setOnClickListener(null);
        view2131297107 = null;
        view2131297271.setOnClickListener(null);
        view2131297271 = null;
        view2131297632.setOnClickListener(null);
        view2131297632 = null;
        view2131298383.setOnClickListener(null);
        view2131298383 = null;
        view2131298576.setOnClickListener(null);
        view2131298576 = null;
        view2131298577.setOnClickListener(null);
        view2131298577 = null;
    }
}
