/*
 * Shows a verification code received in the intent extra "code", highlighted inside a title
 * sentence and embedded in the step text below it. If the extra is null or empty, both text views
 * keep whatever the layout sets. The back icon closes the screen.
 */
package com.example.xixin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xixin.R;

public class AssistVerifyActivity extends com.example.sealsignbao.base.BaseActivity {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_code_title)
    TextView tvCodeTitle;
    @BindView(R.id.tv_code_content)
    TextView tvCodeContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assist_verify;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // TextUtils.isEmpty treats both a missing extra (null) and "" as absent, so nothing is
        // written.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("管理员输入 " + code + " 来验证");
            // The prefix "管理员输入 " is six characters, so the colour starts at the code. It
            // ends where the code ends, covering exactly the code's characters.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1F83DB")), 6, 6 + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCodeTitle.setText(spannableStringBuilder);

            // Plain text with no span: the code appears unstyled in the instruction step.
            tvCodeContent.setText("3.在“登录验证”中输入 " + code + " 完成验证。");
        }

    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
