/*
 * Lists the PDF and image files lying directly in the app's external "contract" folder and in the
 * public Downloads folder, shows each by name, and hands the tapped one to
 * ContractPicSignActivity.uploadAndCompose. With that file goes an Intent for
 * ContractPactSignActivity that sets the "state_ht" mode and the file name without its extension.
 * The files list is shared: collect fills it, and the click listener reads it by row position.
 * When no file matches, the list is swapped for an empty message that does nothing on tap.
 */
package com.example.sealsignbao;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.xixin.R;
import com.example.xixincontract.activity.ContractPactSignActivity;
import com.example.xixincontract.activity.ContractPicSignActivity;
import com.example.xixincontract.activity.ContractTemplateListActivity;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.adapter.holder.CommonViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Contract from a file on the phone (home "本地文件"): lists the PDF and image files in the app's
 * contract folder and in Downloads; the file tapped is uploaded and opens the composer.
 */
public class LocalFileSelectActivity extends BaseActivity {
    /**
     * Matched against the lower-cased name, so "Scan.PDF" counts; ".jpeg" needs its own entry
     * because ".jpg" is not a suffix of it.
     */
    private static final String[] TYPES = {".pdf", ".png", ".jpg", ".jpeg"};
    private final List<File> files = new ArrayList<File>();
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_template_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        recyclerView = ContractTemplateListActivity.setUpList(this, "本地文件");
        BaseListAdapter<File> adapter = new BaseListAdapter<File>(this, R.layout.item_system_contract_base, files) {
            @Override
            protected void convert(CommonViewHolder holder, File item, int position) {
                holder.setText(R.id.tv_name, item.getName());
            }
        };
        adapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<File>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The row position is used as an index into files, so the rows must stay in the
                // same order as this list.
                upload(files.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        // getExternalFilesDir can return null when shared storage is unavailable; collect then
        // adds nothing.
        collect(getExternalFilesDir("contract"));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        // Sorts by File's natural order, the full path, not by the name shown in the row.
        Collections.sort(files);
        if (files.isEmpty()) {
            showEmptyClick("没有可用的文件（PDF或图片）", null);
        }
    }

    /**
     * listFiles returns null for a missing folder, a non-folder or a read error, so those cases
     * add nothing; subfolders are not searched.
     */
    private void collect(File dir) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            for (String type : TYPES) {
                // The break adds each file at most once, even if more than one suffix could match.
                if (f.isFile() && name.endsWith(type)) {
                    files.add(f);
                    break;
                }
            }
        }
    }

    private void upload(File file) {
        String name = file.getName();
        // A name like ".pdf" has its dot at index 0, so the full name is kept; "deal.v2.pdf"
        // becomes "deal.v2".
        int dot = name.lastIndexOf('.');
        ContractPicSignActivity.uploadAndCompose(this, Collections.singletonList(Uri.fromFile(file)),
                Collections.singletonList(name), new Intent(this, ContractPactSignActivity.class)
                        .putExtra(ContractTabKeys.KEY_SIGN_STATE, "state_ht")
                        .putExtra(ContractPactSignActivity.EXTRA_NAME, dot > 0 ? name.substring(0, dot) : name), "无法读取该文件");
    }

    @Override
    public View getReplaceView() {
        return recyclerView;
    }
}
