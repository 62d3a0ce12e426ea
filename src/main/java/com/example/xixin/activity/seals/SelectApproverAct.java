/*
 * Lists the users who may approve for one position and returns the one the user taps. init builds
 * a token form for the approver lookup, adding flowId and entId only when the caller passed them,
 * and hands the signed call to loadRows together with the users list and the name to show for each
 * user. A tap marks that user as checked and stores it in BaseApplication.roleUser. It puts the
 * result code in BaseApplication.resultCode, sets that code as the activity result and closes the
 * screen.
 */
package com.example.xixin.activity.seals;

import android.os.Bundle;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.GetTaskBean2;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose one person of a node's role (extras "roleid", "flowid", "entid"). The choice goes to
 * BaseApplication.roleUser and the answer is result 2 (10001 when "operation_type" is "audit",
 * the next auditor).
 */
public class SelectApproverAct extends SimpleListActivity {
    /**
     * onRowClick reads the tapped user by its row position, so this list has to stay in the same
     * order as the shown rows.
     */
    private final List<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> users = new ArrayList<>();

    @Override
    protected CharSequence listTitle() {
        return getString(R.string.seal_choose_approver);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        RequestParams rp = RequestParams.tokenForm(this, "com.shuige.flow.getApproveUsers");
        rp.params.put("positionId", String.valueOf(getIntent().getStringExtra("roleid")));
        if (getIntent().getStringExtra("flowid") != null) {
            rp.params.put("flowId", getIntent().getStringExtra("flowid"));
        }
        if (getIntent().getStringExtra("entid") != null) {
            rp.params.put("entId", getIntent().getStringExtra("entid"));
        }
        loadRows(HttpUtil.getmInstance(this).queryRoleUsers(SignUtil.signParams(rp.params)), users,
                new RowText<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>() {
                    @Override
                    public String of(GetTaskBean2.DataBean.RoleListBean.RoleUsersBean u) {
                        return u.getUserName();
                    }
                });
    }

    @Override
    protected void onRowClick(int position) {
        choose(users.get(position));
    }

    private void choose(GetTaskBean2.DataBean.RoleListBean.RoleUsersBean user) {
        user.setIsChecked("1");
        BaseApplication.roleUser = user;
        // Callers can read the choice and the code from BaseApplication as well as from the
        // activity result. When operation_type is "audit" the code is 10001; any other value, or
        // no extra at all, gives 2.
        BaseApplication.resultCode = "audit".equals(getIntent().getStringExtra("operation_type")) ? 10001 : 2;
        setResult(BaseApplication.resultCode);
        finish();
    }
}
