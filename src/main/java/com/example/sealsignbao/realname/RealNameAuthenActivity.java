package com.example.sealsignbao.realname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;

/**
 * The start of real-name verification: says what it takes and leads to the ID-card photos.
 * The liveness check closes it through {@link #instance} once the user is verified.
 */
public class RealNameAuthenActivity extends BaseActivity {
    public static RealNameAuthenActivity instance = null;

    ImageView icHeadleft;
    TextView tvHeadmiddle;
    TextView tv_other;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_authen;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        tvHeadmiddle.setText(R.string.realname_title);
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.btn_ocr:
            case R.id.tv_other:
                startActivity(new Intent(mActivity, RealNameOCRPicActivity.class));
                break;
        }
    }
}
