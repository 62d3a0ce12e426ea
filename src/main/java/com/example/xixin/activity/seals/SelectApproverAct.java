package com.example.xixin.activity.seals;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.GetTaskBean2;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose one person of a node's role (extras "roleid", "flowid", "entid"). The choice goes to
 * BaseApplication.roleUser and the answer is result 2 (10001 when "operation_type" is "audit",
 * the next auditor).
 */
public class SelectApproverAct extends BaseActivity {
    private final List<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.seal_choose_approver);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(users.get(position));
            }
        });
        RequestParams rp = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        rp.setMethod("com.shuige.flow.getApproveUsers");
        rp.params.put("token", UserSession.getInstance(this).getToken());
        rp.params.put("positionId", String.valueOf(getIntent().getStringExtra("roleid")));
        if (getIntent().getStringExtra("flowid") != null) {
            rp.params.put("flowId", getIntent().getStringExtra("flowid"));
        }
        if (getIntent().getStringExtra("entid") != null) {
            rp.params.put("entId", getIntent().getStringExtra("entid"));
        }
        new BaseTask<ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>>(this,
                HttpUtil.getmInstance(this).queryRoleUsers(SignUtil.signParams(rp.params)))
                .handleResponse(new BaseTask.ResponseListener<ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>>() {
                    @Override
                    public void onSuccess(ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> data) {
                        users.clear();
                        adapter.clear();
                        if (data != null) {
                            users.addAll(data);
                            for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean u : data) {
                                adapter.add(u.getUserName());
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    private void choose(GetTaskBean2.DataBean.RoleListBean.RoleUsersBean user) {
        user.setIsChecked("1");
        BaseApplication.roleUser = user;
        BaseApplication.resultCode = "audit".equals(getIntent().getStringExtra("operation_type")) ? 10001 : 2;
        setResult(BaseApplication.resultCode);
        finish();
    }
}
