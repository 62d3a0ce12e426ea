/*
 * Base for activities that sets the layout from getLayoutId, binds views, registers itself as the
 * static network listener and loads saved credentials in init. BaseApplication's enabled flag
 * tracks background state: onStop clears it when no foreground process of this package remains.
 * The next onResume that finds it cleared refreshes the weather, opens any pending upload and
 * checks the token, then sets it again. checktoken sends a signed token check, then stores the new
 * token, logs in again with the saved credentials, or sends the user to LoginActivity.
 * permission() requests storage, phone and location access and checks the token once these are
 * granted.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.AppConfig;
import com.example.xixin.api.ApiService;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.activity.uploadfile.UploadSealFile;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.baen.WeatherHFBean;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AutoLoginUtil;
import com.example.xixin.uitl.NetBroadcastReceiver;
import com.example.xixin.uitl.NetworkUtil;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.gj.base.lib.converter.ResponseConverterFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class BaseActivity extends AppCompatActivity implements
		NetBroadcastReceiver.NetChangeListener {
	protected BaseApplication application;
private 	String TAG="BaseActivity";
	// 判断网络状态
	public static NetBroadcastReceiver.NetChangeListener netChangeListener;// 用于判断当前界面的，来刷新界面
	/**
	 * Last network type, from NetworkUtil or onNetChange; isNetConnect reads it to decide whether
	 * the device is connected.
	 */
	private int netType;
	public Context mcontext;
	/**
	 * Filled by init from UserSession; checktoken's automatic re-login uses them, and they stay
	 * null when nothing is stored or a subclass overrides init without calling super.
	 */
	private String user, pwd;
	
	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView for the no-title feature to apply.
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}
		ButterKnife.bind(this);
		application = BaseApplication.getInstance();
		mcontext = this;
		// The static listener holds the most recently created activity until it is destroyed;
		// each onCreate replaces it.
		netChangeListener = this;//当前界面
		inspectNet();
		// init runs last, after the listener is registered and the network is checked; subclasses
		// that override it must call super to load user and pwd.
		init(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, since a later activity's onCreate may have
		// replaced it.
		if (netChangeListener == this) {
			netChangeListener = null;
		}
		super.onDestroy();
	}

	protected void init(Bundle savedInstanceState) {
		if (UserSession.getInstance(mcontext).getUserName() != null) {
			user = UserSession.getInstance(mcontext).getUserName();
		}
		if (UserSession.getInstance(mcontext).getPassword() != null) {
			pwd = UserSession.getInstance(mcontext).getPassword();
		}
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
		// An exception leaves netType at its previous value, initially 0, which counts as
		// connected.
		try {
			netType = NetworkUtil.getNetworkState(this);
		} catch (Exception e) {
		}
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
		// Stores the new type so later isNetConnect calls see it.
		isNetConnect();
	}

	/**
	 * 整个应用程序在前台还是后台的判断方法
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// When another activity of the app takes over, the process is still foreground and the
		// flag stays set; only a real move to the background clears it.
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
		// Runs once per return from the background, because the flag is set again at the end of
		// this block.
		if (!BaseApplication.isEnabled()) {
			Log.i(TAG, "从后台返回到前台");
			if (PrefUtil.getCity(this) != null) {
				getWeather(PrefUtil.getCity(this));
			}
			//有待上传的文件则跳转到上传页面
			if (PrefUtil.getUploadFilePath(this) != null
					&& !PrefUtil.getUploadFilePath(this).equals("")) {
				String applyId = PrefUtil.getUploadFilePath(this);
				// The stored value is cleared before the upload screen starts, so the same pending
				// id opens that screen only once.
				PrefUtil.setUploadFilePath(this, null);
				Intent intent = new Intent(getBaseContext(), UploadSealFile.class);
				intent.putExtra("applyId", applyId);

				// NEW_TASK is needed because the intent is started from the application context,
				// not from this activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getApplication().startActivity(intent);
			}
			if (null != PrefUtil.getLoginState(getApplication())) {
				checktoken();
			}

			MainActivity.backFromBackground = true;
			BaseApplication.setEnabled(true);
		}
	}

	/**
	 * All four permissions must already be granted before the token is checked; otherwise five
	 * permissions, including READ_EXTERNAL_STORAGE, are requested under request code 2, which
	 * doNext matches.
	 */
	public void permission() {
		/*
		 * 先去判断是否进行了权限配置
		 */
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat
						.checkSelfPermission(
								this,
								Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

			if (null != PrefUtil.getLoginState(getApplication())) {
				checktoken();
			}
		} else {
			/*
			 * 没有授权则请求权限
			 */
			ActivityCompat
					.requestPermissions(
							this,
							new String[] {
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.READ_PHONE_STATE,
									Manifest.permission.ACCESS_COARSE_LOCATION,
									Manifest.permission.ACCESS_FINE_LOCATION },
							2);
			ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.READ_CONTACTS);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode, grantResults);
	}

	private void doNext(int requestCode, int[] grantResults) {

		if (requestCode == 2) {

			/*
			 * 如果用户授予此权限
			 */
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				if (null != PrefUtil.getLoginState(getApplication())) {
					checktoken();
				}
			} else {
				/*
				 * 用户拒绝授权则关闭页面
				 */
				finish();

			}
		}

	}

	/**
	 * True only when a process named exactly like the package has foreground importance; a null
	 * process list gives false.
	 */
	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	public void checktoken() {

		RequestParams rp = new RequestParams();
		String token = UserSession.getInstance(getApplication()).getToken();
		rp.setMethod("com.shuige.user.checkToken");
		// The signature covers the app key, timestamp, version and format from RequestParams plus
		// the current token.
		String sign = SignUtil.getSign(rp.getAppKey(), rp.getTimestamp(), rp.getVersion(), rp.getFormat(), token);
		HttpUtil	.getmInstance(mcontext).loginUser(
				rp.getMethod(), rp.getVersion(), rp.getTimestamp(), rp.getAppKey(), token, rp.getFormat(), sign)
				.enqueue(new Callback<LoginBean>() {

					@Override
					public void onResponse(Call<LoginBean> call,
							Response<LoginBean> response) {
						// judge returns true when it has already handled the response (redirect or
						// re-login); false means body, code and data are all non-null.
						boolean jude = judge(response);
						if (!jude) {
							// A returned token replaces the stored one, and the check time is
							// saved as "yyyy-MM-dd HH:mm:ss". With no token, the user is logged in
							// again with the saved credentials.
							if (response.body().getData().getToken() != null) {
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								Date date = new Date(System.currentTimeMillis());
								PrefUtil.setTokenCheckTime(BaseActivity.this,
										simpleDateFormat.format(date));
								UserSession.getInstance(BaseActivity.this).setToken(
										response.body().getData().getToken());
							} else {
								AutoLoginUtil.autoLogin(BaseActivity.this, user, pwd, null,
										false);
							}
						}

					}

					@Override
					public void onFailure(Call<LoginBean> call, Throwable t) {
						// No toast once the activity is finishing.
						if (!isFinishing()) {
							showToast(getString(R.string.toastmsg));
						}
					}
				});
	}

	/**
	 * A null body or null code opens LoginActivity and finishes this activity; a null data field
	 * triggers an automatic re-login. The value of the code is not checked.
	 */
	private boolean judge(Response<LoginBean> response) {
		if (null == response.body()) {
			startActivity(new Intent(this,
					LoginActivity.class));
			finish();
			return true;
		} else if (null == response.body().getCode()) {
			startActivity(new Intent(this,
					LoginActivity.class));
			finish();
			return true;
		} else if (null == response.body().getData()) {

			AutoLoginUtil.autoLogin(BaseActivity.this, user, pwd, null, false);
			return true;
		}
		return false;
	}

	/**
	 * TYPE_MOBILE (0) and TYPE_WIFI (1) count as connected; -1 and every other type, such as
	 * ethernet, count as disconnected.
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

	public void getWeather(String cityname) {
		// Retrofit tries converter factories in order; the scalars factory handles only strings
		// and primitives, so WeatherHFBean responses fall through to ResponseConverterFactory.
		Retrofit retrofit = new Retrofit.Builder().baseUrl(
				AppConfig.weatherApiBase).addConverterFactory(
				ScalarsConverterFactory.create()).addConverterFactory(
				ResponseConverterFactory.create()).build();
		ApiService api = retrofit.create(ApiService.class);
		Call<WeatherHFBean> call = api.queryWeather(cityname,AppConfig.weatherApiKey);
		call.enqueue(new Callback<WeatherHFBean>() {
			@Override
			public void onResponse(Call<WeatherHFBean> call,
					Response<WeatherHFBean> response) {

				// Every level is null-checked before use, and only the first HeWeather5 entry is
				// read.
				if (null != response && null != response.body()) {
					if (null != response.body().getHeWeather5()) {
						if (response.body().getHeWeather5().size() > 0) {
							if (null != response.body().getHeWeather5().get(0)
									.getNow()) {
								if (null != response.body().getHeWeather5()
										.get(0).getNow().getCond()) {
									if (null != response.body()
											.getHeWeather5().get(0).getNow()
											.getCond().getCode()) {
										// Example: condition code "100" stores the icon URL ending
										// in "/100.png".
										String url = "https://cdn.heweather.com/cond_icon/"
												+ response.body()
														.getHeWeather5().get(0)
														.getNow().getCond()
														.getCode() + ".png";
										PrefUtil.setWeatherIcon(BaseActivity.this,
												url);
									}
								}

								if (null != response.body().getHeWeather5()
										.get(0).getNow().getTmp()) {
									// An empty temperature string is skipped; "25" is stored as
									// "25℃" and HomePageFrg.weatherChanged is raised.
									if (!"".equals(response.body()
											.getHeWeather5().get(0).getNow()
											.getTmp())) {
										String tmp = response.body()
												.getHeWeather5().get(0)
												.getNow().getTmp()
												+ "℃";
										PrefUtil.setTemperature(BaseActivity.this, tmp);
										HomePageFrg.weatherChanged = true;
									}
								}
							}

						}

					}
				}

			}

			@Override
			public void onFailure(Call<WeatherHFBean> call, Throwable e) {

				// A failed weather request changes nothing; stored weather values stay as they
				// were.
				if (!isFinishing()) {

				}
			}

		});

	}

}
