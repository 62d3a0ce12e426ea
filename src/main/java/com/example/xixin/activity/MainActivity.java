package com.example.xixin.activity;

import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.fragment.HomePageFrg;

/**
 * The home screen, which the app opens after login. As a BaseActivity it asks for the weather when
 * the app returns from the background.
 */
public class MainActivity extends BaseActivity {
    /** Set when the app comes back from the background. */
    public static boolean backFromBackground;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new HomePageFrg()).commit();
        }
    }
}
