package com.example.xixin.activity.seals;

import android.os.Bundle;

import com.example.sealsignbao.bean.ImageBean;
import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.uitl.SelectedPhotos;

import java.util.ArrayList;

/**
 * The photos picked for a comment, full screen, opened on the one tapped (its index comes under
 * the blank key the comment screen uses).
 */
public class GalleryActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        for (ImageBean photo : SelectedPhotos.photos) {
            paths.add(photo.getPath());
        }
        ImagePagerActivity.showPages(this, paths, getIntent().getIntExtra("", 0));
    }
}
