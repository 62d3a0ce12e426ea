package com.example.xixin.activity.xidu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.api.AppConfig;
import com.example.xixin.baen.XiduApplyInfoData.FlowApplyVoBean.FlowApplyFilesBean;
import com.example.xixin.http.DownloadPdf;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every file of one side of a seal check (extra "infos"): a picture opens full screen, a document
 * is downloaded.
 */
public class XiduMoreInfoActivity extends BaseActivity {
    private static final List<String> PICTURES = Arrays.asList("bmp", "jpeg", "jpg", "png");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.xidu_more_title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final List<FlowApplyFilesBean> files = (List<FlowApplyFilesBean>) getIntent().getSerializableExtra("infos");
        final ArrayList<String> pictures = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (FlowApplyFilesBean f : files) {
            names.add(f.getFileName() + "  " + (f.getFileSize() == null ? "" : f.getFileSize()));
            if (f.getFileType() == null || PICTURES.contains(f.getFileType())) {
                pictures.add(url(f));
            }
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlowApplyFilesBean f = files.get(position);
                if (f.getFileType() == null || PICTURES.contains(f.getFileType())) {
                    startActivity(new Intent(XiduMoreInfoActivity.this, ImagePagerActivity.class)
                            .putExtra("image_urls", pictures).putExtra("image_index", pictures.indexOf(url(f))));
                } else {
                    DownloadPdf.sealFiledown(f.getFilePath(), f.getFileName(), DialogUtil.createLoadingDialog(XiduMoreInfoActivity.this),
                            XiduMoreInfoActivity.this, f.getFileType());
                }
            }
        });
    }

    private String url(FlowApplyFilesBean f) {
        return AppConfig.imageBaseUrl + f.getFilePath() + "?token=" + UserSession.getInstance(this).getToken();
    }
}
