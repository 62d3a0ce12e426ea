/*
 * Shows the signed-in user's personal and enterprise payment packages in two lists and lets the
 * user recharge either side or switch which enterprise is shown. init decides which sections are
 * visible, reads the enterprise list from the stored account, and makes the first call to
 * loadPackages. loadPackages clears both lists, sends the package query and, on success, refills
 * the lists and adds a prompt row for each package kind that does not exist. Reloads come from the
 * failure retry, from an UpdatePackageListEvent, or from picking an enterprise in the chooser. All
 * of them go through loadSeq, so only the newest response changes the lists.
 */
package com.example.xixincontract.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.HomeBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.bean.PackageListData;
import com.example.xixincontract.bean.PayPackageData;
import com.example.xixincontract.bean.UpdatePackageListEvent;
import com.example.xixincontract.util.SafeIntParser;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.CommonViewHolder;
import com.gj.base.lib.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaySetMealActivity extends BaseActivity {
	
	@BindView(R.id.tv_headmiddle)
	TextView tv_headmiddle;
	@BindView(R.id.tv_title_ent_taocan)
	TextView tv_title_ent_taocan;
	@BindView(R.id.ic_headleft)
	ImageView icHeadleft;
	@BindView(R.id.scrollView)
	NestedScrollView scrollView;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.recyclerView_company)
	RecyclerView recyclerView_company;
	private PackageListAdapter personalAdapter;
	private PackageListAdapter companyAdapter;
	@BindView(R.id.layout_personal)
	RelativeLayout layout_personal;
	@BindView(R.id.layout_ent)
	RelativeLayout layout_ent;
	@BindView(R.id.tv_change_company)
	TextView tvChange;

	/**
	 * Adapter backing lists: they are created once in init and only cleared or refilled
	 * afterwards, so the adapters keep pointing at the same objects.
	 */
	private List<PackageListData> personalPackages = null;
	private List<PackageListData> companyPackages = null;
	/**
	 * Presence flags copied from the last accepted response; each false flag adds one prompt row
	 * to its list.
	 */
	private boolean entExistsTimePackage = false;
	private boolean personExistsCountPackage = false;
	private boolean entExistsCountPackage = false;
	private boolean personExistsTimePackage = false;
	/**
	 * Parsed from the stored account JSON; it stays null if that JSON yields nothing, and then the
	 * change-company control stays hidden.
	 */
	private List<HomeBean.DataBean.EntListBean> entList;
    /**
     * Stays null when the account's enterprise id is "-1", so the first request is then sent
     * without an entId.
     */
    private String selectedEntId;
    /** Incremented on every load so that only the latest response is applied. */
    private int loadSeq = 0;

    @Override
	public int getLayoutId() {
		return R.layout.activity_pay_set_meal;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// The guard stops a second registration if init runs again on the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		BaseApplication.getInstance().addActivity(this);

		tv_headmiddle.setText("我的套餐");
		icHeadleft.setImageResource(R.mipmap.ic_back);
		// The personal section is only kept for user type "1"; the enterprise section needs the
		// account to have an enterprise.
		if (!TextUtils.equals(AccountUtils.getUserType(), "1")) {
            layout_personal.setVisibility(View.GONE);
        }
        if (!AccountUtils.hasEnterprise()) { //没有企业
            layout_ent.setVisibility(View.GONE);
        }
		tv_title_ent_taocan.setText(PrefUtil.getEntName(mActivity) + "套餐");

		personalPackages = new ArrayList<>();
		companyPackages = new ArrayList<>();
        personalAdapter = new PackageListAdapter(mActivity, personalPackages);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(personalAdapter);
        companyAdapter = new PackageListAdapter(mActivity, companyPackages);
        recyclerView_company.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_company.setAdapter(companyAdapter);

        if (!TextUtils.equals(AccountUtils.getEntId(), "-1")) {
        	selectedEntId = AccountUtils.getEntId();
        }

		Gson gson = new Gson();
		//企业列表
        Type type = new TypeToken<List<HomeBean.DataBean.EntListBean>>() {}.getType();
        entList = gson.fromJson(AccountUtils.getEntListJson(), type);
        // Switching only makes sense with two or more enterprises, so one or none hides the
        // control.
        if (entList != null && entList.size() > 1) {
			tvChange.setVisibility(View.VISIBLE);
        } else {
			tvChange.setVisibility(View.GONE);
        }

		showLoading();
		loadPackages(selectedEntId);
	}
	
	@Override
	public View getReplaceView() {
		return scrollView;
	}


	/**
	 * Empties both lists on screen before the request, so old rows never stay beside a different
	 * enterprise's data. Both success and failure return early unless their captured seq is still
	 * the latest.
	 */
	private void loadPackages(final String entId) {
		personalPackages.clear();
		companyPackages.clear();
		personalAdapter.notifyDataSetChanged();
		companyAdapter.notifyDataSetChanged();
		// Example: if the chooser starts load 2 while load 1 is still in flight, a late reply to
		// load 1 sees seq 1 != 2 and is dropped.
		final int seq = ++loadSeq;
		entExistsTimePackage = false;
		personExistsCountPackage = false;
		entExistsCountPackage = false;
		personExistsTimePackage = false;
		
		RequestParams params = new RequestParams();
		params.setMethod("com.lifesea.business.facade.PaymentFacade.getMyPaymentPackageList");
		params.paramMap.put("method", params.getMethod());
		params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
		// An empty or "-1" id leaves out entId, so the query covers only what the token
		// identifies.
		if (!TextUtils.equals(entId, "-1") && !TextUtils.isEmpty(entId)) {
			params.paramMap.put("entId", entId);
		}
		new BaseTask<PayPackageData>(mActivity, HttpUtil.getmInstance(mActivity).queryPayPackage(params.paramMap)).handleResponse(new BaseTask.ResponseListener<PayPackageData>() {
			@Override
			public void onSuccess(PayPackageData data) {
				if (seq != loadSeq) {
					return;
				}
				restore();
				if (CollectionUtils.isNotEmpty(data.getPersonPackageList())) {
					personalPackages.addAll(data.getPersonPackageList());
				}
				if (CollectionUtils.isNotEmpty(data.getEntPackageList())) {
					companyPackages.addAll(data.getEntPackageList());
				}
				entExistsTimePackage = data.isEntExitsTimePackage();
				personExistsCountPackage = data.isPersonExitsCountPackage();
				entExistsCountPackage = data.isEntExitsCountPackage();
				personExistsTimePackage = data.isPersonExitsTimePackage();

				// 没有对应套餐时插入提示项
				if (!entExistsCountPackage) {
					PackageListData packageListData = new PackageListData();
					packageListData.setDisplayName("您尚未购买企业<strong><font color=\"#000000\">次数</font></strong>套餐");
					packageListData.setBuyPackage(true);
					companyPackages.add(0, packageListData);
				}
				if (!entExistsTimePackage) {
					PackageListData packageListData = new PackageListData();
					packageListData.setDisplayName("您尚未购买企业<strong><font color=\"#000000\">包时</font></strong>套餐");
					packageListData.setBuyPackage(true);
					companyPackages.add(packageListData);
				}
				if (!personExistsCountPackage) {
					PackageListData packageListData = new PackageListData();
					packageListData.setDisplayName("您尚未购买<strong><font color=\"#000000\">次数</font></strong>套餐");
					packageListData.setBuyPackage(true);
					personalPackages.add(0, packageListData);
				}
				if (!personExistsTimePackage) {
					PackageListData packageListData = new PackageListData();
					packageListData.setDisplayName("您尚未购买<strong><font color=\"#000000\">包时</font></strong>套餐");
					packageListData.setBuyPackage(true);
					personalPackages.add(packageListData);
				}

				// The adapters are only notified once both lists are complete.
				personalAdapter.notifyDataSetChanged();
				companyAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFail() {
				if (seq != loadSeq) {
					return;
				}
				// Retry reuses the entId captured for this load, not whatever selectedEntId holds
				// at the time of the click.
				showNetWork(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showLoading();
						loadPackages(entId);
					}
				});
			}
		});
	}

	/**
	 * Binds one row layout in three modes: prompt, count package or time package, shown by
	 * toggling which sub-layout is visible.
	 */
	class PackageListAdapter extends BaseListAdapter<PackageListData> {

		public PackageListAdapter(Context context, List<PackageListData> mDatas) {
			super(context, R.layout.item_package, mDatas);
		}

		@Override
		public void convert(CommonViewHolder holder, PackageListData item, int position) {
			TextView tv_no_package = (TextView) holder.getView(R.id.tv_no_package);
			// Prompt rows carry inline HTML in displayName, so they are rendered through
			// Html.fromHtml.
			if (item.isBuyPackage()) {
				tv_no_package.setText(Html.fromHtml(item.getDisplayName()));
				holder.setVisibility(R.id.tv_no_package, View.VISIBLE);
				holder.setVisibility(R.id.layout_count_package, View.GONE);
				holder.setVisibility(R.id.layout_time_package, View.GONE);
			} else {
				
				holder.setVisibility(R.id.tv_no_package, View.GONE);
				// Only strategy code "1" is a count package; any other code, null included, is
				// shown as a time package.
				if (TextUtils.equals(item.getPaymentStrategyCode(), "1")) {//次数
					holder.setVisibility(R.id.layout_count_package, View.VISIBLE);
                    holder.setVisibility(R.id.layout_time_package, View.GONE);
                    holder.setText(R.id.tv_displayName, item.getDisplayName() + "：");
                    holder.setText(R.id.tv_left_count, item.getLeftedCount() + "");

					if (item.getCurrentCountPackageExpireTip() != null) {
						holder.setVisibility(R.id.layout_currentCountPackageExpireTip, View.VISIBLE);
						holder.setText(R.id.tv_currentCountPackageExpireTip, "（" + item.getCurrentCountPackageExpireTip() + "）");
					} else {
						holder.setVisibility(R.id.layout_currentCountPackageExpireTip, View.GONE);
					}
				} else {//包时
					holder.setVisibility(R.id.layout_count_package, View.GONE);
					holder.setVisibility(R.id.layout_time_package, View.VISIBLE);
					// The remaining count line needs a non-empty value that parses to zero or
					// more, so a negative value hides it.
					if (!TextUtils.isEmpty(item.getLeftedCount()) && SafeIntParser.parseIntOrZero(item.getLeftedCount()) >= 0) {
						holder.setVisibility(R.id.tv_time_left, View.VISIBLE);
						holder.setText(R.id.tv_time_left, "*本期剩余签署次数" + "  " + item.getLeftedCount() + "次");
					} else {
						holder.setVisibility(R.id.tv_time_left, View.GONE);
					}
					
					holder.setText(R.id.tv_displayName_2, item.getDisplayName() + "：");
					if (!TextUtils.isEmpty(item.getPaymentExpireTime())) {
						holder.setText(R.id.tv_payment_expire_time, item.getPaymentExpireTime() + "");
					} else {
						holder.setText(R.id.tv_payment_expire_time, "");
					}
					if (!TextUtils.isEmpty(item.getCurrentPackageExpireTime())) {
						holder.setVisibility(R.id.layout_current_expire_time, View.VISIBLE);
						holder.setText(R.id.tv_current_expire_time, item.getCurrentPackageExpireTime() + "");
					} else {
						holder.setVisibility(R.id.layout_current_expire_time, View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Recharge starts ChoicePayActivity with signetOwnerType "1" for personal or "2" for
	 * enterprise.
	 */
	@OnClick({R.id.layout_return, R.id.btn_chongzhi_personal, R.id.btn_chongzhi_company, R.id.tv_change_company})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_return:
				finish();
				break;
			case R.id.btn_chongzhi_personal:
				startActivity(new Intent(mActivity, ChoicePayActivity.class).putExtra("signetOwnerType", "1"));
				break;
			case R.id.btn_chongzhi_company:
				// selectedEntId can be null here when the account had no usable enterprise id.
				startActivity(new Intent(mActivity, ChoicePayActivity.class).putExtra("signetOwnerType", "2").putExtra("entId", selectedEntId));
				break;
			case R.id.tv_change_company:
				showEntChooser();
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(mActivity);
	}
	
	@Subscribe
	public void onEventUpdateData(UpdatePackageListEvent event) {
		if (event != null) {
			showLoading();
			loadPackages(selectedEntId);
		}
	}

	/**
	 * Lists the enterprises as single-choice items; picking one updates selectedEntId and the
	 * section title, then reloads.
	 */
	private void showEntChooser() {

		AlertDialog.Builder builder = new AlertDialog.Builder(PaySetMealActivity.this);
        builder.setTitle("选择企业");

		// A value of -1 leaves no item checked when selectedEntId matches no enterprise.
		int selectIndex = -1;
        String[] entNames = new String[entList.size()];
        for (int i = 0; i < entList.size(); i++) {
            HomeBean.DataBean.EntListBean entListBean = entList.get(i);
			String displayName = entListBean.getEntName();
            entNames[i] = displayName;
            // The id is compared in string form because selectedEntId is built by string
            // concatenation from getEntId.
            if (TextUtils.equals(selectedEntId, "" + entListBean.getEntId())) {
				selectIndex = i;
            }
        }
        builder.setSingleChoiceItems(entNames, selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {

                HomeBean.DataBean.EntListBean entListBean = entList.get(position);

                selectedEntId = "" + entListBean.getEntId();
                tv_title_ent_taocan.setText(entListBean.getEntName() + "套餐");

                // loadPackages clears the current rows at once, and loadSeq drops any reply still
                // pending for the previous enterprise.
                loadPackages(selectedEntId);

                dialog.dismiss();
            }
        });
        builder.create().show();
	}

}
