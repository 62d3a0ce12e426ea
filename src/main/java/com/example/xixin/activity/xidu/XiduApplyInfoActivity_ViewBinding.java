/*
 * Connects an activity to the views of its layout and sends taps on eight of those views to the
 * activity's single onClick handler. The constructor looks up each view by resource id under the
 * source view and stores it in the matching activity field, cast to that field's type. If a
 * required view is missing or has the wrong type, the library throws, so construction fails. The
 * eight clickable views are also kept in this object so unbind can detach their listeners. unbind
 * clears everything and may run only once per instance, since the first call nulls target and any
 * later call throws.
 */
package com.example.xixin.activity.xidu;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.example.xixin.R;

public class XiduApplyInfoActivity_ViewBinding implements Unbinder {
	/**
	 * The activity that receives the views; it is set to null by unbind and doubles as the marker
	 * that bindings were already cleared.
	 */
	private XiduApplyInfoActivity target;

	/**
	 * Each of these eight fields holds a clickable view only so that unbind can remove its
	 * listener later; the activity keeps its own field for just the first two of them.
	 */
	private View viewNotarizationDown;
	private View viewEvidenceDown;
	private View viewBack;
	private View viewSearch;
	private View viewScan;
	private View viewYes;
	private View viewMoreAfter;
	private View viewMoreBefore;

	/**
	 * The source view is the root searched for every id, and the lookups below run in the order
	 * written, so the first missing view stops the binding.
	 */
	public XiduApplyInfoActivity_ViewBinding(final XiduApplyInfoActivity target, View source) {
		this.target = target;

		// This is reused as scratch for each clickable lookup, because those views are needed both
		// as a field value and as the host of a listener.
		View view;
		// The quoted description is used only in the exception message when the id is absent or
		// the view has another type, naming the field that failed.
		target.tv_filename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tv_filename'", TextView.class);
		target.tv_file_count = Utils.findRequiredViewAsType(source, R.id.tv_file_count, "field 'tv_file_count'", TextView.class);
		target.tv_seal_count = Utils.findRequiredViewAsType(source, R.id.tv_seal_count, "field 'tv_seal_count'", TextView.class);
		target.tv_apply_person = Utils.findRequiredViewAsType(source, R.id.tv_apply_person, "field 'tv_apply_person'", TextView.class);
		target.tv_seal_time = Utils.findRequiredViewAsType(source, R.id.tv_seal_time, "field 'tv_seal_time'", TextView.class);
		target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'", TextView.class);
		target.approver_list = Utils.findRequiredViewAsType(source, R.id.approver_list, "field 'approver_list'", RecyclerView.class);
		target.shenhe_list = Utils.findRequiredViewAsType(source, R.id.shenhe_list, "field 'shenhe_list'", RecyclerView.class);
		target.file_list_before = Utils.findRequiredViewAsType(source, R.id.file_list_before, "field 'file_list_before'", RecyclerView.class);
		target.file_list_after = Utils.findRequiredViewAsType(source, R.id.file_list_after, "field 'file_list_after'", RecyclerView.class);
		target.tv_fileCount_before = Utils.findRequiredViewAsType(source, R.id.tv_fileCount_before, "field 'tv_fileCount_before'", TextView.class);
		target.tv_fileCount_after = Utils.findRequiredViewAsType(source, R.id.tv_fileCount_after, "field 'tv_fileCount_after'", TextView.class);
		target.iv_signet = Utils.findRequiredViewAsType(source, R.id.iv_signet, "field 'iv_signet'", ImageView.class);
		target.tv_signet_name = Utils.findRequiredViewAsType(source, R.id.tv_signet_name, "field 'tv_signet_name'", TextView.class);
		target.tv_SN = Utils.findRequiredViewAsType(source, R.id.tv_SN, "field 'tv_SN'", TextView.class);
		target.tv_4g_card = Utils.findRequiredViewAsType(source, R.id.tv_4g_card, "field 'tv_4g_card'", TextView.class);
		target.tv_signet_time = Utils.findRequiredViewAsType(source, R.id.tv_signet_time, "field 'tv_signet_time'", TextView.class);
		target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.edit_xidu = Utils.findRequiredViewAsType(source, R.id.edit_xidu, "field 'edit_xidu'", EditText.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
		target.layout_refuse_reason = Utils.findRequiredViewAsType(source, R.id.layout_refuse_reason, "field 'layout_refuse_reason'", LinearLayout.class);
		target.layout_file_before = Utils.findRequiredViewAsType(source, R.id.layout_file_before, "field 'layout_file_before'", LinearLayout.class);
		target.layout_file_after = Utils.findRequiredViewAsType(source, R.id.layout_file_after, "field 'layout_file_after'", LinearLayout.class);
		target.layout_duibiwendang = Utils.findRequiredViewAsType(source, R.id.layout_duibiwendang, "field 'layout_duibiwendang'", LinearLayout.class);
		target.layout_seal_place = Utils.findRequiredViewAsType(source, R.id.layout_seal_place, "field 'layout_seal_place'", LinearLayout.class);
		target.layout_approve_task = Utils.findRequiredViewAsType(source, R.id.layout_approve_task, "field 'layout_approve_task'", LinearLayout.class);
		target.layout_shenhe_task = Utils.findRequiredViewAsType(source, R.id.layout_shenhe_task, "field 'layout_shenhe_task'", LinearLayout.class);
		target.layout_apply_info = Utils.findRequiredViewAsType(source, R.id.layout_apply_info, "field 'layout_apply_info'", LinearLayout.class);
		target.layout_signet_info = Utils.findRequiredViewAsType(source, R.id.layout_signet_info, "field 'layout_signet_info'", LinearLayout.class);
		target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", RelativeLayout.class);
		// The id and field names differ here, bmap_View against bmapView, so the message names the
		// field and a reader must match them by the id.
		target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmap_View, "field 'bmapView'", TextureMapView.class);
		target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
		target.tvNotarizationDate = Utils.findRequiredViewAsType(source, R.id.tv_notarization_date, "field 'tvNotarizationDate'", TextView.class);
		target.tvNotarizationOrg = Utils.findRequiredViewAsType(source, R.id.tv_notarization_org, "field 'tvNotarizationOrg'", TextView.class);
		target.tvNotarizationNo = Utils.findRequiredViewAsType(source, R.id.tv_notarization_no, "field 'tvNotarizationNo'", TextView.class);
		target.llNotarizationDetail = Utils.findRequiredViewAsType(source, R.id.ll_notarization_detail, "field 'llNotarizationDetail'", LinearLayout.class);
		target.tvNotarizationMsg = Utils.findRequiredViewAsType(source, R.id.tv_notarization_msg, "field 'tvNotarizationMsg'", TextView.class);
		target.llNotarizationEmpty = Utils.findRequiredViewAsType(source, R.id.ll_notarization_empty, "field 'llNotarizationEmpty'", LinearLayout.class);
		// These views are found and cast in two steps. The uncast view is kept to host the
		// listener, and its message names both the field and onClick, so a failure points at both
		// uses.
		view = Utils.findRequiredView(source, R.id.tv_notarization_down, "field 'tvNotarizationDown' and method 'onClick'");
		target.tvNotarizationDown = Utils.castView(view, R.id.tv_notarization_down, "field 'tvNotarizationDown'", TextView.class);
		viewNotarizationDown = view;
		// The debouncing listener drops a click that follows another too quickly, so a double tap
		// reaches onClick once. All eight listeners call the same method, so the activity must
		// tell them apart by the id of v.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// This calls the final constructor parameter, not this.target, so it keeps working
				// after unbind nulls the field; removing the listeners in unbind is what stops
				// calls after that point.
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_evidence_down, "field 'tvEvidenceDown' and method 'onClick'");
		target.tvEvidenceDown = Utils.castView(view, R.id.tv_evidence_down, "field 'tvEvidenceDown'", TextView.class);
		viewEvidenceDown = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// This is a plain field lookup placed between the clickable ones. Order matters only for
		// which missing view is reported first.
		target.llNotarization = Utils.findRequiredViewAsType(source, R.id.ll_notarization, "field 'llNotarization'", LinearLayout.class);
		// The back button has no activity field; only its listener is bound, so the message
		// mentions just the method.
		view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The search, scan, confirm and two show-more views are bound in the same way as the back
		// button. Each one gets only a listener and a saved view, with no activity field.
		view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
		viewSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onClick'");
		viewScan = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onClick'");
		viewYes = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_more_after, "method 'onClick'");
		viewMoreAfter = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_more_before, "method 'onClick'");
		viewMoreBefore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * This undoes the constructor: it nulls every activity field, then detaches and forgets every
	 * listener host.
	 */
	@Override
	public void unbind() {
		// The field is copied to a local so it can be nulled first while the fields are still
		// cleared through the copy.
		XiduApplyInfoActivity target = this.target;
		// A second unbind finds target null and throws instead of clearing things twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling this before the field clearing means a failure partway through still leaves this
		// binding marked as cleared.
		this.target = null;

		// Setting each field to null drops the activity's references to views it should no longer
		// touch after unbinding.
		target.tv_filename = null;
		target.tv_file_count = null;
		target.tv_seal_count = null;
		target.tv_apply_person = null;
		target.tv_seal_time = null;
		target.tv_apply_reason = null;
		target.approver_list = null;
		target.shenhe_list = null;
		target.file_list_before = null;
		target.file_list_after = null;
		target.tv_fileCount_before = null;
		target.tv_fileCount_after = null;
		target.iv_signet = null;
		target.tv_signet_name = null;
		target.tv_SN = null;
		target.tv_4g_card = null;
		target.tv_signet_time = null;
		target.tv_reason = null;
		target.tv_title = null;
		target.edit_xidu = null;
		target.scrollView = null;
		target.layout_refuse_reason = null;
		target.layout_file_before = null;
		target.layout_file_after = null;
		target.layout_duibiwendang = null;
		target.layout_seal_place = null;
		target.layout_approve_task = null;
		target.layout_shenhe_task = null;
		target.layout_apply_info = null;
		target.layout_signet_info = null;
		target.layout_search = null;
		target.bmapView = null;
		target.tvState = null;
		target.tvNotarizationDate = null;
		target.tvNotarizationOrg = null;
		target.tvNotarizationNo = null;
		target.llNotarizationDetail = null;
		target.tvNotarizationMsg = null;
		target.llNotarizationEmpty = null;
		target.tvNotarizationDown = null;
		target.tvEvidenceDown = null;
		target.llNotarization = null;

		// These fields are never null here, because the constructor either set all eight or threw
		// before this object could be used. Removing the listener drops the anonymous class that
		// holds the activity.
		viewNotarizationDown.setOnClickListener(null);
		viewNotarizationDown = null;
		viewEvidenceDown.setOnClickListener(null);
		viewEvidenceDown = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewSearch.setOnClickListener(null);
		viewSearch = null;
		viewScan.setOnClickListener(null);
		viewScan = null;
		viewYes.setOnClickListener(null);
		viewYes = null;
		viewMoreAfter.setOnClickListener(null);
		viewMoreAfter = null;
		viewMoreBefore.setOnClickListener(null);
		viewMoreBefore = null;
	}
}
