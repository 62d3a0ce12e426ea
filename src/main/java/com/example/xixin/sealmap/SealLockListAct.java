/*
 * Fills a SimpleListActivity with the enterprise's seals. load() signs a token form for
 * com.shuige.signet.getSignetList and hands the call, the seals list and a row renderer to
 * loadRows. onRowClick reads seals by row position, so that list must match the shown rows.
 */
package com.example.xixin.sealmap;

import android.content.Intent;

import com.example.xixin.R;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.SealListBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The seals of the user's enterprise (the home's seal-lock item), each in use or locked; one opens
 * its lock screen (SealLocAct), and the list reloads when that screen closes.
 */
public class SealLockListAct extends SimpleListActivity {
    private final List<SealListBean.DataBean> seals = new ArrayList<>();

    @Override
    protected CharSequence listTitle() {
        return getString(R.string.seal_lock_title);
    }

    @Override
    protected void onRowClick(int position) {
        SealListBean.DataBean seal = seals.get(position);
        Intent intent = new Intent(this, SealLocAct.class);
        intent.putExtra("sealname", seal.getSignetName());
        intent.putExtra("sealtype", seal.getState());
        // The id goes as text, because the lock screen reads sealId as a String.
        intent.putExtra("sealId", String.valueOf(seal.getSignetId()));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whatever the request code or result, so each return from the lock screen shows
        // fresh seal states.
        super.onActivityResult(requestCode, resultCode, data);
        load();
    }

    @Override
    protected void load() {
        RequestParams rp = RequestParams.tokenForm(this, "com.shuige.signet.getSignetList");
        loadRows(HttpUtil.getmInstance(this).queryUserSeals(SignUtil.signParams(rp.params)), seals, new RowText<SealListBean.DataBean>() {
            @Override
            public String of(SealListBean.DataBean s) {
                // State "0" takes the seal_lock_row_on text and any other state, null included,
                // the off text; the seal's name fills the text's placeholder.
                return getString("0".equals(s.getState()) ? R.string.seal_lock_row_on : R.string.seal_lock_row_off, s.getSignetName());
            }
        });
    }
}
