/*
 * Wires OrganizActiv's five annotated views from the inflated layout and routes img_back clicks to
 * target.over(). The constructor looks up each view by id and casts it, failing if the view is
 * missing or of the wrong type. unbind nulls every field and detaches the click listener; it may
 * run only once.
 */
package com.example.xixin.activity.addresslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixin.view.HorizontalListView;

public class OrganizActiv_ViewBinding implements Unbinder {
	private OrganizActiv target;

	/**
	 * Kept so that unbind can remove the click listener it installed.
	 */
	private View imgBackView;

	public OrganizActiv_ViewBinding(final OrganizActiv target, View source) {
		this.target = target;

		View view;
		target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
		view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'over'");
		target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
		imgBackView = view;
		// ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap calls
		// over() once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.over();
			}
		});
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
		target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", HorizontalListView.class);
	}

	@Override
	public void unbind() {
		OrganizActiv target = this.target;
		// A second unbind call throws, because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listview = null;
		target.img_back = null;
		target.tv_title = null;
		target.img_right = null;
		target.flowLayout = null;

		// Detaching the listener drops its reference to the activity, so the view no longer keeps
		// it reachable.
		imgBackView.setOnClickListener(null);
		imgBackView = null;
	}
}
