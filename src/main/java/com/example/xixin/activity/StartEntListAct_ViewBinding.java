/*
 * Finds StartEntListAct's header, list and button views in source, stores them in the target's
 * fields, and routes clicks on the return layout and the add text to target.onclick. unbind
 * reverses all of this and may run only once.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds StartEntListAct's views and sends clicks on layout_return and tv_add to onclick(View).
 */
public class StartEntListAct_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind finds null and throws.
     */
    private StartEntListAct target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View returnView;
    private View addView;

    public StartEntListAct_ViewBinding(final StartEntListAct target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is of another type; the quoted text
        // names the field in that error.
        target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
        target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
        target.icHeadright = Utils.findRequiredViewAsType(source, R.id.ic_headright, "field 'icHeadright'", ImageView.class);
        target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
        target.icHeadpic = Utils.findRequiredViewAsType(source, R.id.ic_headpic, "field 'icHeadpic'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onclick'");
        target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
        returnView = view;
        // Debouncing drops a repeat click that arrives before the first has been handled, so a
        // double tap runs onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onclick'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StartEntListAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind hits the guard above.
        this.target = null;

        target.tvHeadmiddle = null;
        target.icHeadleft = null;
        target.icHeadright = null;
        target.textRight = null;
        target.icHeadpic = null;
        target.layoutReturn = null;
        target.listView = null;
        target.tvAdd = null;

        // Removing the listeners drops their reference to the target, so the views no longer point
        // to the activity.
        returnView.setOnClickListener(null);
        returnView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
