/*
 * Takes a payment for one order. The amount, order id, client id and system code arrive as intent
 * extras, and the paying corporate account is chosen from the app-wide
 * BaseApplication.payCompanies list. Typing a six-character password into edittext_psd sends the
 * payOrder request. The list's ischeck flags are the shared selection state: CompanyAdapter reads
 * them, while refreshSelectedCompany and the popup's item click write them, and signatureNo
 * carries the chosen account into pay. onCreate must bind views and build the popup before
 * refreshSelectedCompany runs, because that method calls companyAdapter.
 */
package com.example.xixin.activity.xixinpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.baen.PayCompanyData;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.DialogUtil;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.util.CollectionUtils;

import java.util.List;

public class XixinPayPayActivity extends Activity {

    /**
     * Filled by XixinPayPayActivity_ViewBinding when ButterKnife.bind runs in onCreate; null
     * before that call and after unbind.
     */
    @BindView(R.id.tv_amount)TextView tv_amount;
    @BindView(R.id.tv_company_name)TextView tv_company_name;
    @BindView(R.id.tv_account)TextView tv_account;
    @BindView(R.id.edittext_psd) EditText edittext_psd;

    private RecyclerView companyList;
    private PopupWindow companyPopup;
    private CompanyAdapter companyAdapter;
    /**
     * Signature number of the account that pay sends; set from the list entry matching
     * AccountUtils.getSignatureNo() and replaced when the user taps another account that has a
     * non-null number.
     */
    private String signatureNo;

    /**
     * Order values read once from the intent in onCreate; cid and systemCode stay null when the
     * extras "cid" or "s_code" are absent, which selects the other branch in pay.
     */
    private String companyName, cardNo, amount, orderId,cid,systemCode;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard shown on entry so the password can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_xixin_pay_pay);
        ButterKnife.bind(this);
        loadingDialog = DialogUtil.createLoadingDialog(this);
        amount = getIntent().getStringExtra("total_amount");
        orderId = getIntent().getStringExtra("order_id");
        cid = getIntent().getStringExtra("cid");
        systemCode = getIntent().getStringExtra("s_code");
        // The amount is shown as received after the yuan sign, with no number formatting, so
        // "12.5" shows as ￥12.5.
        tv_amount.setText("￥" + amount);
        // Order matters: refreshSelectedCompany calls companyAdapter.notifyDataSetChanged, and the
        // adapter only exists after initCompanyPopup has run.
        initCompanyPopup();
        refreshSelectedCompany();

        edittext_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length becomes exactly six. Clearing the field after a
                // failed payment gives length zero, so nothing is resent, and a seventh character
                // does not resend either.
                if (s.length() == 6){
                    pay(edittext_psd.getText().toString());
                }
            }
        });
    }

    /**
     * The header layout, the company name and the account text all open the account picker;
     * btn_close finishes without paying.
     */
    @OnClick({R.id.layout_select_company, R.id.tv_company_name, R.id.tv_account, R.id.btn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_select_company:
            case R.id.tv_company_name:
            case R.id.tv_account://弹出公司
                View customLayout = getWindow().getDecorView();
                // Shows the full-screen popup anchored to the bottom of the decor view, then
                // refreshes the rows so the check images match the current ischeck flags.
                companyPopup.showAtLocation(customLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                companyAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    /**
     * Shows the loading dialog and posts payOrder with the order id, the current user name, the
     * selected signatureNo and the typed password. When either cid or systemCode is null, both are
     * sent as the literal "nil"; otherwise both real values are sent.
     */
    private void pay(String pwd){
        loadingDialog.show();
        if (cid != null && systemCode != null) {
            BaseTask<BaseResponse> payTask = new BaseTask<>(this, HttpUtil
                    .getmInstance3(this)
                    .payOrder(orderId, UserSession.getInstance(this).getUserName(), signatureNo,pwd,cid,systemCode));
            payTask.handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    // On success, opens PaySuccessActivity with the amount and finishes any live
                    // OrderListActivity and OrderInfoActivity through their static instance
                    // references. It then finishes this screen, so back does not lead to the paid
                    // order.
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(XixinPayPayActivity.this, "恭喜，支付成功！");
                    Intent t = new Intent(XixinPayPayActivity.this, PaySuccessActivity.class);
                    t.putExtra("amount", amount);
                    startActivity(t);
                    if (OrderListActivity.instance != null) {
                        OrderListActivity.instance.finish();
                    }
                    if (OrderInfoActivity.instance != null){
                        OrderInfoActivity.instance.finish();
                    }
                    finish();
                }

                @Override
                public void onFail() {
                    // Failure clears the password so the user can retype six characters, and
                    // reaching six starts a new attempt.
                    edittext_psd.setText("");
                    loadingDialog.dismiss();
                }
            });
        } else {
            BaseTask<BaseResponse> payTask = new BaseTask<>(this, HttpUtil
                    .getmInstance3(this)
                    .payOrder(orderId, UserSession.getInstance(this).getUserName(), signatureNo,pwd,"nil","nil"));
            payTask.handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(XixinPayPayActivity.this, "恭喜，支付成功！");
                    Intent t = new Intent(XixinPayPayActivity.this, PaySuccessActivity.class);
                    t.putExtra("amount", amount);
                    startActivity(t);
                    if (OrderListActivity.instance != null) {
                        OrderListActivity.instance.finish();
                    }
                    if (OrderInfoActivity.instance != null){
                        OrderInfoActivity.instance.finish();
                    }
                    finish();
                }

                @Override
                public void onFail() {
                    edittext_psd.setText("");
                    loadingDialog.dismiss();
                }
            });
        }
    }

    //刷新已选择的对公账户信息
    private void refreshSelectedCompany() {
        // Checks only the entries whose signature number equals the one from AccountUtils and
        // unchecks all the others. When several entries match, the last one's name and card fill
        // the fields; with no match, companyName and cardNo keep their earlier values, which are
        // null on the first call.
        if (CollectionUtils.isNotEmpty(BaseApplication.payCompanies)){
            for (int m = 0; m < BaseApplication.payCompanies.size(); m++) {
                if (BaseApplication.payCompanies.get(m).getSignatureNo().equals(AccountUtils.getSignatureNo())) {
                    signatureNo = BaseApplication.payCompanies.get(m).getSignatureNo();
                    companyName = BaseApplication.payCompanies.get(m).getName();
                    cardNo = BaseApplication.payCompanies.get(m).getCardNo();
                    BaseApplication.payCompanies.get(m).setIscheck(true);
                } else {
                    BaseApplication.payCompanies.get(m).setIscheck(false);
                }
            }
            companyAdapter.notifyDataSetChanged();
            tv_company_name.setText("对公账户-" + companyName);
            // The card is masked to its last four characters, so "6222021234567890" gives
            // "账号：***********7890". A card of four characters or fewer is shown whole after the
            // stars, and a null card shows just the label.
            if (cardNo == null) {
                tv_account.setText("账号：");
            } else if (cardNo.length() > 4) {
                tv_account.setText("账号：***********" + cardNo.substring(cardNo.length() - 4));
            } else {
                tv_account.setText("账号：***********" + cardNo);
            }
        } else {
            // When the list holds no accounts, nothing is selected and signatureNo stays null for
            // pay.
            ToastHelper.getInstance().showToast(XixinPayPayActivity.this,"当前账户未绑定对公账号");
        }

    }

    /**
     * Builds the picker popup once, full-screen and focusable. The transparent background
     * drawable, together with setOutsideTouchable, lets outside touches and the back key dismiss
     * it.
     */
    private void initCompanyPopup() {
        View popEntView = LayoutInflater.from(this).inflate(R.layout.pop_pay_select_ent_round, null, true);
        companyList = (RecyclerView) popEntView.findViewById(R.id.company_list);
        companyPopup = new PopupWindow(popEntView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        companyPopup.setContentView(popEntView);
        companyPopup.setOutsideTouchable(true);
        companyPopup.setFocusable(true);
        companyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView.RecycledViewPool pool = companyList.getRecycledViewPool();
        // Keeps up to ten spare row views of view type 0 for reuse.
        pool.setMaxRecycledViews(0, 10);
        companyList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the shared BaseApplication.payCompanies list itself, so flag
        // changes made elsewhere show after notifyDataSetChanged.
        companyAdapter = new CompanyAdapter(this, BaseApplication.payCompanies);
        companyList.setAdapter(companyAdapter);
        companyList.setRecycledViewPool(pool);
        companyAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<PayCompanyData>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clearing every flag before setting the tapped entry's flag leaves exactly one
                // account checked.
                for (PayCompanyData s : BaseApplication.payCompanies) {
                    s.setIscheck(false);
                }
                BaseApplication.payCompanies.get(position).setIscheck(true);
                if (BaseApplication.payCompanies.get(position).getName() != null) {
                    tv_company_name.setText("对公账户-" + BaseApplication.payCompanies.get(position).getName());
                }
                if (BaseApplication.payCompanies.get(position).getCardNo() != null) {
                    if (BaseApplication.payCompanies.get(position).getCardNo().length() > 4) {
                        tv_account.setText("账号：***********" + BaseApplication.payCompanies.get(position).getCardNo().substring(BaseApplication.payCompanies.get(position).getCardNo().length() - 4));
                    } else {
                        tv_account.setText("账号：***********" + BaseApplication.payCompanies.get(position).getCardNo());
                    }
                } else {
                    tv_account.setText("账号：");
                }
                // signatureNo changes only when the tapped entry has one; a null number leaves the
                // previous account's number in place for pay.
                if (BaseApplication.payCompanies.get(position).getSignatureNo() != null) {
                    signatureNo = BaseApplication.payCompanies.get(position).getSignatureNo();
                }
                companyPopup.dismiss();
            }
        });

        companyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the popup closes, whatever closed it.
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Changes the transparency of the whole activity window; 0.0f makes it fully transparent.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha; //窗口透明度，1.0f代表完全不透明
        getWindow().setAttributes(params);
    }

    //付款公司列表适配器
    class CompanyAdapter extends BaseListAdapter<PayCompanyData> {
        /**
         * Each row uses item_pay_ent. convert fills a row from its PayCompanyData with the same
         * card masking as the header, showing ic_pay_process for a checked entry and bg_pay_point
         * otherwise.
         */
        public CompanyAdapter(Context mContext, List<PayCompanyData> datas) {
            super(mContext, R.layout.item_pay_ent, datas);
        }

        @Override
        protected void convert(CommonViewHolder viewHolder, PayCompanyData data, int position) {
            viewHolder.setText(R.id.tv_company_name, "对公账户-" + data.getName());
            if (data.getCardNo() != null) {
                if (data.getCardNo().length() > 4) {
                    viewHolder.setText(R.id.tv_account, "账号：***********" + data.getCardNo().substring(data.getCardNo().length() - 4));
                } else {
                    viewHolder.setText(R.id.tv_account, "账号：***********" + data.getCardNo());
                }
            } else {
                viewHolder.setText(R.id.tv_account, "账号：");
            }

            if (data.isIscheck()) {
                viewHolder.setImageResource(R.id.iv_check, R.mipmap.ic_pay_process);
            } else {
                viewHolder.setImageResource(R.id.iv_check, R.drawable.bg_pay_point);
            }
        }
    }
}
