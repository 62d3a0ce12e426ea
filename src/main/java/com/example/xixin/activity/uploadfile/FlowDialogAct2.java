package com.example.xixin.activity.uploadfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.baen.GetTaskBean2;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Choose one of a seal's approval flows (extra "databean": the flows as JSON); answers result 5
 * with the chosen index as "pos".
 */
public class FlowDialogAct2 extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.seal_choose_flow);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GetTaskBean2.DataBean[] flows = new Gson().fromJson(getIntent().getStringExtra("databean"), GetTaskBean2.DataBean[].class);
        ArrayList<String> names = new ArrayList<>();
        if (flows != null) {
            for (GetTaskBean2.DataBean f : flows) {
                names.add((f.isIscheck() ? "✓ " : "") + f.getFlowName());
            }
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(5, new Intent().putExtra("pos", position));
                finish();
            }
        });
    }
}
