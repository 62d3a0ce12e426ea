/*
 * FragmentActivity base with the same layout, view binding, static network listener and background
 * tracking as BaseActivity, plus an initData hook for subclasses. On return from the background it
 * may redirect to a login screen and finish. That happens when a login state is stored but the
 * session is no longer valid. AuthedLoginActivity is used for login type "1" with at least one
 * saved account, LoginActivity otherwise.
 */
package com.example.xixin.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.example.xixin.BaseApplication;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.NetBroadcastReceiver;
import com.example.xixin.uitl.NetworkUtil;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.SessionUtil;
import com.example.xixin.uitl.UserSession;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements
		NetBroadcastReceiver.NetChangeListener {
	private String TAG = "BaseFragmentActivity";
	protected BaseApplication application;
	private long	lastBackPressTime	= 0;

	// 判断网络状态
	public static NetBroadcastReceiver.NetChangeListener netChangeListener;// 用于判断当前界面的，来刷新界面
	private int netType;
	public Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}
		ButterKnife.bind(this);
		application = BaseApplication.getInstance();
		netChangeListener = this;//当前界面
		inspectNet();
		initData(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if no newer activity has replaced it.
		if (netChangeListener == this) {
			netChangeListener = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化数据
	 * @param savedInstanceState 保存的状态
	 */
	protected void initData(Bundle savedInstanceState) {
		
	}

	/**
	 * 获取布局id
	 * 
	 * @return 返回0不设置布局
	 */
	protected int getLayoutId() {
		return 0;
	}


	/**
	 * 判断网络状态
	 */
	public boolean inspectNet() {
		// Unlike BaseActivity, an exception from NetworkUtil is not caught here and propagates to
		// onCreate.
		netType = NetworkUtil.getNetworkState(this);
		return isNetConnect();
	}

	/**
	 * 网络发生变化时
	 *
	 * @param netState 网络类型
	 */
	@Override
	public void onNetChange(int netState) {
		netType = netState;
		isNetConnect();
	}

	/**
	 * 整个应用程序在前台还是后台的判断方法
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!isAppOnForeground(this.getApplicationContext())) {
			Log.i(TAG, "从前台返回到后台");
			BaseApplication.setEnabled(false);
		}
	}

	/**
	 * 整个应用程序在前台还是后台的判断方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "BaseActivity - onResume");
		// The flag is cleared only by onStop when the app left the foreground, so this block runs
		// once per return.
		if (!BaseApplication.isEnabled()) {
			Log.i(TAG, "从后台返回到前台");
			redirectToLogin();
			MainActivity.backFromBackground = true;

			BaseApplication.setEnabled(true);
		}
	}

	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}
	private void redirectToLogin(){
		// Example: with login type "1" and two saved accounts, an expired session opens
		// AuthedLoginActivity; with type "2", or with no saved accounts, it opens LoginActivity.
		if (null != PrefUtil.getLoginState(getApplication()) && !SessionUtil.isSessionValid(this)) {
			if (TextUtils.equals(AccountUtils.getLoginType(),"1") && UserSession.getInstance(getApplicationContext()).getAccountCount() >= 1) {
				startActivity(new Intent(this, AuthedLoginActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			// Finishes this screen so back from the login screen does not return to it.
			finish();
		}
	}

	/**
	 * Same rule as BaseActivity: only TYPE_MOBILE and TYPE_WIFI count as connected.
	 */
	public boolean isNetConnect() { // 是否连接
		switch (netType) {
			case ConnectivityManager.TYPE_MOBILE:
				return true;
			case ConnectivityManager.TYPE_WIFI:
				return true;
			case -1:
				return false;
			default:
				break;
		}
		return false;
	}
}
