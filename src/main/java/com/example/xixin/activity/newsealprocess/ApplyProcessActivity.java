/*
 * Shows the approval progress of a seal application as a vertical list of nodes. init reads type,
 * isApplyId and title from the launching intent and sets the title, using a fixed fallback when
 * none is passed. It then hands the shared BaseApplication.sealProcessNodes to a
 * SealApproveNodeAdapter. The back button only finishes the activity.
 */
package com.example.xixin.activity.newsealprocess;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.adapter.SealApproveNodeAdapter;

/**
 * Description : 申请进度
 */

public class ApplyProcessActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;



    private SealApproveNodeAdapter adapter;
    private String type;
    private String title;
    private String applyId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_process;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        // The extra key is isApplyId, not applyId; a caller using any other key leaves applyId
        // null.
        applyId = getIntent().getStringExtra("isApplyId");
        title = getIntent().getStringExtra("title");

        // Only a missing title extra triggers the fallback; an empty string is shown as it is.
        if(title != null)
        {
            tv_title.setText(title);
        }
        else
        {
            tv_title.setText("进度");
        }

        // The list is whatever BaseApplication.sealProcessNodes holds when init runs; this
        // activity does not load the nodes itself.
        adapter = new SealApproveNodeAdapter(mActivity, BaseApplication.sealProcessNodes,type,applyId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getReplaceView() {
        return recyclerView;
    }

    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }

    }

}
