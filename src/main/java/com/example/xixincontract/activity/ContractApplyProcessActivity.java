/*
 * Shows contract signing progress as a vertical list built by ContractNodeAdapter from the shared
 * BaseApplication.contractSignUsers list. The launching intent's "title" extra sets the heading
 * and its "type" extra is passed to the adapter. The back button closes the screen.
 */
package com.example.xixincontract.activity;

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
import com.example.xixin.adapter.ContractNodeAdapter;

public class ContractApplyProcessActivity extends BaseActivity {


    private ContractNodeAdapter adapter;

    private String title;

    private String type;

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getLayoutId() {
        return   R.layout.activity_apply_process;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and in that case the fixed default
        // heading is used.
        title = getIntent().getStringExtra("title");
        if (title != null) {
            tv_title.setText(title);
        } else {
            tv_title.setText("进度");
        }

        type = getIntent().getStringExtra("type");
        // type can be null when the intent has no "type" extra, and it reaches the adapter
        // unchanged.
        adapter = new ContractNodeAdapter(mActivity,BaseApplication.contractSignUsers,type);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getReplaceView() {
        // The list view is what this screen hands back to the base class through getReplaceView.
        return recyclerView;
    }


    @OnClick({R.id.img_back})
    public void onClick(View v) {
        // img_back is the only id registered by @OnClick, so any other id falls through to the
        // default branch and does nothing.
        switch (v.getId()){

            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }
}
