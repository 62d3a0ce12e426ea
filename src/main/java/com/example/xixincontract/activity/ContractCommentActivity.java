/*
 * Collects a comment, approval opinion or refusal reason and sends it as one contract operation.
 * The intent's "type" extra decides the title, the hint and the server method, and init wires the
 * button to submit. Submit builds a token form from the intent's ids and the trimmed text, signs
 * it and posts it. A success tells other screens to reload through EventBus and then closes this
 * one; a failure only re-enables the button.
 */
package com.example.xixincontract.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixinaccount.bean.event.UpdateDataEvent;
import com.example.xixincontract.bean.ReturnTestBean;
import com.example.xixincontract.bean.myenum.ContractButtonStatusEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * A contract operation that takes words (extra "type": nbpl an internal comment, ty agree, jj
 * refuse the approval, jq refuse to sign) on the contract of extras contractId / applyId. A comment
 * or a refusal needs its text. Done, the contract's detail and lists reload.
 */
public class ContractCommentActivity extends BaseActivity {

    private String type;
    private EditText remark;
    private TextView submit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_comment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        ContractTemplateListActivity.setUpTitle(this, ContractButtonStatusEnum.getEnumByTypeCode(type).getShowName());
        remark = findViewById(R.id.et_remark);
        // The hint also serves as the toast in submit when the text is missing, so a new hint
        // changes that message too.
        remark.setHint("nbpl".equals(type) ? "请输入评论内容" : "jj".equals(type) || "jq".equals(type) ? "请输入拒绝理由" : "审批意见（选填）");
        submit = findViewById(R.id.tv_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String text = remark.getText().toString().trim();
        // Text is trimmed first, so input of only spaces counts as empty. Only "ty" (agree) may go
        // out with an empty remark.
        if (TextUtils.isEmpty(text) && !"ty".equals(type)) {
            ToastHelper.getInstance().show(this, remark.getHint().toString());
            return;
        }
        // The server method is looked up from the same type code that set the title.
        RequestParams params = RequestParams.tokenForm(this, ContractButtonStatusEnum.getMethodByTypeCode(type));
        params.params.put("applyId", RequestParams.nonNull(getIntent().getStringExtra("applyId")));
        params.params.put("contractId", RequestParams.nonNull(getIntent().getStringExtra("contractId")));
        params.params.put("entId", RequestParams.nonNull(getIntent().getStringExtra("entId")));
        params.params.put("remark", text);
        // The button is disabled before the request so a second tap cannot send twice. It comes
        // back only in onFail, because a success closes the screen.
        submit.setEnabled(false);
        showDialogProgress("");
        new BaseTask<ReturnTestBean>(this, HttpUtil.get_Contract(this).submitContractOperation(SignUtil.sign(params.params)))
                .handleResponse(new BaseTask.ResponseListener<ReturnTestBean>() {
                    @Override
                    public void onSuccess(ReturnTestBean result) {
                        dismissDialog();
                        ToastHelper.getInstance().show(mActivity, "提交成功");
                        // Two events go out, one with "ContractDetail" and one with
                        // "ContractList", so both the detail and the list listeners can reload
                        // after the operation.
                        EventBus.getDefault().post(new UpdateDataEvent("update", "ContractDetail", ""));
                        EventBus.getDefault().post(new UpdateDataEvent("update", "ContractList", ""));
                        finish();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        submit.setEnabled(true);
                    }
                });
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
