/*
 * Shows the user's payment profile and the bound corporate account. init fires two independent
 * requests keyed by the stored signature number. One returns the user's name, phone,
 * single-payment limit and total paid; the other returns the account's balance, bank, masked card,
 * seal number and organisation. Either can finish first, and each fills only its own views. When
 * no usable card is returned or the account request fails, the card section and balance are hidden
 * and the no-card views are shown.
 */
package com.example.xixin.activity.xixinpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;
import com.example.xixin.baen.XixinPayAccountData;
import com.example.xixin.baen.XixinPayUserInfo;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.MoneyFormat;
import com.gj.base.lib.util.CollectionUtils;

/**
 * 钱包余额（对公账户）
 */
public class PayMyAccountActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_max)
    TextView tv_max;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_xihao)
    TextView tv_xihao;
    @BindView(R.id.tv_cardno)
    TextView tv_cardno;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_no_card)
    TextView tv_no_card;
    @BindView(R.id.tv_no_card_no)
    TextView tv_no_card_no;
    @BindView(R.id.layout_card_info)
    LinearLayout layout_card_info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_my_account;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tv_title.setText("我的账户");
        // Replaces the title bar's right icon; a tap on it is handled in onClick and opens the
        // payment settings.
        img_right.setImageResource(R.mipmap.ic_pay_setting);
        // Both requests start together and neither waits for the other.
        loadUserInfo();
        loadAccountInfo();
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    private void loadUserInfo() {

        // The user lookup needs both the session user name and the stored signature number.
        new BaseTask<XixinPayUserInfo>(
                mActivity, HttpUtil.getmInstance3(mActivity).queryPayUserInfo(UserSession.getInstance(mActivity).getUserName(),AccountUtils.getSignatureNo()))
                .handleResponse(new BaseTask.ResponseListener<XixinPayUserInfo>() {

                    @Override
                    public void onSuccess(XixinPayUserInfo model) {
                        bindUserInfo(model);
                    }

                    public void bindUserInfo(XixinPayUserInfo xixinPayUserInfo) {
                        // Only the first element of the returned list is used; an empty list
                        // leaves every field at its layout text.
                        if (CollectionUtils.isNotEmpty(xixinPayUserInfo.getElements())) {
                            if (xixinPayUserInfo.getElements().get(0).getUserName() != null) {
                                tv_name.setText(xixinPayUserInfo.getElements().get(0).getUserName());
                            }
                            if (xixinPayUserInfo.getElements().get(0).getPhoneNumber() != null) {
                                tv_phone.setText(xixinPayUserInfo.getElements().get(0).getPhoneNumber());
                            }
                            // A limit or total of zero is not written, so the view keeps its
                            // layout text. Non-zero amounts are formatted by MoneyFormat and
                            // suffixed with 元.
                            if (xixinPayUserInfo.getElements().get(0).getSinglePaymentLimit() != 0) {
                                tv_limit.setText(MoneyFormat.format(xixinPayUserInfo.getElements().get(0).getSinglePaymentLimit()) + "元");
                            }
                            if (xixinPayUserInfo.getElements().get(0).getTotalAmountPaid() != 0) {
                                tv_max.setText(MoneyFormat.format(xixinPayUserInfo.getElements().get(0).getTotalAmountPaid()) + "元");
                            }
                        }
                    }

                    // A failed user lookup changes nothing on screen.
                    @Override
                    public void onFail() {

                    }
                });
    }

    private void loadAccountInfo() {
        new BaseTask<XixinPayAccountData>(
                mActivity, HttpUtil.getmInstance3(mActivity).queryPayAccount(AccountUtils.getSignatureNo()))
                .handleResponse(new BaseTask.ResponseListener<XixinPayAccountData>() {

                    @Override
                    public void onSuccess(XixinPayAccountData xixinPayAccountData) {
                        bindAccountInfo(xixinPayAccountData);
                    }

                    public void bindAccountInfo(XixinPayAccountData xixinPayAccountData) {
                        // The card is shown only when it has at least four characters, since the
                        // mask below takes its first four.
                        if (xixinPayAccountData != null && xixinPayAccountData.getCardNo() != null
                                && xixinPayAccountData.getCardNo().length() >= 4) {
                            tv_balance.setText(MoneyFormat.format(xixinPayAccountData.getBalance()) + "元");
                            tv_bank.setText(xixinPayAccountData.getBankName());
                            // The card is masked as its first four characters, eight stars and its
                            // last three: 6222021234567890 becomes 6222********890. A
                            // four-character card 1234 gives 1234********234, because the head and
                            // tail overlap.
                            tv_cardno.setText(xixinPayAccountData.getCardNo().substring(0, 4) + "********" + xixinPayAccountData.getCardNo().substring(xixinPayAccountData.getCardNo().length() - 3));
                            tv_xihao.setText(xixinPayAccountData.getSealNo());
                            tv_account_name.setText(xixinPayAccountData.getOrgName());
                            tv_no_card.setVisibility(View.GONE);
                            tv_no_card_no.setVisibility(View.GONE);
                            tv_balance.setVisibility(View.VISIBLE);
                            layout_card_info.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_card.setVisibility(View.VISIBLE);
                            tv_no_card_no.setVisibility(View.VISIBLE);
                            tv_balance.setVisibility(View.GONE);
                            layout_card_info.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed request shows the same no-card state as an unusable response.
                        tv_no_card.setVisibility(View.VISIBLE);
                        tv_no_card_no.setVisibility(View.VISIBLE);
                        tv_balance.setVisibility(View.GONE);
                        layout_card_info.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // Settings open on top of this screen, which stays in the back stack.
                startActivity(new Intent(mActivity, PaySettingActivity.class));
                break;
        }
    }
}
