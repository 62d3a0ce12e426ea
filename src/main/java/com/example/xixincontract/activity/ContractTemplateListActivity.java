/*
 * Lists the system contract templates fetched from the server and opens the contract composer for
 * the tapped one. init builds the list and an adapter over the shared templates list, shows the
 * loading state and starts loadTemplates. A non-empty reply replaces the list's contents and
 * refreshes the adapter; an empty reply or a failure shows a state whose retry listener loads
 * again. setUpList and setUpTitle are static helpers that any screen with this layout can reuse.
 */
package com.example.xixincontract.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixincontract.adapter.ContractTemplateAdapter;
import com.example.xixincontract.bean.ContractReqData;
import com.example.xixincontract.bean.ContractTemplateInfoBean;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The system contract templates (home "模板签署"); a template opens the composer with its pages.
 */
public class ContractTemplateListActivity extends BaseActivity {
    /**
     * The one list the adapter holds. It is final and refilled in place with clear and addAll, so
     * the adapter's reference stays valid, and click positions index straight into it.
     */
    private final List<ContractTemplateInfoBean> templates = new ArrayList<ContractTemplateInfoBean>();
    private ContractTemplateAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_template_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The list must exist before the adapter is attached to it below.
        recyclerView = setUpList(this, "选择模板");
        adapter = new ContractTemplateAdapter(this, templates);
        adapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<ContractTemplateInfoBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ContractTemplateInfoBean template = templates.get(position);
                // The pages are copied into an ArrayList because putExtra needs a Serializable
                // value. A null fileList becomes an empty list, so the composer always receives a
                // list.
                ArrayList<ContractReqData.FileBean> files = new ArrayList<ContractReqData.FileBean>();
                if (template.getFileList() != null) {
                    files.addAll(template.getFileList());
                }
                // Starts the composer with the sign state "state_ht" and the template's id, name
                // and copied pages.
                startActivity(new Intent(mActivity, ContractPactSignActivity.class)
                        .putExtra(ContractTabKeys.KEY_SIGN_STATE, "state_ht")
                        .putExtra(ContractPactSignActivity.EXTRA_TEMPLATE_ID, template.getId())
                        .putExtra(ContractPactSignActivity.EXTRA_NAME, template.getName())
                        .putExtra(ContractPactSignActivity.EXTRA_FILES, files));
            }
        });
        recyclerView.setAdapter(adapter);
        showLoading();
        loadTemplates();
    }

    /**
     * Sets up a screen of this layout (activity_contract_template_list): the title, the back button
     * and the list, which it returns.
     */
    public static RecyclerView setUpList(BaseActivity screen, String title) {
        setUpTitle(screen, title);
        // The layout must contain R.id.recyclerView; without it findViewById returns null and
        // setLayoutManager throws.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(screen));
        return list;
    }

    /** Sets a screen's title (tv_title) and makes its back button (img_back) close it. */
    public static void setUpTitle(final Activity screen, CharSequence title) {
        ((TextView) screen.findViewById(R.id.tv_title)).setText(title);
        // The listener captures the screen, so the back button finishes whichever activity was
        // passed in.
        screen.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.finish();
            }
        });
    }

    private void loadTemplates() {
        // Builds the token form for the template-list method; the params are signed before the
        // request is sent.
        RequestParams params = RequestParams.tokenForm(this, "com.shuige.flow.getContractTemplateList");
        new BaseTask<List<ContractTemplateInfoBean>>(this,
                HttpUtil.get_Contract(this).getContractTemplateList(SignUtil.sign(params.params)))
                .handleResponse(new BaseTask.ResponseListener<List<ContractTemplateInfoBean>>() {
                    @Override
                    public void onSuccess(List<ContractTemplateInfoBean> data) {
                        // A null or empty reply shows the empty state with retry and leaves
                        // templates and the adapter as they were.
                        if (CollectionUtils.isEmpty(data)) {
                            showEmptyClick("暂无模板", retry);
                            return;
                        }
                        // restore ends the loading state before the new data is shown.
                        restore();
                        templates.clear();
                        templates.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        showNetWork(retry);
                    }
                });
    }

    /**
     * Shared by the empty and network-failure states; it shows loading again and repeats the whole
     * request. Field initializers run at construction, so it exists before any reply arrives.
     */
    private final View.OnClickListener retry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            loadTemplates();
        }
    };

    /**
     * Returns the list as the view that BaseActivity's loading, empty and network states stand in
     * for; it is null until init runs.
     */
    @Override
    public View getReplaceView() {
        return recyclerView;
    }
}
