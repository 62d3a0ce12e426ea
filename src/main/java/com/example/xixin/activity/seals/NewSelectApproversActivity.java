/*
 * Lets the user pick approvers for a flow node from the users of one role. init reads roleid,
 * entid, flowid, userid and nodeCheckStrategy from the intent, splits the preselected user ids,
 * and requests the role's users. onUsersLoaded rebuilds those users with a first-letter index,
 * sorts them, marks the preselected ones and hands the list to RoleUserAdapter. Each selected user
 * carries a count giving its place in the selection order; the select-all box and
 * onRoleUserSelected keep these counts in step with checkedCount. Submitting copies the selection
 * into BaseApplication.roleUsers and finishes with result code 2.
 */
package com.example.xixin.activity.seals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.adapter.RoleUserAdapter;
import com.example.xixin.baen.GetTaskBean2;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UitlEditText;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.SideBar;
import com.example.xixin.view.UserComparator;
import com.example.xixin.view.PinyinUtil;
import com.gj.base.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewSelectApproversActivity extends BaseActivity implements RoleUserAdapter.OnRoleUserSelectedListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.lv_contact)
    ListView lv_contact;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.layout_all_check)
    LinearLayout layout_all_check;
    @BindView(R.id.add_etSearch)
    UitlEditText addEtSearch;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ic_annul)
    ImageView icAnnul;
    @BindView(R.id.tv_person_count)
    TextView tv_person_count;//已选人数


    private RoleUserAdapter adapter;
    private String roleId;
    private String userId;

    /**
     * Replaced by onUsersLoaded and empty until the request succeeds.
     */
    ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> allUsers = null;//所有用户
    /**
     * Selected users in the order they were picked; its size drives the count label and whether
     * submit is enabled.
     */
    ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> checkedUsers = null;//选中的用户
    /**
     * Ids parsed from the userid extra and used to preselect users once they load.
     */
    private List<String> checkedUserIds = null;//选中用户ID
    /**
     * Ordinal counter for selection order; a newly selected user gets the incremented value as its
     * count.
     */
    private int checkedCount = 0;
    private String entId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_select_approvers;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        imgBack.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("选择审批人");
        allUsers = new ArrayList<>();
        checkedUsers = new ArrayList<>();
        checkedUserIds = new ArrayList<>();
        setupSearch();
        setupIndexListener();

        // getExtras() must not be null here, so the intent has to carry extras for this screen.
        roleId = getIntent().getExtras().getString("roleid");
        entId = getIntent().getExtras().getString("entid");
        flowId = getIntent().getExtras().getString("flowid");
        userId = getIntent().getExtras().getString("userid");

        nodeCheckStrategy = getIntent().getStringExtra("nodeCheckStrategy");
        // The userid extra holds one id or several joined by semicolons; for example u1;u2 yields
        // [u1, u2].
        if (userId != null) {
            if (userId.contains(";")) {
                String[] split = userId.split(";");
                for (String s : split) {
                    checkedUserIds.add(s);
                }
            } else {
                checkedUserIds.add(userId);
            }
        }
        Log.d("+++++====", "" + checkedUserIds.size());
        // Without a role id nothing is requested and the list stays empty.
        if (roleId == null) {
            showToast("该流程节点暂未设置审批人");
        } else {
            loadApprovers(roleId);
        }
        // Submit is enabled from the preselected ids alone, before any user has loaded.
        if (checkedUserIds.size() == 0) {
            tv_submit.setBackgroundColor(getResources().getColor(R.color._D3EBFF));
            tv_submit.setEnabled(false);
        } else {
            tv_submit.setBackgroundColor(getResources().getColor(R.color._268be4));
            tv_submit.setEnabled(true);
        }
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a touch on the box, so the setChecked(true) call in
                // onUsersLoaded does not run the selection logic below.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // Select-all numbers users by list position: with three users their counts
                        // become 1, 2 and 3 and checkedCount ends at 3, replacing any earlier
                        // order.
                        checkedCount = 0;
                        for (int i = 0; i < allUsers.size(); i++) {
                            allUsers.get(i).setSelected(true);
                            checkedCount++;
                            allUsers.get(i).setCount(checkedCount);
                        }
                        checkedUsers.clear();
                        checkedUsers.addAll(allUsers);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        tv_person_count.setText("" + checkedUsers.size());
                        tv_submit.setBackgroundColor(getResources().getColor(R.color._268be4));
                        tv_submit.setEnabled(true);
                    } else {
                        // Clearing all resets every count to 0 and empties the selection, so
                        // submit is disabled.
                        checkedCount = 0;
                        for (int i = 0; i < allUsers.size(); i++) {
                            allUsers.get(i).setSelected(false);
                            allUsers.get(i).setCount(0);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        checkedUsers.clear();
                        checkedCount = 0;
                        tv_person_count.setText("" + 0);
                        tv_submit.setBackgroundColor(getResources().getColor(R.color._D3EBFF));
                        tv_submit.setEnabled(false);
                    }

                }
            }
        });
    }

    private void setupSearch() {
        sidrbar.setTextView(dialog);
        addEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters with the field's full text on each change; until users load there is no
                // adapter, and typing only toggles the views below.
                if (adapter != null) {
                    adapter.getFilter().filter(addEtSearch.getText().toString());
                }
                // While search text is present the clear icon shows and the select-all row is
                // hidden, so select-all cannot be tapped while a filter is applied.
                if (s.length() == 0) {
                    icAnnul.setVisibility(View.GONE);
                    layout_all_check.setVisibility(View.VISIBLE);
                } else {
                    icAnnul.setVisibility(View.VISIBLE);
                    layout_all_check.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupIndexListener() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the first character of the touched letter to the first list position of
                // that section; -1 means no user has that letter, and the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_contact.setSelection(position);
                }
            }
        });
    }

    /**
     * 根据角色获取用户
     *
     * @param roleId
     */
    public void loadApprovers(String roleId) {

        showLoading();
        // Request fields go into paramMap, and the whole map passes through SignUtil.sign before
        // queryRoleUsers sends it; flowId is sent as read from the intent, and entId only when
        // present.
        RequestParams params = new RequestParams(RequestParams.DEFAULT_SERVICE, true);
        params.setMethod("com.shuige.flow.getApproveUsers");
        String token = UserSession.getInstance(mActivity).getToken();
        params.paramMap.put("positionId", roleId);
        params.paramMap.put("method", params.getMethod());
        params.paramMap.put("token", token);
        params.paramMap.put("flowId", flowId);
        if (entId != null) {
            params.paramMap.put("entId", entId);
        }
        BaseTask task = new BaseTask<>(this, HttpUtil.getmInstance(this).queryRoleUsers(SignUtil.sign(params.paramMap)));
        task.handleResponse(new BaseTask.ResponseListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    // The response is cast, unchecked, to a list of role users.
                                    onUsersLoaded((ArrayList) response);

                                }

                                @Override
                                public void onFail() {

                                }
                            }
        );

    }

    private void onUsersLoaded(ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> users) {
        // A null response does nothing; an empty list only shows a toast and keeps any earlier
        // adapter.
        if (users != null) {
            if (CollectionUtils.isNotEmpty(users)) {
                restore();
                // buildUsers returns new beans, so selection is applied after sorting by matching
                // checkedUserIds rather than carried over from the response.
                allUsers = buildUsers(users);
                Collections.sort(allUsers, new UserComparator());

                if (CollectionUtils.isNotEmpty(checkedUserIds)) {
                    // Ordinals follow the order of checkedUserIds, not the sorted list: ids [u2,
                    // u1] against users u1, u2, u3 give u2 count 1 and u1 count 2.
                    for (int i = 0; i < checkedUserIds.size(); i++) {
                        for (int j = 0; j < allUsers.size(); j++) {

                            if (checkedUserIds.get(i).equals(allUsers.get(j).getUserId())) {
                                checkedCount++;
                                allUsers.get(j).setSelected(true);
                                allUsers.get(j).setCount(checkedCount);
                                checkedUsers.add(allUsers.get(j));
                            }
                        }

                    }
                }
                // The select-all box is ticked when every loaded user is selected; its listener
                // ignores this change because the box is not pressed.
                if (checkedUsers.size() >= allUsers.size()) {
                    cb_all.setChecked(true);
                }
                // Each successful load builds a new adapter and replaces the old one; the adapter
                // gets handler so it can switch between the list and the empty view.
                adapter = new RoleUserAdapter(mActivity, allUsers, handler, nodeCheckStrategy);
                lv_contact.setAdapter(adapter);
                lv_contact.setTextFilterEnabled(true);
                adapter.setOnRoleUserSelectedListener(NewSelectApproversActivity.this);
                tv_person_count.setText("" + checkedUsers.size());
            } else {
                showToast("该角色中无员工，请联系管理员添加");
            }
        }
    }

    /**
     * 构造User数据
     *
     * @param roleUsers 默认用户列表
     * @return 加工后的用户
     */
    private ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> buildUsers(List<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> roleUsers) {
        // Copies name, id and picture of each user into a new bean and assigns the section letter
        // used for sorting and for the sidebar.
        ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> users = new ArrayList<>();
        ArrayList<String> indexStrings = new ArrayList<>();

        for (int i = 0; i < roleUsers.size(); i++) {
            GetTaskBean2.DataBean.RoleListBean.RoleUsersBean user = new GetTaskBean2.DataBean.RoleListBean.RoleUsersBean();
            // A null or empty name becomes @, which also puts the user in the @ section.
            if (roleUsers.get(i).getUserName() != null && !"".equals(roleUsers.get(i).getUserName())) {
                user.setUserName(roleUsers.get(i).getUserName());
            } else {
                user.setUserName("@");
            }
            user.setUserId(roleUsers.get(i).getUserId());
            user.setUserPic(roleUsers.get(i).getUserPic());
            // The section letter is the first character of PinyinUtil.getPinyin's result,
            // upper-cased; anything other than a letter from A to Z falls into the @ section,
            // which is not added to the sidebar letters.
            String index = PinyinUtil.getPinyin(user.getUserName()).substring(0, 1).toUpperCase();
            if (index.matches("[A-Z]")) {
                user.setFirstLetter(index.toUpperCase());//将汉字第一个字符串全部转为大写
                if (!indexStrings.contains(index)) {
                    indexStrings.add(index);
                }
            } else {
                user.setFirstLetter("@");
            }

            users.add(user);
        }
        // Sidebar letters are distinct and sorted: users under Z, L and Z give [L, Z].
        Collections.sort(indexStrings);
        sidrbar.setIndexText(indexStrings);
        return users;
    }

    @Override
    public View getReplaceView() {
        return layout_frame;
    }

    @OnClick({R.id.img_back, R.id.ic_annul, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ic_annul:
                // Clearing the text fires onTextChanged with empty text, which removes the filter
                // and brings back the select-all row.
                addEtSearch.setText("");
                addEtSearch.setHint("搜索");
                break;
            case R.id.tv_submit:
                if (CollectionUtils.isEmpty(checkedUsers)) {
                    ToastHelper.getInstance().showToast(mActivity, "请选择审批人");
                    return;
                }
                // The shared static list is replaced, not appended to, so it holds exactly this
                // selection when result code 2 is set.
                BaseApplication.roleUsers.clear();
                BaseApplication.roleUsers.addAll(checkedUsers);

                setResult(2);
                finish();
                break;
        }
    }

    /**
     * Called by the adapter after it toggles a user's selected flag. The flag decides whether the
     * user is added or removed, and the contains checks stop a repeated call with the same state
     * from changing the list.
     */
    @Override
    public void onRoleUserSelected(GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUser) {
        if (roleUser.isSelected() && !checkedUsers.contains(roleUser)) {
            checkedUsers.add(roleUser);
            checkedCount++;
            // The new user gets the next ordinal, found in allUsers by userId.
            for (int j = 0; j < allUsers.size(); j++) {
                if (roleUser.getUserId().equals(allUsers.get(j).getUserId())) {
                    allUsers.get(j).setCount(checkedCount);
                    break;
                }
            }
        } else if (!roleUser.isSelected() && checkedUsers.contains(roleUser)) {
            checkedUsers.remove(roleUser);
            // Users picked after the removed one each move up one place: with A=1, B=2, C=3,
            // removing B leaves A=1, C=2, B=0 and checkedCount 2.
            for (int k = 0; k < allUsers.size(); k++) {
                if (allUsers.get(k).getCount() > 1) {
                    if (allUsers.get(k).getCount() > roleUser.getCount()) {
                        allUsers.get(k).setCount(allUsers.get(k).getCount() - 1);
                    }
                }
            }
            for (int j = 0; j < allUsers.size(); j++) {
                if (roleUser.getUserId().equals(allUsers.get(j).getUserId())) {
                    allUsers.get(j).setCount(0);
                    break;
                }
            }
            checkedCount--;

        }
        // adapter is set by the time this runs, since only the adapter calls this method and
        // onUsersLoaded registers the listener after creating it.
        adapter.notifyDataSetChanged();
        tv_person_count.setText("" + checkedUsers.size());
        if (checkedUsers.size() == 0) {
            tv_submit.setBackgroundColor(getResources().getColor(R.color._D3EBFF));
            tv_submit.setEnabled(false);
        } else {
            tv_submit.setBackgroundColor(getResources().getColor(R.color._268be4));
            tv_submit.setEnabled(true);
        }
    }

    /**
     * Read from the intent and only passed on to RoleUserAdapter.
     */
    private String nodeCheckStrategy;
    /**
     * Sent as flowId in the approver request.
     */
    private String flowId;

    /**
     * Created while the activity is built on the main thread, so messages are handled there.
     * Handed to RoleUserAdapter: what 1 shows the list and bottom bar, what 2 shows the empty
     * view, and other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    layout_frame.setVisibility(View.VISIBLE);
                    layout_null.setVisibility(View.GONE);
                    layout_bottom.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    layout_frame.setVisibility(View.GONE);
                    layout_null.setVisibility(View.VISIBLE);
                    layout_bottom.setVisibility(View.GONE);
                    break;
            }
        }
    };
    @BindView(R.id.layout_frame)
    FrameLayout layout_frame;
    @BindView(R.id.layout_null)
    LinearLayout layout_null;
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
}
