package com.example.xixin.activity.newsealprocess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.activity.addresslist.OrganizActiv;

/**
 * Pick a person for a hand-over (extra "type" 1 task, 4 stamping, 5 a contract's task) or a copy
 * (type 2): the address
 * book by organisation opens with the same extras and, once a person is picked, closes this
 * screen too (through {@link #instance}).
 */
public class SelectPersonActivity extends SimpleListActivity {
    public static Activity instance;

    @Override
    protected CharSequence listTitle() {
        return getString(R.string.seal_select_person);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        instance = this;
        rows.add(getString(R.string.seal_by_organization));
    }

    @Override
    protected void onRowClick(int position) {
        Intent intent = new Intent(this, OrganizActiv.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
