package com.example.xixin.activity.newsealprocess;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.adapter.NodeListAdapter;
import com.example.xixin.adapter.SealScheduleAdapter;
import com.example.xixin.baen.SealApplyDetailData;

import java.util.ArrayList;

/**
 * One seal-use application (extra "applyId"), the current screen: as the older one, but its
 * approval runs node by node (NodeListAdapter, foldable with iv_turn_status) with the audit tasks
 * in their own list below.
 */
public class SealApplyActivity extends OldSealApplyActivity {
    /** The open detail; an application made again from it closes it. */
    public static Activity instance;

    ImageView iv_turn_status;
    TextView tv_turn_status;
    private NodeListAdapter nodeAdapter;
    private boolean folded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_apply;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        super.init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    void showLists(SealApplyDetailData d) {
        nodeAdapter = new NodeListAdapter(this, d.getFlowType(), this, applyId);
        nodeAdapter.setNodes(d.getProcessNodeList() == null ? null : new ArrayList<>(d.getProcessNodeList()));
        listView.setAdapter(nodeAdapter);
        folded = false;
        tv_turn_status.setText(R.string.seal_fold);
        boolean audits = d.getTaskAuditarList() != null && !d.getTaskAuditarList().isEmpty();
        layout_shenhe_task.setVisibility(audits ? View.VISIBLE : View.GONE);
        if (audits) {
            SealScheduleAdapter schedule = new SealScheduleAdapter(this, applyId, this, d.getFlowType());
            schedule.setData(new ArrayList<>(d.getTaskAuditarList()));
            listView2.setAdapter(schedule);
        }
    }

    @Override
    public void listen(View view) {
        if (view.getId() == R.id.iv_turn_status) {
            if (nodeAdapter != null) {
                folded = !folded;
                // A non-empty constraint hides the nodes the server marks as foldable.
                nodeAdapter.getFilter().filter(folded ? "fold" : "");
                tv_turn_status.setText(folded ? R.string.seal_unfold : R.string.seal_fold);
            }
            return;
        }
        super.listen(view);
    }
}
