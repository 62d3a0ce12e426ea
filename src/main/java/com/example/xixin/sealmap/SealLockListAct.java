package com.example.xixin.sealmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.SealListBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The seals of the user's enterprise (the home's seal-lock item), each in use or locked; one opens
 * its lock screen (SealLocAct), and the list reloads when that screen closes.
 */
public class SealLockListAct extends BaseActivity {
    private final List<SealListBean.DataBean> seals = new ArrayList<>();
    private ArrayAdapter<String> rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.seal_lock_title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = findViewById(R.id.list);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SealListBean.DataBean seal = seals.get(position);
                Intent intent = new Intent(SealLockListAct.this, SealLocAct.class);
                intent.putExtra("sealname", seal.getSignetName());
                intent.putExtra("sealtype", seal.getState());
                intent.putExtra("sealId", String.valueOf(seal.getSignetId()));
                startActivityForResult(intent, 1);
            }
        });
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        load();
    }

    private void load() {
        RequestParams rp = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        rp.setMethod("com.shuige.signet.getSignetList");
        rp.params.put("token", UserSession.getInstance(this).getToken());
        new BaseTask<List<SealListBean.DataBean>>(this, HttpUtil.getmInstance(this).queryUserSeals(SignUtil.signParams(rp.params)))
                .handleResponse(new BaseTask.ResponseListener<List<SealListBean.DataBean>>() {
                    @Override
                    public void onSuccess(List<SealListBean.DataBean> data) {
                        seals.clear();
                        rows.clear();
                        if (data != null) {
                            for (SealListBean.DataBean s : data) {
                                seals.add(s);
                                rows.add(getString("0".equals(s.getState()) ? R.string.seal_lock_row_on : R.string.seal_lock_row_off,
                                        s.getSignetName()));
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }
}
