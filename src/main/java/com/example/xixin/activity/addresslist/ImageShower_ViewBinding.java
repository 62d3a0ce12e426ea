/*
 * Binds ImageShower's img_big and pBar fields from the inflated layout. The constructor looks up
 * each view by id and fails if it is missing or of the wrong type. unbind nulls both fields and
 * may run only once.
 */
package com.example.xixin.activity.addresslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ImageShower_ViewBinding implements Unbinder {
	private ImageShower target;

	public ImageShower_ViewBinding(ImageShower target, View source) {
		this.target = target;

		target.img_big = Utils.findRequiredViewAsType(source, R.id.img_big, "field 'img_big'", ImageView.class);
		target.pBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'pBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		ImageShower target = this.target;
		// A second unbind call throws, because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.img_big = null;
		target.pBar = null;
	}
}
