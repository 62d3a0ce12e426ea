/*
 * Shows a list of pictures in a pager, one ImageView per page, under a "current/total" title. init
 * reads the intent extras and hands them to showPages, which any activity whose layout has
 * tv_title, img_back and pager can also call directly.
 */
package com.example.xixin.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sealsignbao.net.ImageLoader2;
import com.example.xixin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures full screen, one a page (extras "image_urls": addresses or file paths, "image_index":
 * the page to open on).
 */
public class ImagePagerActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        // A missing list becomes empty, giving zero pages; a missing index starts on page 0.
        showPages(this, urls == null ? new ArrayList<String>() : urls, getIntent().getIntExtra("image_index", 0));
    }

    /** Fills the screen's pager with the pictures and opens it on page index. */
    public static void showPages(final android.app.Activity activity, final List<String> pictures, int index) {
        final TextView title = activity.findViewById(R.id.tv_title);
        activity.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        final ImageLoader loader = ImageLoader2.loader(activity);
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                String p = pictures.get(position);
                loader.displayImage(p.startsWith("/") ? "file://" + p : p, image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title is 1-based: position 2 of 5 shows "3/5".
                title.setText((position + 1) + "/" + pictures.size());
            }
        });
        pager.setCurrentItem(index);
        // Set directly because the pager reports no selection when index equals its current page,
        // as with 0 on first show.
        title.setText((index + 1) + "/" + pictures.size());
    }
}
