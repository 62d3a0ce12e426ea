package com.example.xixin.activity.seals;

import android.content.Intent;
import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.SealListBean;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.SignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Apply to use a seal: lists the seals of the user's enterprise; one opens the application form
 * (FillInSealsAct). A draft (the values of an application being made again) goes with it.
 */
public class SealApplyActiv extends SimpleListActivity {
    private static SealApplyActiv instance;
    /** Form values carried into the next application (set when an application is made again). */
    static Bundle draft;
    private final List<SealListBean.DataBean> seals = new ArrayList<>();

    @Override
    protected CharSequence listTitle() {
        return getString(R.string.seal_apply_title);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        instance = this;
        loadSeals();
    }

    @Override
    protected void onRowClick(int position) {
        openForm(seals.get(position));
    }

    private void loadSeals() {
        RequestParams rp = RequestParams.tokenForm(this, "com.shuige.signet.getApplySignets");
        rp.params.put("entId", AccountUtils.getCompanyId());
        loadRows(HttpUtil.getmInstance(this).queryUserSeals(SignUtil.signParams(rp.params)), seals, new RowText<SealListBean.DataBean>() {
            @Override
            public String of(SealListBean.DataBean s) {
                return s.getSignetName();
            }
        });
    }

    private void openForm(SealListBean.DataBean seal) {
        Intent intent = new Intent(this, FillInSealsAct.class);
        if (draft != null) {
            intent.putExtras(draft);
        }
        intent.putExtra("signetName", seal.getSignetName());
        // The form reads the seal's id under this (blank) key.
        intent.putExtra("", seal.getSignetId());
        startActivity(intent);
    }

    /** Starts the form again from an earlier application's values. */
    public static void applyAgain(android.content.Context context, Bundle values) {
        draft = values;
        context.startActivity(new Intent(context, FillInSealsAct.class).putExtras(values));
    }

    /** An application went in: the draft is used up, the home lists reload, this list closes. */
    public static void onApplySubmitted() {
        draft = null;
        HomePageFrg.needRefresh = true;
        finishInstance();
    }

    /** The form was left without applying: its values are not kept. */
    public static void resetDraft() {
        draft = null;
    }

    public static void finishInstance() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
