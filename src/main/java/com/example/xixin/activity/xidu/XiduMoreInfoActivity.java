/*
 * Builds one row per file from the "infos" extra and, alongside it, a list of server URLs for the
 * picture files only. Tapping a picture opens the image pager over all the pictures, starting at
 * the one tapped. Tapping any other file starts a download with a loading dialog.
 */
package com.example.xixin.activity.xidu;

import android.content.Intent;
import android.os.Bundle;

import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.SimpleListActivity;
import com.example.xixin.baen.XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean;
import com.example.xixin.http.DownloadPdf;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every file of one side of a seal check (extra "infos"): a picture opens full screen, a document
 * is downloaded.
 */
public class XiduMoreInfoActivity extends SimpleListActivity {
    /**
     * getFileType is matched exactly against these, so case counts: "JPG" is not in the list and
     * is treated as a document.
     */
    private static final List<String> PICTURES = Arrays.asList("bmp", "jpeg", "jpg", "png");
    private List<FlowApplyFilesBean> files;
    private final ArrayList<String> pictures = new ArrayList<>();

    @Override
    protected CharSequence listTitle() {
        return getString(R.string.xidu_more_title);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        files = (List<FlowApplyFilesBean>) getIntent().getSerializableExtra("infos");
        for (FlowApplyFilesBean f : files) {
            rows.add(f.getFileName() + "  " + (f.getFileSize() == null ? "" : f.getFileSize()));
            // A file with no type counts as a picture. Because pictures holds only some of the
            // rows, an index into it differs from the row position.
            if (f.getFileType() == null || PICTURES.contains(f.getFileType())) {
                pictures.add(ImageDisplayUtils.serverUrl(f.getFilePath(), this));
            }
        }
    }

    @Override
    protected void onRowClick(int position) {
        FlowApplyFilesBean f = files.get(position);
        if (f.getFileType() == null || PICTURES.contains(f.getFileType())) {
            startActivity(new Intent(this, ImagePagerActivity.class)
                    .putExtra("image_urls", pictures).putExtra("image_index", pictures.indexOf(ImageDisplayUtils.serverUrl(f.getFilePath(), this))));
        } else {
            DownloadPdf.sealFiledown(f.getFilePath(), f.getFileName(), DialogUtil.createLoadingDialog(this),
                    this, f.getFileType());
        }
    }
}
