package com.example.xixin.activity.uploadfile;

import android.content.Intent;
import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.baen.GetTaskBean2;
import com.google.gson.Gson;

/**
 * Choose one of a seal's approval flows (extra "databean": the flows as JSON); answers result 5
 * with the chosen index as "pos".
 */
public class FlowDialogAct2 extends SimpleListActivity {
    @Override
    protected CharSequence listTitle() {
        return getString(R.string.seal_choose_flow);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        GetTaskBean2.DataBean[] flows = new Gson().fromJson(getIntent().getStringExtra("databean"), GetTaskBean2.DataBean[].class);
        if (flows != null) {
            for (GetTaskBean2.DataBean f : flows) {
                rows.add((f.isIscheck() ? "✓ " : "") + f.getFlowName());
            }
        }
    }

    @Override
    protected void onRowClick(int position) {
        setResult(5, new Intent().putExtra("pos", position));
        finish();
    }
}
