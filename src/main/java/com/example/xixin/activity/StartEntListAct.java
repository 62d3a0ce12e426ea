/*
 * Lists the user's enterprises with the default one first. loadEnterprises fetches the list,
 * stores the response in BaseApplication.startEntList and calls showEnterprises. showEnterprises
 * rebuilds the local list from that shared copy and hands it to the adapter, or offers to add a
 * company when the list is empty. Every result that returns to this screen reloads the list.
 */
package com.example.xixin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.adapter.EnterListAdapter;
import com.example.xixin.baen.QueryCompanyListBean;
import com.example.xixin.baen.StartEntListBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartEntListAct extends BaseActivity {
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.ic_headright)
    ImageView icHeadright;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.ic_headpic)
    CircleImageView icHeadpic;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Filled by showEnterprises and given to the adapter. It is cleared before each rebuild
     * because showEnterprises only appends.
     */
    EnterListAdapter adapter;
    ArrayList<QueryCompanyListBean.DataBean> enterprises = new ArrayList<>();
    String signature;

    @Override
    protected int getLayoutId() {
        return R.layout.enterprise_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvHeadmiddle.setText("");
        icHeadleft.setImageResource(R.mipmap.ic_back);
        // The request is asynchronous and its callback reaches the main thread only after init
        // returns, so the adapter created below exists when showEnterprises uses it.
        loadEnterprises();
        adapter = new EnterListAdapter(this, this);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Builds the list from the shared copy in two passes. Example: data A, B (isDefault "1"), C
     * gives B after the first pass, then B, A, C after the second, which adds each entry whose
     * entId differs from the first entry's. With no default, the second pass copies the data in
     * order.
     */
    public void showEnterprises() {
        int n = BaseApplication.getInstance().startEntList.getData().size();
        if (n != 0) {
            for (int i = 0; i < n; i++) {
                // A null isDefault counts as not default.
                if (BaseApplication.getInstance().startEntList.getData().get(i).getIsDefault() != null) {
                    if (BaseApplication.getInstance().startEntList.getData().get(i).getIsDefault().equals("1")) {
                        enterprises.add(BaseApplication.getInstance().startEntList.getData().get(i));
                    }
                }
                Log.e("", BaseApplication.getInstance().startEntList.getData().get(i).getEntName());

            }
            //剩下的企业
            for (int i = 0; i < n; i++) {
                if (enterprises.size() > 0) {
                    if (enterprises.get(0).getEntId() != BaseApplication.getInstance().startEntList.getData().get(i).getEntId()) {
                        enterprises.add(BaseApplication.getInstance().startEntList.getData().get(i));
                    }
                } else {
                    enterprises.add(BaseApplication.getInstance().startEntList.getData().get(i));
                }
            }
            adapter.setCompanies(enterprises);
        } else {
            //如果没有企业，就开始弹窗
            final ConfirmDialog confirmDialog = new ConfirmDialog
                    (mcontext, getLayoutInflater());
            confirmDialog.setCancelable(true);
            confirmDialog.setTitle("");
            confirmDialog.setMessage("");
            confirmDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    confirmDialog.dismiss();
                    Intent intent = new Intent(StartEntListAct.this, AddCompanyActivity.class);
                    // Request code 1; onActivityResult reloads whatever code comes back.
                    startActivityForResult(intent, 1);
                }
            });
            confirmDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    /*
    * 查询公司名称列表
    * */
    public void loadEnterprises() {
        final RequestParams params = new RequestParams();
        // The signature is computed from the method name, timestamp, version, token and the
        // params' current sign, and then replaces that sign for the request.
        signature = SignUtil.signUserEntList("com.shuige.business.Enterprise.getUserEntList", params.getTimestamp(), params.getVersion(), UserSession.getInstance(this).getToken(), params.getSign());
        params.setSign(signature);
        HttpUtil.getmInstance(mcontext).queryStartEnts
                ("com.shuige.business.Enterprise.getUserEntList", params.getVersion(), params.getTimestamp(), params.getFormat(), params.getPlatform(), params.getSign(), UserSession.getInstance(this).getToken()).enqueue(new Callback<StartEntListBean>() {

            @Override
            public void onResponse(Call<StartEntListBean> call, Response<StartEntListBean> response) {
                // A missing body shows only an empty toast and leaves the list as it was.
                if (response.body() == null) {
                    showToast("");
                    return;
                }

                // Only a response with data and code "0" replaces the shared list and rebuilds the
                // view; other responses change nothing.
                if (response.body().getData() != null && response.body().getCode().equals("0")) {
                    enterprises.clear();
                    BaseApplication.getInstance().startEntList = response.body();
                    showEnterprises();

                }
            }

            @Override
            public void onFailure(Call<StartEntListBean> call, Throwable t) {
                showToast(getString(R.string.toastmsg));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code, including a cancelled add.
        loadEnterprises();
    }

    @OnClick({R.id.layout_return, R.id.tv_add})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.tv_add:
                // Request code 0, which also reloads the list on return.
                startActivityForResult(new Intent(this, AddCompanyActivity.class), 0);
                break;
        }
    }
}
