/*
 * Lets the user pick approvers for a contract flow node from the users the server returns for a
 * role, and hands the picks back to the calling screen. init reads the intent extras, seeds the
 * preselected ids and starts loadApprovers; the response is copied, sorted by pinyin, marked from
 * those ids and shown through a new adapter. Each selection carries a 1-based order number
 * (count), which select-all, the adapter callback and the preload keep in step with selectedCount
 * and selectedApprovers. Submitting copies selectedApprovers into the application-wide
 * approveElements list before finishing with RESULT_OK.
 */
package com.example.xixincontract.activity;

import android.content.Intent;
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
import com.example.xixin.adapter.ApproverListAdapter;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UitlEditText;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.SideBar;
import com.example.xixin.view.PinyinComparator;
import com.example.xixin.view.PinyinUtil;
import com.example.xixinaccount.bean.ApproveBean;
import com.gj.base.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择审批人
 * <p>
 * 通过角色查询审批人
 */
public class NewContractSelectApproversActivity extends BaseActivity implements ApproverListAdapter.OnApproverSelectedListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.lv_contact)
    ListView lv_contact;//列表
    @BindView(R.id.add_etSearch)
    UitlEditText addEtSearch;//搜索
    @BindView(R.id.ic_annul)
    ImageView icAnnul;//清除搜索
    @BindView(R.id.layout_frame)
    FrameLayout layout_frame;//界面
    @BindView(R.id.layout_null)
    LinearLayout layout_null;//空
    @BindView(R.id.layout_all_check)
    LinearLayout layout_all_check;//全选布局
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;//底部布局
    @BindView(R.id.dialog)
    TextView dialog;//在中间显示字母的悬浮框
    @BindView(R.id.sidrbar)
    SideBar sidrbar;//侧滑条
    @BindView(R.id.cb_all)
    CheckBox cb_all;//全选
    @BindView(R.id.tv_submit)
    TextView tv_submit;//确认
    @BindView(R.id.tv_person_count)
    TextView tv_person_count;//人数


    private ApproverListAdapter adapter;
    /**
     * Full list shown by the adapter; replaced by a fresh copy when the server responds, so the
     * adapter built in init is swapped out then.
     */
    ArrayList<ApproveBean.ElementsBean> approvers = null;
    /**
     * Selected entries in the order they were added; this order, not the count numbers, is what
     * submit passes on.
     */
    ArrayList<ApproveBean.ElementsBean> selectedApprovers = null;
    /**
     * Ids from the "userid" extra, used only to mark entries once the server list arrives.
     */
    private List<String> selectedUserIds = null;

    /**
     * Highest order number handed out so far; a newly selected approver gets the next one.
     */
    private int selectedCount = 0;
    private String roleId;
    private String userId;//已选择的审批人
    private String contractId;
    private String flowId;
    private String nodeCheckStrategy;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_select_approvers;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        imgBack.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("选择审批人");

        // Read before the adapter is built because the adapter takes it as an argument.
        nodeCheckStrategy = getIntent().getStringExtra("nodeCheckStrategy");

        approvers = new ArrayList<>();
        selectedApprovers = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        adapter = new ApproverListAdapter(mActivity, approvers, handler, nodeCheckStrategy);
        lv_contact.setAdapter(adapter);
        setupSearchView();
        setupSideBar();
        roleId = getIntent().getExtras().getString("roleid");
        contractId = getIntent().getExtras().getString("contract_id");
        flowId = getIntent().getExtras().getString("flowid");
        userId = getIntent().getExtras().getString("userid");
        // The extra may hold several ids joined by ";", e.g. "12;7" becomes ["12", "7"], which
        // later become order numbers 1 and 2 when both are in the list.
        if (userId != null) {
            if (userId.contains(";")) {
                String[] ids = userId.split(";");
                for (String id : ids) {
                    selectedUserIds.add(id);
                }
            } else {
                selectedUserIds.add(userId);
            }
        }
        tv_person_count.setText(selectedUserIds.size() + "");
        Log.d("+++++====", selectedUserIds.size() + "");
        if (roleId == null) {
            showToast("该流程节点暂未设置审批人");
        } else {
            loadApprovers(roleId);
        }
        //根据已选人数设置确认按钮状态
        if (selectedUserIds.size() == 0) {
            tv_submit.setBackgroundColor(getResources().getColor(R.color._D3EBFF));
            tv_submit.setEnabled(false);
        } else {
            tv_submit.setBackgroundColor(getResources().getColor(R.color._268be4));
            tv_submit.setEnabled(true);
        }

        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Only taps by the user act here, so programmatic setChecked calls do not touch
                // the numbering.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // Select-all numbers every entry 1..n in the current sorted list order and
                        // makes selectedApprovers equal to the whole list.
                        selectedCount = 0;
                        for (int i = 0; i < approvers.size(); i++) {
                            approvers.get(i).setSelected(true);
                            selectedCount++;
                            approvers.get(i).setCount(selectedCount);
                        }
                        selectedApprovers.clear();
                        selectedApprovers.addAll(approvers);

                        adapter.notifyDataSetChanged();
                        tv_person_count.setText(selectedApprovers.size() + "");
                        tv_submit.setBackgroundColor(getResources().getColor(R.color._268be4));
                        tv_submit.setEnabled(true);
                    } else {
                        // Unchecking clears every selection, resets all order numbers to 0 and
                        // disables submit.
                        selectedCount = 0;
                        for (int i = 0; i < approvers.size(); i++) {
                            approvers.get(i).setSelected(false);
                            approvers.get(i).setCount(0);
                        }
                        adapter.notifyDataSetChanged();
                        selectedApprovers.clear();
                        selectedCount = 0;
                        tv_person_count.setText("0");
                        tv_submit.setBackgroundColor(getResources().getColor(R.color._D3EBFF));
                        tv_submit.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 搜索
     */
    private void setupSearchView() {
        sidrbar.setTextView(dialog);
        addEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters the adapter with the current text. Select-all loops over the full
                // approvers list regardless of the filter, so its row is hidden while search text
                // is present.
                adapter.getFilter().filter(addEtSearch.getText().toString());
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


    /**
     * 滑动查找
     */
    private void setupSideBar() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.
                OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps the list to the first entry whose section matches the touched letter; -1
                // means no entry has that letter, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_contact.setSelection(position);
                }
            }
        });
    }

    /**
     * Given to each ApproverListAdapter. what 1 shows the list and bottom bar, what 2 shows the
     * empty layout instead; other codes are ignored.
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

    /**
     * 根据角色获取审批人
     */
    public void loadApprovers(String positionid) {
        // Builds a signed request for the users of the given role in this flow and contract; the
        // whole parameter map is passed through SignUtil.sign before the call.
        showLoading();
        RequestParams params = new RequestParams(RequestParams.TYPE_DEFAULT, true);
        params.setMethod("com.shuige.flow.getApproveUsers");
        String token = UserSession.getInstance(mActivity).getToken();
        params.params.put("positionId", positionid);
        params.params.put("method", params.getSignature());
        params.params.put("token", token);
        params.params.put("flowId", flowId);
        params.params.put("contractId", contractId);
        new BaseTask<ArrayList<ApproveBean.ElementsBean>>(this, HttpUtil.get_Contract(this).getApproveUsers(SignUtil.sign(params.params)))
                .handleResponse(new BaseTask.ResponseListener<ArrayList<ApproveBean.ElementsBean>>() {
                    @Override
                    public void onSuccess(ArrayList<ApproveBean.ElementsBean> result) {
                        handleApprovers(result);
                    }

                    public void handleApprovers(ArrayList<ApproveBean.ElementsBean> approversBeans) {
                        // A null result changes nothing; an empty list only shows a toast, leaving
                        // the current list and adapter as they were.
                        if (approversBeans != null) {
                            if (CollectionUtils.isNotEmpty(approversBeans)) {
                                restore();
                                // Sorted by pinyin before marking, so select-all numbering and
                                // side bar jumps follow this order.
                                approvers = toElementBeans(approversBeans);
                                Collections.sort(approvers, new PinyinComparator());
                                if (CollectionUtils.isNotEmpty(selectedUserIds)) {
                                    //标记已选择的审批人并编号
                                    for (int i = 0; i < selectedUserIds.size(); i++) {
                                        for (int j = 0; j < approvers.size(); j++) {
                                            if (selectedUserIds.get(i).equals(String.valueOf(approvers.get(j).getUserId()))) {
                                                selectedCount++;
                                                approvers.get(j).setSelected(true);
                                                approvers.get(j).setCount(selectedCount);
                                                selectedApprovers.add(approvers.get(j));
                                            }
                                        }
                                    }
                                }
                                // Compares the count of preselected approvers found with the list size. The
                                // isPressed check in the listener keeps this from renumbering.
                                if (selectedApprovers.size() >= approvers.size()) {
                                    cb_all.setChecked(true);
                                }
                                // A new adapter is needed because approvers now points at a new
                                // list; the selection listener is attached only to this adapter,
                                // so selection callbacks arrive only after a successful load.
                                adapter = new ApproverListAdapter(mActivity, approvers, handler, nodeCheckStrategy);
                                lv_contact.setAdapter(adapter);
                                lv_contact.setTextFilterEnabled(true);
                                adapter.setOnApproverSelectedListener(NewContractSelectApproversActivity.this);
                            } else {
                                showToast("该角色中无员工，请联系管理员添加");
                            }
                        }
                    }

                    @Override
                    public void onFail() {

                    }

                });
    }

    /**
     * Copies only name, id, picture and role place. An empty name becomes "@". A first letter outside A-Z
     * becomes "@" and is left out of the side bar index, which is deduplicated and sorted.
     */
    private ArrayList<ApproveBean.ElementsBean> toElementBeans(List<ApproveBean.ElementsBean> source) {
        // The copies start with no selection flag or order number, so marking in handleApprovers
        // happens on these new objects.
        ArrayList<ApproveBean.ElementsBean> copies = new ArrayList<ApproveBean.ElementsBean>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0, length = source.size(); i < length; ++i) {
            ApproveBean.ElementsBean item = new ApproveBean.ElementsBean();
            if (source.get(i).getUserName() != null && !"".equals(source.get(i).getUserName())) {
                item.setUserName(source.get(i).getUserName());
            } else {
                item.setUserName("@");
            }
            item.setUserId(source.get(i).getUserId());
            item.setUserPic(source.get(i).getUserPic());
            item.setRoleUserId(source.get(i).getRoleUserId());
            //得到首字母
            String pinyin = PinyinUtil.getPinyin(item.getUserName()).substring(0, 1).toUpperCase();
            String letter = pinyin.toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (letter.matches("[A-Z]")) {
                item.setFirstLetter(letter.toUpperCase());
                if (!indexString.contains(letter)) {
                    indexString.add(letter);
                }
            } else {
                item.setFirstLetter("@");
            }
            copies.add(item);
        }
        Collections.sort(indexString);
        // Replaces the side bar letters as a side effect of building the list.
        sidrbar.setIndexText(indexString);
        return copies;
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
                // Clearing the text triggers onTextChanged with an empty string, which removes the
                // filter and shows the select-all row again.
                addEtSearch.setText("");
                addEtSearch.setHint("搜索");
                break;
            case R.id.tv_submit:
                if (CollectionUtils.isEmpty(selectedApprovers)) {
                    ToastHelper.getInstance().showToast(mActivity, "请选择审批人");
                    return;
                }
                // The caller gets no data in the result intent; it must read the static
                // approveElements list, which is replaced in full here.
                BaseApplication.approveElements.clear();
                BaseApplication.approveElements.addAll(selectedApprovers);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onApproverSelected(ApproveBean.ElementsBean approver) {
        if (approver.isSelected()) {
            //选中时
            if (!selectedApprovers.contains(approver)) {
                selectedApprovers.add(approver);
                selectedCount++;
                //遍历总列表，找到选中项绑定选中序号
                for (int i = 0; i < approvers.size(); i++) {
                    if (approver.getUserId() == (approvers.get(i).getUserId())) {
                        approvers.get(i).setCount(selectedCount);
                        break;
                    }
                }
            }
        } else {
            //取消选中
            if (selectedApprovers.contains(approver)) {
                selectedApprovers.remove(approver);
                //重新排序
                for (int i = 0; i < approvers.size(); i++) {
                    // Closes the gap left by the removed number: with A=1, B=2, C=3 and B removed,
                    // C drops to 2 while A stays 1; the removed entry is then set to 0 and
                    // selectedCount falls from 3 to 2.
                    if ((approvers.get(i).getCount() > 1) & (approvers.get(i).getCount() > approver.getCount())) {
                        approvers.get(i).setCount(approvers.get(i).getCount() - 1);
                    }
                }
                for (int i = 0; i < approvers.size(); i++) {
                    if (approver.getUserId() == (approvers.get(i).getUserId())) {
                        approvers.get(i).setCount(0);
                        break;
                    }
                }
                selectedCount--;
            }
        }
        adapter.notifyDataSetChanged();
        tv_person_count.setText(selectedApprovers.size() + "");
        // Submit stays disabled whenever nothing is selected.
        if (selectedApprovers.size() == 0) {
            tv_submit.setBackgroundColor(getResources().getColor(R.color._D3EBFF));
            tv_submit.setEnabled(false);
        } else {
            tv_submit.setBackgroundColor(getResources().getColor(R.color._268be4));
            tv_submit.setEnabled(true);
        }
    }
}
