/*
 * Offers five style choices, saves the tapped one to the server as the user's signet style, tells
 * listeners to refresh and then closes. tv_1 to tv_4 each send their own digit as typeFace, tv_5
 * sends "0", and the back icon just finishes. Success posts RefreshSignetListEvent on the default
 * EventBus before finish. Failure leaves the screen open for another choice.
 */
package com.example.xixincontract.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.bean.RefreshSignetListEvent;

import org.greenrobot.eventbus.EventBus;

public class ChoiceSignetActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_signet;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        BaseApplication.getInstance().addActivity(this);
        tv_title.setText("选择样式");
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.img_back, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_1:
                updateSignet("1");
                break;
            case R.id.tv_2:
                updateSignet("2");
                break;
            case R.id.tv_3:
                updateSignet("3");
                break;
            case R.id.tv_4:
                updateSignet("4");
                break;
            case R.id.tv_5:
                // The fifth option sends "0", not "5".
                updateSignet("0");
                break;
        }
    }

    /**
     * Shows a progress dialog, sends the chosen typeFace with the user token, and dismisses the
     * dialog on both outcomes.
     */
    private void updateSignet(String type) {
        showDialogProgress("正在选择...");
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("com.shuige.flow.updateSignetForApp");
        requestParams.paramMap.put("method", requestParams.getMethod());
        requestParams.paramMap.put("typeFace", type);
        requestParams.paramMap.put("signetId", "");
        requestParams.paramMap.put("token", UserSession.getInstance(ChoiceSignetActivity.this).getToken());
        new BaseTask<>(this, HttpUtil.getmInstance(this).fetchSignetText(requestParams.paramMap)).
                handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String o) {
                        dismissDialog();
                        // The event is posted before finish, so subscribers hear about the change
                        // while this screen is closing.
                        EventBus.getDefault().post(new RefreshSignetListEvent());
                        ToastHelper.getInstance().showToast(mActivity, "选择成功");
                        finish();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        // The screen stays open on failure, so the user can tap a style again.
                        ToastHelper.getInstance().showToast(mActivity, "选择失败");
                    }
                });
    }
}
