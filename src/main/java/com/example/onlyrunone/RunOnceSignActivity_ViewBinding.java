/*
 * ButterKnife-style binder for RunOnceSignActivity: the constructor looks up each required view in
 * source, casts it into the activity's fields and routes clicks on the back and right buttons to
 * listen. unbind reverses this, nulling the fields and detaching the click listeners, and may run
 * only once.
 */
package com.example.onlyrunone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.example.xixin.R;
import com.gj.base.lib.widgets.NoScrollViewPager;

public class RunOnceSignActivity_ViewBinding implements Unbinder {

    private RunOnceSignActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View tvRightView;

    private View imgBackView;

    public RunOnceSignActivity_ViewBinding(RunOnceSignActivity target, View source) {
        this.target=target;

        // findRequiredViewAsType throws, naming the field, when the ID is missing or the view has
        // another type.
        target.tv_title=Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tv_title'",TextView.class);
        View view = Utils.findRequiredView(source,R.id.img_back,"field 'img_back' and method 'listen'");
        target.img_back=Utils.castView(view,R.id.img_back,"field 'img_back'",ImageView.class);
        imgBackView=view;
        // The debouncing wrapper ignores repeated clicks that arrive before it re-enables itself,
        // so listen is not entered twice for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                target.listen(v);

            }
        });
        View rightView = Utils.findRequiredView(source,R.id.tv_right,"field 'tv_right' and method 'listen'");
        target.tv_right=Utils.castView(rightView,R.id.tv_right,"field 'tv_right'",TextView.class);
        this.tvRightView=rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                target.listen(v);

            }
        });
        target.bottom_navigation_bar=Utils.findRequiredViewAsType(source,R.id.bottom_navigation_bar,"field 'bottom_navigation_bar'",BottomNavigationBar.class);
        target.viewPager_main=Utils.findRequiredViewAsType(source,R.id.viewPager_main,"field 'viewPager_main'",NoScrollViewPager.class);

    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws.
        RunOnceSignActivity target=this.target;if(target == null){throw new IllegalStateException("Bindings already cleared.");}

        this.target=null;

        target.tv_title=null;
        target.img_back=null;
        target.tv_right=null;
        target.bottom_navigation_bar=null;
        target.viewPager_main=null;
        // Listeners are cleared so the views no longer reach the activity through them.
        this.imgBackView.setOnClickListener(null);
        this.imgBackView=null;
        this.tvRightView.setOnClickListener(null);
        this.tvRightView=null;


    }
}
