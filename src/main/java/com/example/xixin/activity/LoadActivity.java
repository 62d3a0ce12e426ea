/*
 * Shows a three-page guide in a ViewPager, and tapping the image on the third page leads on to
 * LoginActivity. On Android 6 or later that step first checks storage permission and asks for
 * write and read access if write is missing. The result callback then opens LoginActivity when the
 * first grant succeeds, or just closes the guide otherwise. Resume and pause are reported to Umeng
 * analytics.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.xixin.R;
import com.example.xixin.adapter.GuidePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LoadActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp1)
    ViewPager vp1;
    private ArrayList<View> views = new ArrayList<>();
    GuidePagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.load_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Each page inflates the same load_item layout with its image stretched to fill; only the
        // third image gets a click listener.
        View v1 = getLayoutInflater().inflate(R.layout.load_item,null);
        ImageView imageView1 = v1.findViewById(R.id.vImg);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);

        View v2 = getLayoutInflater().inflate(R.layout.load_item,null);
        ImageView imageView2 = v2.findViewById(R.id.vImg);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);

        View v3 = getLayoutInflater().inflate(R.layout.load_item,null);
        ImageView imageView3 = v3.findViewById(R.id.vImg);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView3.setOnClickListener(this);

        views.add(v1);
        views.add(v2);
        views.add(v3);

        adapter = new GuidePagerAdapter(views);
        vp1.setAdapter(adapter);
    }

    @Override
    public void permission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value handlePermissionResult matches. Write is listed first in
            // the request, so grantResults[0] is the write permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
        } else {
            // Permission is already granted, so the guide goes straight to login.
            startActivity(new Intent(LoadActivity.this, LoginActivity.class));
            finish();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }

    /*权限回调*/
    private void handlePermissionResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Any other request code is ignored, and an empty or denied result closes the
                // guide without opening login.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(LoadActivity.this, LoginActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the major version from the release string: "8.1.0" splits to "8" and takes the
        // permission path, while "5.1" gives 5 and goes straight to login.
        int majorVersion = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
        if (majorVersion >= 6) {
            permission();
        } else {
            startActivity(new Intent(LoadActivity.this, LoginActivity.class));
            finish();

        }
    }
}
