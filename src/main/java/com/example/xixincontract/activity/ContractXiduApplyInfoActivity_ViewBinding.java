/*
 * Connects the views of a ContractXiduApplyInfoActivity layout to the activity's fields and sends
 * taps on seven views to the activity's single onClick method. The constructor finds every view
 * inside the given source view by resource id, casts it to the field's type, and gives each
 * clickable view a debouncing listener. It also keeps its own reference to each clickable view so
 * the listener can be detached later. unbind reverses all of this and may run only once per
 * binding.
 */
package com.example.xixincontract.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

/**
 * Implements Unbinder so the owner can release the bindings through that interface, for example
 * when the activity's view is torn down.
 */
public class ContractXiduApplyInfoActivity_ViewBinding implements Unbinder {
	
	/**
	 * Non-null from construction until unbind; unbind uses null here to detect a second call.
	 */
	private ContractXiduApplyInfoActivity target;
	/**
	 * These seven views are held here, not only in the activity, because unbind must reach them to
	 * clear their listeners. Four of them (back, search, scan, yes/down) have no activity field at
	 * all.
	 */
	private View notarizationDownView;
	private View evidenceDownView;
	private View backView;
	private View searchView;
	private View scanView;
	private View yesView;
	private View downView;
	
	/**
	 * Runs every lookup in order, so the first id missing from the source view stops construction
	 * with an exception and leaves later fields unset. The quoted description strings only feed
	 * that exception's message.
	 */
	public ContractXiduApplyInfoActivity_ViewBinding(final ContractXiduApplyInfoActivity target, View source) {
		this.target = target;
		// findRequiredViewAsType fails if the id is absent or the view is not of the requested
		// class, so changing a widget type in the layout requires changing the field type too.
		target.layout_apply_info = Utils.findRequiredViewAsType(source, R.id.layout_apply_info, "field 'layout_apply_info'", LinearLayout.class);
		target.layout_seal_info = Utils.findRequiredViewAsType(source, R.id.layout_seal_info, "field 'layout_seal_info'", LinearLayout.class);
		target.layout_approve_info = Utils.findRequiredViewAsType(source, R.id.layout_approve_info, "field 'layout_approve_info'", LinearLayout.class);
		target.layout_contract_info = Utils.findRequiredViewAsType(source, R.id.layout_contract_info, "field 'layout_contract_info'", LinearLayout.class);
		target.layout_contract_content = Utils.findRequiredViewAsType(source, R.id.layout_contract_content, "field 'layout_contract_content'", LinearLayout.class);
		target.tv_contract_name = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tv_contract_name'", TextView.class);
		target.tv_contract_count = Utils.findRequiredViewAsType(source, R.id.tv_contract_count, "field 'tv_contract_count'", TextView.class);
		target.seal_list = Utils.findRequiredViewAsType(source, R.id.seal_list, "field 'seal_list'", RecyclerView.class);
		target.flow_list = Utils.findRequiredViewAsType(source, R.id.flow_list, "field 'flow_list'", RecyclerView.class);
		target.file_list = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'file_list'", RecyclerView.class);
		// The layout's scroll view must carry this id, or this lookup throws.
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",
				NestedScrollView.class);
		target.layout_refuse_reason = Utils.findRequiredViewAsType(source, R.id.layout_refuse_reason, "field 'layout_refuse_reason'", LinearLayout.class);
		target.layout_down = Utils.findRequiredViewAsType(source, R.id.layout_down, "field 'layout_down'", LinearLayout.class);
		target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
		// Bound as a plain View with no cast, so any widget type with this id satisfies the
		// lookup.
		target.view_gray = Utils.findRequiredView(source, R.id.view_gray, "field 'view_gray'");
		target.tv_apply_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tv_apply_name'", TextView.class);
		target.tv_apply_ent = Utils.findRequiredViewAsType(source, R.id.tv_apply_ent, "field 'tv_apply_ent'", TextView.class);
		target.tv_apply_mobile = Utils.findRequiredViewAsType(source, R.id.tv_apply_mobile, "field 'tv_apply_mobile'", TextView.class);
		target.edit_xidu = Utils.findRequiredViewAsType(source, R.id.edit_xidu, "field 'edit_xidu'", EditText.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", RelativeLayout.class);
		target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
		target.tvNotarizationDate = Utils.findRequiredViewAsType(source, R.id.tv_notarization_date, "field 'tvNotarizationDate'", TextView.class);
		target.tvNotarizationOrg = Utils.findRequiredViewAsType(source, R.id.tv_notarization_org, "field 'tvNotarizationOrg'", TextView.class);
		target.tvNotarizationNo = Utils.findRequiredViewAsType(source, R.id.tv_notarization_no, "field 'tvNotarizationNo'", TextView.class);
		target.llNotarizationDetail = Utils.findRequiredViewAsType(source, R.id.ll_notarization_detail, "field 'llNotarizationDetail'", LinearLayout.class);
		target.tvNotarizationMsg = Utils.findRequiredViewAsType(source, R.id.tv_notarization_msg, "field 'tvNotarizationMsg'", TextView.class);
		target.llNotarizationEmpty = Utils.findRequiredViewAsType(source, R.id.ll_notarization_empty, "field 'llNotarizationEmpty'", LinearLayout.class);
		// Found first and cast separately because the same view both fills a field and receives a
		// click listener. The description names both uses so a failure message points at either.
		View notarizationDown = Utils.findRequiredView(source, R.id.tv_notarization_down, "field 'tvNotarizationDown' and method 'onClick'");
		target.tvNotarizationDown = Utils.castView(notarizationDown, R.id.tv_notarization_down, "field 'tvNotarizationDown'", TextView.class);
		notarizationDownView = notarizationDown;
		// The listener only forwards the tapped view to target.onClick. Because all seven
		// listeners call that same method, onClick must tell the sources apart, for example by
		// view id. The debouncing base class suppresses a rapid repeat tap before it reaches
		// doClick.
		notarizationDown.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View evidenceDown = Utils.findRequiredView(source, R.id.tv_evidence_down, "field 'tvEvidenceDown' and method 'onClick'");
		target.tvEvidenceDown = Utils.castView(evidenceDown, R.id.tv_evidence_down, "field 'tvEvidenceDown'", TextView.class);
		evidenceDownView = evidenceDown;
		evidenceDown.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.llNotarization = Utils.findRequiredViewAsType(source, R.id.ll_notarization, "field 'llNotarization'", LinearLayout.class);
		// Only the click is bound here, so the activity gets no reference to this view; the lookup
		// still fails if the id is missing.
		backView = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		searchView = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
		searchView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		scanView = Utils.findRequiredView(source, R.id.btn_scan, "method 'onClick'");
		scanView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		yesView = Utils.findRequiredView(source, R.id.tv_yes, "method 'onClick'");
		yesView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		downView = Utils.findRequiredView(source, R.id.tv_down, "method 'onClick'");
		downView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}
	
	@Override
	public void unbind() {
		// Copied to a local so the instance field can be cleared before the activity's fields are.
		ContractXiduApplyInfoActivity target = this.target;
		// A second unbind, or one after a failed construction that never set target, ends here
		// with IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Nulling each field drops the activity's references to the view tree. Any code that reads
		// these fields after unbind sees null.
		target.layout_apply_info = null;
		target.layout_seal_info = null;
		target.layout_approve_info = null;
		target.layout_contract_info = null;
		target.layout_contract_content = null;
		target.tv_contract_name = null;
		target.tv_contract_count = null;
		target.seal_list = null;
		target.flow_list = null;
		target.file_list = null;
		target.scrollView = null;
		target.layout_refuse_reason = null;
		target.layout_down = null;
		target.tv_reason = null;
		target.view_gray = null;
		target.tv_apply_name = null;
		target.tv_apply_ent = null;
		target.tv_apply_mobile = null;
		target.edit_xidu = null;
		target.tv_title = null;
		target.layout_search = null;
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
		// Detaching each listener breaks the link from the view back to the activity through the
		// anonymous listener. After that, a late tap can no longer call onClick on an activity
		// that has been unbound.
		notarizationDownView.setOnClickListener(null);
		notarizationDownView = null;
		evidenceDownView.setOnClickListener(null);
		evidenceDownView = null;
		backView.setOnClickListener(null);
		backView = null;
		searchView.setOnClickListener(null);
		searchView = null;
		scanView.setOnClickListener(null);
		scanView = null;
		yesView.setOnClickListener(null);
		yesView = null;
		downView.setOnClickListener(null);
		downView = null;
	}
}
