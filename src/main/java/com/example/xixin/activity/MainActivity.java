package com.example.xixin.activity;

import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.fragment.HomePageFrg;

/**
 * The home screen, which the app opens after login.
 */
public class MainActivity extends BaseFragmentActivity {
    /** Set when the app comes back from the background. */
    public static boolean backFromBackground;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new HomePageFrg()).commit();
        }
    }
}
