package com.example.xixin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.xixin.R;
import com.example.xixin.baen.BaseEntity;
import com.example.xixin.http.BaseTask;
import com.example.xixincontract.activity.ContractTemplateListActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A screen of one title, a back button and a list of text rows (layout activity_simple_list).
 * Subclasses give the title, fill {@link #rows} (in load; loadRows: from a list the server answers)
 * and say what a tapped row does.
 */
public abstract class SimpleListActivity extends BaseActivity {
    /** The rows shown, one text each. */
    protected ArrayAdapter<String> rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ContractTemplateListActivity.setUpTitle(this, listTitle());
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.list);
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(position);
            }
        });
        load();
    }

    /** Fills the rows once the list is set up; by default nothing is loaded. */
    protected void load() {
    }

    /** Puts the list that {@code call} answers in {@code items} and in the rows, one row a {@code text}. */
    protected <T> void loadRows(Call<? extends BaseEntity<? extends List<T>>> call, final List<T> items, final RowText<T> text) {
        new BaseTask<List<T>>(this, call).handleResponse(new BaseTask.ResponseListener<List<T>>() {
            @Override
            public void onSuccess(List<T> data) {
                items.clear();
                rows.clear();
                if (data != null) {
                    for (T item : data) {
                        items.add(item);
                        rows.add(text.of(item));
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /** The text of an item's row. */
    protected interface RowText<T> {
        String of(T item);
    }

    /** The screen's title. */
    protected abstract CharSequence listTitle();

    /** A row was tapped; by default nothing happens. */
    protected void onRowClick(int position) {
    }
}
