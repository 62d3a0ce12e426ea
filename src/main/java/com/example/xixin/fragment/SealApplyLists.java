/*
 * Keeps two SealApplyListAdapters filled by the same list query with different method names, one
 * for the tasks waiting for the user and one for the user's own applications. below() stacks the
 * caller's view over both lists and wires their taps, and refresh() loads them. After the first
 * load, refresh reloads only while HomePageFrg.needRefresh is set. A failed request sets that flag
 * again, so the next refresh retries.
 */
package com.example.xixin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.xixin.R;
import com.example.xixin.activity.newsealprocess.OldSealApplyActivity;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.activity.seals.MyTaskfishWebView;
import com.example.xixin.adapter.SealApplyListAdapter;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.SealApplyListInfo;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;

import java.util.ArrayList;

/**
 * The home page's seal-use lists: the applications waiting for the user, and the user's own; a row
 * opens the application. They reload when shown first and whenever HomePageFrg.needRefresh is set.
 */
class SealApplyLists {
    private final Activity activity;
    private final SealApplyListAdapter tasks;
    private final SealApplyListAdapter applies;
    /**
     * Stays false until the first refresh, which always loads.
     */
    private boolean loaded;

    SealApplyLists(Activity activity) {
        this.activity = activity;
        tasks = new SealApplyListAdapter(activity);
        applies = new SealApplyListAdapter(activity);
    }

    /** The menu above, the lists below, in one page. */
    View below(View menu) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // Both children get height 0 and weight 1, so the menu and the lists split the page height
        // equally.
        page.addView(menu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Inflated with page as the parent but not attached, so the next line can add it with its
        // own weighted params.
        View lists = LayoutInflater.from(activity).inflate(R.layout.layout_home_seal_lists, page, false);
        page.addView(lists, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        bind((ListView) lists.findViewById(R.id.lv_my_tasks), tasks);
        // The "my tasks" card's heading opens the task page.
        lists.findViewById(R.id.tv_my_tasks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, MyTaskfishWebView.class));
            }
        });
        bind((ListView) lists.findViewById(R.id.lv_my_applies), applies);
        return page;
    }

    private void bind(ListView list, final SealApplyListAdapter adapter) {
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter's current items at tap time, that is, from the
                // list the last successful load set.
                SealApplyListInfo.DataBean.ListBean row = adapter.items.get(position);
                // Only an apiFlag of exactly "new" opens SealApplyActivity; any other value, null
                // included, opens OldSealApplyActivity.
                Class<?> screen = "new".equals(row.getApiFlag()) ? SealApplyActivity.class : OldSealApplyActivity.class;
                activity.startActivity(new Intent(activity, screen).putExtra("applyId", row.getApplyId()));
            }
        });
    }

    void refresh() {
        // After the first load, this returns unless someone has set needRefresh.
        if (loaded && !HomePageFrg.needRefresh) {
            return;
        }
        loaded = true;
        // The flag is cleared before the requests go out, so a failure's onFail can set it back
        // and the next refresh tries again.
        HomePageFrg.needRefresh = false;
        load("com.shuige.flow.myTaskList", tasks);
        load("com.shuige.flow.myApplyList", applies);
    }

    private void load(String method, final SealApplyListAdapter adapter) {
        RequestParams rp = RequestParams.tokenForm(activity, method);
        // The form parameters are signed by SignUtil before they go to the gateway service.
        new BaseTask<SealApplyListInfo.DataBean>(activity, HttpUtil.getmInstance(activity).querySealApplyList(SignUtil.signParams(rp.params)))
                .handleResponse(new BaseTask.ResponseListener<SealApplyListInfo.DataBean>() {
                    @Override
                    public void onSuccess(SealApplyListInfo.DataBean data) {
                        // A null reply or a null list becomes an empty list, which clears the old
                        // rows instead of keeping them.
                        adapter.items = data == null || data.getList() == null
                                ? new ArrayList<SealApplyListInfo.DataBean.ListBean>() : data.getList();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        // On failure the old rows stay; only the flag is set, so the next refresh
                        // retries.
                        HomePageFrg.needRefresh = true;
                    }
                });
    }
}
