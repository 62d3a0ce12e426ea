/*
 * Displays the layout activity_show_protocol; its only logic is the back button.
 */
package com.example.xixin.activity;

import android.os.Bundle;
import android.view.View;

import com.example.xixin.R;

/**
 * Shows the user agreement.
 */
public class ShowProtocolActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_protocol;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // tv_back closes the screen, returning to whichever screen opened it.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
