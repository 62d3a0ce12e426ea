/*
 * Fills a person's picture, name and mobile from the DataBean passed as extra "bean"; tapping the
 * picture opens it in ImageShower when one is set.
 */
package com.example.xixin.activity.addresslist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.baen.QueryEmpListBean;
import com.example.xixin.uitl.ImageDisplayUtils;

/**
 * A person's details in the address book (extra "bean": QueryEmpListBean.DataBean): picture, name
 * and mobile; the picture opens full screen (ImageShower).
 */
public class PersonalInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.person_title);
        // img_back only closes the screen.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Final so the click listener can read it later.
        final QueryEmpListBean.DataBean person = (QueryEmpListBean.DataBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_name)).setText(person.getUserName());
        ((TextView) findViewById(R.id.tv_mobile)).setText(person.getMobile());
        ImageView head = findViewById(R.id.img_head);
        // The default avatar mipmap is passed along with the picture value for ImageDisplayUtils
        // to use.
        ImageDisplayUtils.loadImage(head, person.getUserPic(), this, R.mipmap.avatar_personal_default);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty picture value opens nothing; otherwise ImageDisplayUtils.url turns the
                // value into the address ImageShower reads from extra "url".
                if (!TextUtils.isEmpty(person.getUserPic())) {
                    startActivity(new Intent(PersonalInfoActivity.this, ImageShower.class)
                            .putExtra("url", ImageDisplayUtils.url(person.getUserPic(), PersonalInfoActivity.this)));
                }
            }
        });
    }
}
