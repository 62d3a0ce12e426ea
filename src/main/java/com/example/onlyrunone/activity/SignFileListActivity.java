/*
 * Shows one list of the user's sign documents, chosen by the list type the caller puts in the
 * intent, and loads it from the gateway when the screen opens. init stores the type and the delete
 * flag in static fields before the adapter is made, because the adapter reads them from there.
 * load refills the documents list that the adapter shares, and an observer on the adapter shows
 * the empty text whenever a change leaves no rows.
 */
package com.example.onlyrunone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.onlyrunone.adapter.SignFileAdapter;
import com.example.onlyrunone.onlybean.SignDataOnly;
import com.example.onlyrunone.utils.OnceParams;
import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One list of the user's sign documents (extra {@link #EXTRA_LIST_TYPE}). Drafts can be deleted,
 * finished documents downloaded; SignFileAdapter reads {@link #listType} and {@link #hideDelete}.
 */
public class SignFileListActivity extends BaseActivity {
    public static final String EXTRA_LIST_TYPE = "listType";
    public static final String EXTRA_TITLE = "title";
    public static final String TYPE_WAIT_ME = "1";
    public static final String TYPE_WAIT_OTHERS = "2";
    public static final String TYPE_DONE = "3";
    public static final String TYPE_DRAFT = "9";

    /** The list shown last. */
    public static String listType;
    /** No delete on the rows (every list but the drafts). */
    public static boolean hideDelete = true;

    private final List<SignDataOnly.ListBean> documents = new ArrayList<>();
    private SignFileAdapter adapter;
    private RecyclerView list;
    private TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_file_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Being static, it stays set after this screen closes, so the list opened last decides
        // what the adapter sees.
        listType = getIntent().getStringExtra(EXTRA_LIST_TYPE);
        // Only the drafts list, type 9, allows delete; a missing type counts as not drafts, so its
        // rows hide delete.
        hideDelete = !TYPE_DRAFT.equals(listType);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.tv_empty);
        list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignFileAdapter(this, documents, this);
        // The notifyDataSetChanged in load fires onChanged, so the empty text follows every
        // reload.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        list.setAdapter(adapter);
        load();
    }

    private void load() {
        Map<String, String> form = OnceParams.of("com.shuige.signature.signDocumentList");
        // A missing type is sent as an empty string rather than left out.
        form.put("listType", listType == null ? "" : listType);
        new BaseTask<SignDataOnly>(this, HttpUtil.getmInstance(this).querySignDocuments(OnceParams.signed(form)))
                .handleResponse(new BaseTask.ResponseListener<SignDataOnly>() {
                    @Override
                    public void onSuccess(SignDataOnly data) {
                        // Clearing before filling makes a reload replace the rows rather than add
                        // to them; a null reply or list leaves the list empty.
                        documents.clear();
                        if (data != null && data.getList() != null) {
                            documents.addAll(data.getList());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    @Override
    public View getReplaceView() {
        return list;
    }
}
