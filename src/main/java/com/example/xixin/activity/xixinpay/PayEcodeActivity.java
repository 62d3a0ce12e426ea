/*
 * Shows a QR code that a merchant scans to take payment from one of the user's corporate accounts.
 * On each resume the account whose signature number matches AccountUtils.getSignatureNo() is
 * picked from the shared BaseApplication.payCompanies list. Its number, name and masked card are
 * shown, and a JSON PopEntData payload is encoded as the code. A bottom popup lists the same
 * shared list and lets the user switch account, which redraws the labels and the code. The screen
 * listens on EventBus from init until onDestroy and, on a payment-success event, hands the amount
 * to PaySuccessActivity and closes.
 */
package com.example.xixin.activity.xixinpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.baen.NotifyPaySuccessEvent;
import com.example.xixin.baen.PayCompanyData;
import com.example.xixin.baen.PopEntData;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.MoneyFormat;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.WindowUtil;
import com.example.xixin.uitl.QrCodeUtil;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付二维码
 */
public class PayEcodeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ECoder_image)
    ImageView ECoder_image;
    @BindView(R.id.tv_xixin_num)
    TextView tv_xixin_num;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_account)
    TextView tv_account;
    private Dialog loadingDialog;
    /**
     * signatureNo, companyName and cardNo hold the account chosen by refreshCompanyInfo. They stay
     * null until a match is found and keep their earlier values when a later refresh finds none.
     */
    private String signatureNo;
    private String companyName;
    private String cardNo;
    /**
     * The popup, its adapter and its list are built once in initCompanyPopup and reused each time
     * the selector is opened.
     */
    private PopupWindow companyPopup;
    private CompanyAdapter companyAdapter;
    private RecyclerView companyList;
    /**
     * Last amount received from a payment-success event, kept only to format it for the next
     * screen.
     */
    private double totalAmount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_ecode;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_title.setText("向商家付款");
        loadingDialog = DialogUtil.createLoadingDialog(mActivity);
        // The popup and adapter must exist before onResume runs, because refreshCompanyInfo calls
        // companyAdapter.notifyDataSetChanged().
        initCompanyPopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so the code follows the account currently stored in
        // AccountUtils, including after returning from another screen.
        refreshCompanyInfo();
    }

    private void showQrCode(String ecode) {
        try {
            // Encodes the text as a 400 by 400 pixel bitmap; if encoding fails the stack trace is
            // printed and the image view keeps what it showed before.
            Bitmap bitmap = QrCodeUtil.createQrCode(ecode, 400, 400);
            ECoder_image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void refreshCompanyInfo() {
        // An empty shared list means no corporate account is bound: only a toast is shown, and the
        // labels and code are left as they were.
        if (CollectionUtils.isNotEmpty(BaseApplication.payCompanies)) {
            // Clears every selection flag and sets it on each entry whose signature number equals
            // the stored one, so the popup's check mark matches the shown account; if several
            // match, the last one supplies the shown values.
            for (int i = 0; i < BaseApplication.payCompanies.size(); i++) {
                BaseApplication.payCompanies.get(i).setIscheck(false);
                if (BaseApplication.payCompanies.get(i).getSignatureNo().equals(AccountUtils.getSignatureNo())) {
                    signatureNo = BaseApplication.payCompanies.get(i).getSignatureNo();
                    companyName = BaseApplication.payCompanies.get(i).getName();
                    cardNo = BaseApplication.payCompanies.get(i).getCardNo();
                    BaseApplication.payCompanies.get(i).setIscheck(true);
                }
            }
            companyAdapter.notifyDataSetChanged();
            tv_xixin_num.setText(signatureNo);
            // A missing name still shows the bare prefix rather than the text null.
            if (companyName != null) {
                tv_company_name.setText("对公账户-" + companyName);
            } else {
                tv_company_name.setText("对公账户-");
            }
            if (cardNo != null) {
                // Only the last four card digits are shown: for 6222001234 (length 10)
                // substring(6) gives 1234. Numbers of four digits or fewer are shown whole after
                // the stars.
                if (cardNo.length() > 4) {
                    tv_account.setText("账号：***********" + cardNo.substring((cardNo.length()) - 4));
                } else {
                    tv_account.setText("账号：***********" + cardNo);
                }
            } else {
                tv_account.setText("账号：***********");
            }
            // The payload carries the user name, the chosen signature number, the account id and a
            // fixed type string, serialised to JSON by Gson; if no entry matched, signatureNo is
            // null or an earlier value.
            PopEntData popEntData = new PopEntData(UserSession.getInstance(mActivity).getUserName(), signatureNo, PrefUtil.getAccountId(mActivity), "REIMBURSEMENTGT");
            String payEntJsonStr = new Gson().toJson(popEntData);
            showQrCode(payEntJsonStr);
            WindowUtil.apply(mActivity, 255);
        } else {
            ToastHelper.getInstance().show(mActivity, "当前账户未绑定对公账号");
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WindowUtil.restore(1);
    }

    private void initCompanyPopup() {
        View view = mInflater.inflate(R.layout.pop_pay_select_ent, null, true);
        companyList = (RecyclerView) view.findViewById(R.id.company_list);
        // The popup is focusable and outside-touchable, so a tap outside or Back dismisses it,
        // which triggers the dismiss listener that undims the window.
        companyPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        companyPopup.setContentView(view);
        companyPopup.setOutsideTouchable(true);
        companyPopup.setFocusable(true);
        // A background drawable is set so the popup can receive outside touches and dismiss
        // itself.
        companyPopup.setBackgroundDrawable(new ColorDrawable(0x999999));
        RecyclerView.RecycledViewPool pool = companyList.getRecycledViewPool();
        // Allows up to ten recycled row views of view type 0; the modified pool is then set back
        // on the list.
        pool.setMaxRecycledViews(0, 10);
        companyList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the shared list and reads each row's check flag from its entries.
        companyAdapter = new CompanyAdapter(mActivity, BaseApplication.payCompanies);
        companyList.setAdapter(companyAdapter);
        companyList.setRecycledViewPool(pool);
        companyAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<PayCompanyData>() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // The tapped position indexes the shared list directly, so that list must not
                // change between opening the popup and the tap.
                for (PayCompanyData payCompanyData : BaseApplication.payCompanies) {
                    payCompanyData.setIscheck(false);
                }
                BaseApplication.payCompanies.get(pos).setIscheck(true);
                // Only the labels and the QR code follow the pick. signatureNo, companyName,
                // cardNo and AccountUtils are untouched, so the next onResume re-selects the
                // stored account. A null signature or name leaves the previous text, while a null
                // card shows just the label.
                if (BaseApplication.payCompanies.get(pos).getSignatureNo() != null) {
                    tv_xixin_num.setText(BaseApplication.payCompanies.get(pos).getSignatureNo());
                }
                if (BaseApplication.payCompanies.get(pos).getName() != null) {
                    tv_company_name.setText("对公账户-" + BaseApplication.payCompanies.get(pos).getName());
                }
                if (BaseApplication.payCompanies.get(pos).getCardNo() != null) {
                    if (BaseApplication.payCompanies.get(pos).getCardNo().length() > 4) {
                        tv_account.setText("账号：***********" + BaseApplication.payCompanies.get(pos).getCardNo().substring((BaseApplication.payCompanies.get(pos).getCardNo().length()) - 4));
                    } else {
                        tv_account.setText("账号：***********" + BaseApplication.payCompanies.get(pos).getCardNo());
                    }
                } else {
                    tv_account.setText("账号：");
                }
                // The new code is built the same way as in refreshCompanyInfo, but from the tapped
                // entry.
                PopEntData popEntData = new PopEntData(UserSession.getInstance(mActivity).getUserName(), BaseApplication.payCompanies.get(pos).getSignatureNo(), PrefUtil.getAccountId(mActivity), "REIMBURSEMENTGT");
                String payEntJsonStr = new Gson().toJson(popEntData);
                showQrCode(payEntJsonStr);
                companyPopup.dismiss();
            }
        });

        companyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the popup was opened.
                setWindowAlpha(1.0f);
            }
        });

    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque); used to dim
     * the screen behind the popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    /**
     * On payment success, passes the formatted amount to PaySuccessActivity and closes this
     * screen, so Back does not return to the code. The push arrives on the push service's worker
     * thread; the screen acts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateData(NotifyPaySuccessEvent event) {
        // A null event is ignored and the screen stays open.
        if (event != null){
            totalAmount = event.getTotalAmount();
            Intent intent = new Intent(mActivity,PaySuccessActivity.class);
            // The amount travels as an already formatted string under the key amount.
            intent.putExtra("amount", MoneyFormat.format(totalAmount));
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.img_back, R.id.layout_select_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_select_company:
                // The window is dimmed before the popup is shown and restored by the dismiss
                // listener, so every way of closing the popup undims it.
                setWindowAlpha(0.5f);
                companyPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Redraws the rows so the check marks reflect the current flags in the shared
                // list.
                companyAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Draws each corporate account row from a PayCompanyData entry, masking the card the same way
     * the header does.
     */
    class CompanyAdapter extends BaseListAdapter<PayCompanyData> {

        public CompanyAdapter(Context context, List<PayCompanyData> companies) {
            super(context, R.layout.item_pay_ent, companies);
        }

        @Override
        protected void convert(CommonViewHolder helper, PayCompanyData item, int position) {
            helper.setText(R.id.tv_company_name, "对公账户-" + item.getName());
            if (item.getCardNo() != null) {
                if (item.getCardNo().length() > 4) {
                    helper.setText(R.id.tv_account, "账号：***********" + item.getCardNo().substring((item.getCardNo().length()) - 4));
                } else {
                    helper.setText(R.id.tv_account, "账号：***********" + item.getCardNo());
                }
            } else {
                helper.setText(R.id.tv_account, "账号：");
            }
            // The row icon comes from the entry's check flag, which refreshCompanyInfo and the
            // item click set.
            if (item.isIscheck()) {
                helper.setImageResource(R.id.iv_check, R.mipmap.ic_pay_process);
            } else {
                helper.setImageResource(R.id.iv_check, R.drawable.bg_pay_point);
            }
        }

    }
}
