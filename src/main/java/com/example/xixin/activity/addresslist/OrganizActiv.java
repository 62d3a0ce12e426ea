/*
 * Lets the user browse the organization chart and pick an employee. A root "全公司" crumb starts the
 * breadcrumb path, and the list first shows top-level departments. Tapping a department appends it
 * to the path, loads its employees and swaps the list over to employee mode, which is tracked by
 * loaded. What tapping an employee then does depends on the "type" extra: confirm a transfer of a
 * flow task, account document, seal or contract; post an ApproveEvent; or open the employee's
 * details. Successful transfers post EventBus update events, then finish both this screen and
 * SelectPersonActivity.instance.
 */
package com.example.xixin.activity.addresslist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.newsealprocess.ApplyCommentActivity;
import com.example.xixin.activity.newsealprocess.ApproveEvent;
import com.example.xixin.activity.newsealprocess.SelectPersonActivity;
import com.example.xixin.adapter.DeptPathAdapter;
import com.example.xixin.adapter.addresslist.DeptAdapter;
import com.example.xixin.adapter.addresslist.PersonAdapter;
import com.example.xixin.baen.AddressOrganizBean;
import com.example.xixin.baen.QueryEmpListBean;
import com.example.xixin.baen.UpdateSealEvent;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserInfoUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ConfirmDialog;
import com.example.xixin.view.HorizontalListView;
import com.example.xixinaccount.bean.FinanceInfoProcessBaseBean;
import com.example.xixinaccount.bean.event.UpdateDataEvent;
import com.example.xixinaccount.bean.request.OperationBean;
import com.example.xixincontract.bean.ReturnTestBean;
import com.gj.base.lib.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrganizActiv extends BaseActivity implements AdapterView.OnItemClickListener {
	@BindView(R.id.listview)
	ListView listview;
	@BindView(R.id.img_back)
	ImageView img_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.img_right)
	ImageView img_right;

	/**
	 * Starts at 0, so list positions index deptList. The first employee response with a non-null
	 * body sets it to 1, after which positions index empList. Nothing in this class sets it back
	 * to 0.
	 */
	private int loaded = 0;//没进入子目录前 显示部门 进入后显示员工
	/**
	 * 列表
	 */
	private List<String> deptNames;
	ArrayList<AddressOrganizBean.DataBean> deptList;// 接收部门的数据
	DeptAdapter orgAdapter;// 部门适配器

	List<QueryEmpListBean.DataBean> empList;// 接收员工的数据
	PersonAdapter personAdapter;// 员工的适配器
	ConfirmDialog confirmDialog;
	/**
	 * Starts at 0, so the first request asks for top-level departments. Each department response
	 * overwrites it with the PId of the last department returned.
	 */
	long parentId = 0;// 部门的父项id
	/**
	 * Boxed value that loadEmpList unboxes, so it must be set before that call; both callers
	 * assign it first.
	 */
	Long deptId;// 具体部门的部门id
	int pageNo = 0;

	@BindView(R.id.flowLayout)
	HorizontalListView flowLayout;

	private DeptPathAdapter flowAdapter;
	/**
	 * Breadcrumb path shown in flowLayout. Index 0 is always the root crumb, names are unique
	 * because onItemClick skips duplicates, and after each update exactly one entry is checked.
	 */
	ArrayList<AddressOrganizBean.DataBean> selectedDepts;
	private List<String> pathNames;
	String currentDeptName;
	public int clickedPosition;
	/**
	 * Read from the "type" extra, defaulting to -1. Values 1 to 5 select the employee-tap actions
	 * in onItemClick; any other value opens PersonalInfoActivity.
	 */
	private int entryType;
	private String applyId;
	private Dialog progressDialog;
	private String activeEntId;
	private String entId;
	private String taskId;

	@Override
	protected int getLayoutId() {
		return R.layout.activ_organiz;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		tv_title.setText("按组织架构查看");
		entryType = getIntent().getIntExtra("type", -1);
		applyId = getIntent().getStringExtra("applyId");
		activeEntId = getIntent().getStringExtra("entId_active");
		taskId = getIntent().getStringExtra("taskId");
		this.entId = getIntent().getStringExtra("entId");
		// Created once here and reused; each transfer method shows it and both of its callbacks
		// dismiss it.
		progressDialog = DialogUtil.createLoadingDialog(this);
		listview.setOnItemClickListener(this);
		initList();
	}

	/**
	 * 初始化列表 以及适配器
	 */
	private void initList() {
		pathNames = new ArrayList<String>();
		deptList = new ArrayList<AddressOrganizBean.DataBean>();
		// 初始化流布局
		selectedDepts = new ArrayList<>();
		flowAdapter = new DeptPathAdapter(this);
		flowLayout.setAdapter(flowAdapter);
		// Synthetic root crumb with PId 0. Path clicks on it are ignored because they match on its
		// name.
		AddressOrganizBean.DataBean data = new AddressOrganizBean.DataBean();
		data.setDeptName("全公司");
		data.setIscheck(true);
		data.setPId(0);
		selectedDepts.add(data);
		flowAdapter.setData(selectedDepts);
		currentDeptName = data.getDeptName();
		pathNames.add(currentDeptName);
		deptNames = new ArrayList<>();

		// 部门
		orgAdapter = new DeptAdapter(OrganizActiv.this, deptList,
				R.layout.item_person_info);
		listview.setAdapter(orgAdapter);

		// parentId is still 0 here, so this requests the top level of the chart.
		loadDeptList(parentId);
		// 设置部门选择路径点击事件
		flowLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the root crumb does nothing, because it has no real department id to
				// load.
				if (!selectedDepts.get(position).getDeptName().equals("全公司")) {
					// 设定要加载的部门ID
					for (int i = 0; i < selectedDepts.size(); i++) {
						if (selectedDepts.get(i).getDeptName()
								.equals(selectedDepts.get(position).getDeptName())) {
							deptId = selectedDepts.get(i).getDeptId();
						}
					}
					// Employees are requested before the path is trimmed. Retrofit delivers the
					// response later on the main thread, so the trimming below finishes first.
					loadEmpList();// 加载部门员工
					// 删除position之后的数据
					for (int i = 0; i < selectedDepts.size(); i++) {
						if (selectedDepts.get(i).getDeptName()
								.equals(selectedDepts.get(position).getDeptName())) {
							while (selectedDepts.size() > i + 1) {
								selectedDepts.remove(i + 1);
							}
						}
					}
					// Only the tapped crumb stays checked; every earlier one is unchecked.
					selectedDepts.get(position).setIscheck(true);
					for (int i = 0; i < selectedDepts.size(); i++) {
						if (selectedDepts.get(i).ischeck() && i != position)
							selectedDepts.get(i).setIscheck(false);
					}
					flowAdapter.setData(selectedDepts);
				}
			}
		});
		// One dialog instance is reused; showTransferConfirm resets every field before each show.
		confirmDialog = new ConfirmDialog(this, getLayoutInflater());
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

	/**
	 * 请求网络加载部门数据 参数为部门父项id
	 */
	public void loadDeptList(long deptId) {
		// 部门
		RequestParams rp = new RequestParams();
		rp.setMethod("com.shuige.business.getDeptList");
		Log.e("Token:", UserSession.getInstance(this).getToken());
		// The signature covers the method, format, parent id, version, token and timestamp, and
		// the same rp values go into the request, so both sides sign identical inputs. The deptId
		// parameter here is the parent department id.
		String sig = SignUtil.signDeptList(rp.getMethod(), rp.getFormat(), deptId,
				rp.getVersion(), UserSession
						.getInstance(this).getToken(),
				rp.getTimestamp());
		HttpUtil
				.getmInstance(mcontext)
				.queryAddressOrganiz(rp.getMethod(), rp.getVersion(),
						rp.getTimestamp(),
						rp.getAppKey(), rp.getFormat(),sig,
						UserSession
								.getInstance(this).getToken(), deptId)
				.enqueue(new Callback<AddressOrganizBean>() {
					@Override
					public void onResponse(
							Call<AddressOrganizBean> call,
							Response<AddressOrganizBean> response) {
						// A null body or an empty data list is ignored silently, so the list keeps
						// what it already showed.
						if (response.body() != null) {
							if (response.body().getData() == null
									|| response.body().getData().size() == 0) {
								return;
							} else {
								// Rows are appended to deptList, which is the list orgAdapter was
								// built with, so notifyDataSetChanged is enough to redraw.
								for (int i = 0; i < response.body().getData()
										.size(); i++) {
									deptList.add(response.body().getData().get(i));
									deptNames.add(response.body().getData().get(i)
											.getDeptName());
									parentId = response.body().getData().get(i)
											.getPId();
								}
								orgAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(Call<AddressOrganizBean> call,
										  Throwable t) {
						// A network or parsing failure only shows a toast; the list is left
						// unchanged.
						showToast(getString(R.string.toastmsg));
					}
				});
	}

	/**
	 * 网络加载部门员工信息
	 */
	public void loadEmpList() {
		RequestParams rp = new RequestParams();
		rp.setMethod("com.shuige.business.getEmpList");
		// Unboxes deptId, so a call before any department has been chosen would throw.
		String sig = SignUtil.signEmpList(deptId.longValue(), rp.getMethod(), rp.getFormat(), rp.getVersion(),
				UserSession.getInstance(this).getToken(), rp.getTimestamp());
		HttpUtil
				.getmInstance(mcontext)
				.queryDeptEmployees(rp.getMethod(), rp.getVersion(),
						rp.getTimestamp(),
						rp.getAppKey(), rp.getFormat(),deptId.longValue(),sig,
						UserSession
								.getInstance(this).getToken())
				.enqueue(new Callback<QueryEmpListBean>() {
					@Override
					public void onResponse(
							Call<QueryEmpListBean> call,
							Response<QueryEmpListBean> response) {
						if (response.body() != null) {
							// Any non-null body switches to employee mode, even an empty one, so
							// later taps read from empList.
							loaded = 1;
							if (response.body().getData() == null
									|| response.body().getData().size() == 0) {
								// An empty result still gets a fresh empty adapter, which clears
								// the departments from the list.
								empList = new ArrayList<QueryEmpListBean.DataBean>();
								personAdapter = new PersonAdapter(OrganizActiv.this, empList,
										R.layout.item_person_info, OrganizActiv.this);
								listview.setAdapter(personAdapter);
							} else {
								// Each response builds a new list and a new adapter rather than
								// updating the old one, so a later response fully replaces the
								// earlier rows.
								empList = new ArrayList<QueryEmpListBean.DataBean>();
								for (int i = 0; i < response.body().getData()
										.size(); i++) {
									empList.add(response.body().getData().get(i));
								}
								personAdapter = new PersonAdapter(OrganizActiv.this, empList,
										R.layout.item_person_info, OrganizActiv.this);
								listview.setAdapter(personAdapter);
							}
						}
					}

					@Override
					public void onFailure(Call<QueryEmpListBean> call,
										  Throwable t) {
						showToast(getString(R.string.toastmsg));
					}
				});
	}

	/**
	 * 返回上一级列表
	 */
	@OnClick(R.id.img_back)
	public void over() {
		finish();// 关闭Activity，返回上一步
	}

	public void showTransferConfirm(final String userId) {

		// The shared dialog keeps settings from earlier uses, so every field is set again here.
		confirmDialog.setTitle("");
		confirmDialog.setMessage(Html.fromHtml("确定转交给该用户？"));
		confirmDialog.setCancelable(true);
		confirmDialog.setConfirmText("确定");
		confirmDialog.setCancelText("取消");
		// On confirm: type 3 transfers an account document, type 4 opens ApplyCommentActivity for
		// a seal comment, type 5 transfers a contract, and any other type, including 1, calls
		// transferFlow. Types 4 and 5 refuse a transfer to the signed-in user.
		confirmDialog.setOnConfirmListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (entryType == 3) {//转交票据
							transferAccount(userId);
						} else if (entryType == 4) {//转交印控
							if(userId.equals(UserInfoUtil.getUserInfo(OrganizActiv.this).getData().getUserId())){
								showToast("不能转交给当前用户");
							}else{
								Intent intent = new Intent(OrganizActiv.this,ApplyCommentActivity.class);
								intent.putExtra("commentType", 4);
								intent.putExtra("userId", userId);
								intent.putExtra("applyId", applyId);
								intent.putExtra("entId_active",activeEntId);
								// finish only schedules this screen to close, so startActivity on
								// the next line still launches the comment screen.
								finish();
								startActivity(intent);
							}
						} else if(entryType == 5){//转交合同
							if(userId.equals(UserInfoUtil.getUserInfo(OrganizActiv.this).getData().getUserId())){
								showToast("不能转交给当前用户");
							}else{
								transferContract(userId);
							}

						}else{
							transferFlow(userId);
						}
						// Runs after every branch, including a refused self-transfer.
						confirmDialog.dismiss();
					}
				});
		confirmDialog.setOnCancelListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						confirmDialog.dismiss();
					}
				});
		confirmDialog.show();
	}

	public void transferFlow(final String transferUserId) {
		progressDialog.show();
		RequestParams rp = new RequestParams(RequestParams.DEFAULT_API, true);
		rp.params.put("token", UserSession.getInstance(this).getToken());
		// Signs the method name, format, taskId, version, target user, timestamp and token; the
		// submit call below passes the same values.
		String sign = SignUtil.signTransfer("com.shuige.flow.transfer",
				rp.getFormat(), taskId,
				rp.getVersion(), transferUserId,
				rp.getTimestamp(), UserSession
						.getInstance(this).getToken());

		BaseTask  task = new BaseTask<>(this, HttpUtil
				.getmInstance(this)
				.submitTaskUser("com.shuige.flow.transfer", rp.getVersion(),
						"YOUR_APP_KEY", rp.getFormat(), rp.getTimestamp(),
						UserSession
								.getInstance(this).getToken(), taskId, transferUserId, sign));
		task.handleResponse(new BaseTask.ResponseListener() {
			@Override
			public void onSuccess(Object resultBean) {
				// On success the toast and dismiss run first, then UpdateSealEvent is posted. Then
				// both the picker and this screen close, so the user lands back on the screen that
				// started the picker.
				ToastUtils
						.show(OrganizActiv.this, "转交成功");
				progressDialog.dismiss();
				postSealUpdate();
				SelectPersonActivity.instance.finish();
				finish();
			}

			@Override
			public void onFail() {
				progressDialog.dismiss();
				ToastUtils
						.show(OrganizActiv.this, "转交失败");
			}
		});

	}
	private void transferContract(final String transferUserId) {
		progressDialog.show();
		RequestParams requestParams = new RequestParams(RequestParams.DEFAULT_API, true);
		// Every request field goes into the params map, which signParams turns into the signed map
		// sent to the contract service.
		requestParams.params.put("method",
				"com.shuige.flow.contractTaskTransfer");
		requestParams.params.put("token",
				UserSession.getInstance(OrganizActiv.this).getToken());
		requestParams.params.put("toUserId",transferUserId);
		requestParams.params.put("applyId",applyId);
		requestParams.params.put("entId",entId);
		Map<String, String> signedParams = SignUtil.signParams(requestParams.params);
		BaseTask task = new BaseTask<ReturnTestBean>(this, HttpUtil
				.get_Contract(this).contractTaskTransfer(signedParams)) ;
		task.handleResponse(new BaseTask.ResponseListener<ReturnTestBean>() {
			@Override
			public void onSuccess(ReturnTestBean resultBean) {
				progressDialog.dismiss();
				ToastHelper.getInstance().show(OrganizActiv.this, "转交成功");
				// Tagged "ContractDetail" so that subscribers to UpdateDataEvent can refresh the
				// contract detail view.
				EventBus.getDefault().post(new UpdateDataEvent("update", "ContractDetail",""));
				SelectPersonActivity.instance.finish();
				finish();
			}

			@Override
			public void onFail() {
				progressDialog.dismiss();
				ToastHelper.getInstance().show(OrganizActiv.this, "转交失败");
			}
		});
	}
	private void transferAccount(final String transferUserId) {
		progressDialog.show();
		OperationBean transferAccountBean = new OperationBean("1.0.0");
		// The account API receives taskId as its applyId, with the chosen user as the next
		// approver under the "changeAssign" operation.
		transferAccountBean.setApplyId(taskId);
		transferAccountBean.setNextApprover(transferUserId);
		transferAccountBean.setToken(UserSession
				.getInstance(this).getToken());
		BaseTask  task = new BaseTask<>(this, HttpUtil
				.get_Account(this)
				.operate("changeAssign",
						transferAccountBean, UserSession
								.getInstance(this).getToken()));
		task.handleResponse(new BaseTask.ResponseListener<FinanceInfoProcessBaseBean>() {
			@Override
			public void onSuccess(FinanceInfoProcessBaseBean resultBean) {
				progressDialog.dismiss();
				ToastHelper.getInstance().show(OrganizActiv.this, "转交成功");
				// Tagged "Detail", unlike the contract transfer's "ContractDetail".
				postDetailUpdate();
				SelectPersonActivity.instance.finish();
				finish();
			}

			@Override
			public void onFail() {
				progressDialog.dismiss();
				ToastUtils
						.show(OrganizActiv.this, "转交失败");
			}
		});
	}
	private void postSealUpdate() {
		EventBus.getDefault().post(new UpdateSealEvent());
	}

	private void postDetailUpdate() {
		EventBus.getDefault().post(new UpdateDataEvent("update", "Detail", ""));
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// In department mode, the tap both extends the path and loads that department's employees.
		if (loaded == 0) {// 初始化加载部门
			clickedPosition = position;
			boolean isNewDept = true;
			String deptName = deptList.get(position).getDeptName();
			// A department already on the path, matched by name, is not appended again; only the
			// employee load below repeats.
			for (int i = 0; i < selectedDepts.size(); i++) {
				if (deptName.equals(selectedDepts.get(i).getDeptName())) {
					isNewDept = false;
				}
			}
			if (isNewDept) {
				deptList.get(position).setIscheck(true);
				selectedDepts.add(deptList.get(position));
				// The new last entry stays checked and all others are unchecked. For example,
				// [全公司*] with a tap on a department named X becomes [全公司, X*].
				for (int i = 0; i < selectedDepts.size(); i++) {
					if (selectedDepts.get(i).ischeck() && i != selectedDepts.size() - 1)
						selectedDepts.get(i).setIscheck(false);
				}
			}
			flowAdapter.setData(selectedDepts);

			currentDeptName = deptList.get(position).getDeptName();
			deptId = deptList.get(position).getDeptId();
			loadEmpList();
		} else if(entryType == 1 || entryType == 3 || entryType == 4 || entryType == 5){
			showTransferConfirm(empList.get(position).getUserId());
		}else if(entryType == 2) {
			// Type 2 returns the chosen approver's id, name and mobile through EventBus, then
			// closes both the picker and this screen.
			EventBus.getDefault().post(new ApproveEvent(empList.get(position).getUserId(),
					empList.get(position).getUserName(), empList.get(position).getMobile()));
			SelectPersonActivity.instance.finish();
			finish();
		}else {// 点击的是 具体的员工个体 展示员工信息
			Intent  intent=new Intent(this,PersonalInfoActivity.class);
			intent.putExtra("bean",empList.get(position));
			// Opens the employee's details with request code 1; there is no onActivityResult
			// override here.
			startActivityForResult(intent, 1);
		}
	}
}
