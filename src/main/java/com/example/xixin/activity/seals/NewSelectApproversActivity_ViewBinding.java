/*
 * Connects NewSelectApproversActivity's layout to its fields when the constructor runs, and undoes
 * that in unbind. The constructor looks each id up under the given source view, casts the view to
 * the field's type and stores it on the target. Three of the views (back, submit and cancel) also
 * get a debouncing click listener that forwards to the target's onClick, and those three are kept
 * here so that unbind can remove their listeners. unbind may run only once: it clears the target
 * reference, nulls every bound field and detaches the three listeners.
 */
package com.example.xixin.activity.seals;
import android.view.View;
import android.widget.*;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import com.example.xixin.uitl.UitlEditText;
import com.example.xixin.view.SideBar;

/**
 * Binds the views of NewSelectApproversActivity's layout to its fields and its clicks to onClick, in the shape
 * butterknife-compiler 8.8.1 generates (the first commit has no binding for this screen).
 */
public class NewSelectApproversActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and uses that to refuse a
     * second call.
     */
    private NewSelectApproversActivity target;
    /**
     * The three clickable views are held only so unbind can take their listeners off; the other
     * views are reachable only through the target's fields.
     */
    private View view_img_back;
    private View view_ic_annul;
    private View view_tv_submit;

    /**
     * source is the root the ids are searched under. A missing id makes the Utils lookups throw
     * with the quoted description, so a layout that drops any of these ids fails here rather than
     * later with a null field.
     */
    public NewSelectApproversActivity_ViewBinding(final NewSelectApproversActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view_img_back = view;
        // All three listeners pass the clicked view on, so the activity's single onClick tells
        // back, submit and cancel apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.lv_contact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lv_contact'", ListView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
        target.layout_all_check = Utils.findRequiredViewAsType(source, R.id.layout_all_check, "field 'layout_all_check'", LinearLayout.class);
        target.addEtSearch = Utils.findRequiredViewAsType(source, R.id.add_etSearch, "field 'addEtSearch'", UitlEditText.class);
        target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        view_tv_submit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_annul, "field 'icAnnul' and method 'onClick'");
        target.icAnnul = Utils.castView(view, R.id.ic_annul, "field 'icAnnul'", ImageView.class);
        view_ic_annul = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_person_count = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tv_person_count'", TextView.class);
        target.layout_frame = Utils.findRequiredViewAsType(source, R.id.layout_frame, "field 'layout_frame'", FrameLayout.class);
        target.layout_null = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'layout_null'", LinearLayout.class);
        target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NewSelectApproversActivity target = this.target;
        // A second unbind throws instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means this binding no longer holds on to the activity once
        // unbinding is done.
        this.target = null;
        target.imgBack = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.lv_contact = null;
        target.dialog = null;
        target.sidrbar = null;
        target.layout_all_check = null;
        target.addEtSearch = null;
        target.cb_all = null;
        target.tv_submit = null;
        target.icAnnul = null;
        target.tv_person_count = null;
        target.layout_frame = null;
        target.layout_null = null;
        target.layout_bottom = null;
        // Listeners are removed before the view references are dropped, so the views stop calling
        // into the activity after unbind.
        view_img_back.setOnClickListener(null);
        view_img_back = null;
        view_ic_annul.setOnClickListener(null);
        view_ic_annul = null;
        view_tv_submit.setOnClickListener(null);
        view_tv_submit = null;
    }
}
