/*
 * Drives the password login screen. Text and focus listeners keep the hint labels, underline
 * colours and login button in step with the two fields. A login tap checks the network, the
 * runtime phone-state permission and the field rules before login() posts a signed request. The
 * reply either stores the session and opens MainActivity, or, when the server reports no grant,
 * calls requestCaptcha() to send an SMS code and open InputCodeActivity. Stored NameLog names fill
 * the account drop-down, and loginType decides how the back key behaves.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.api.AppConfig;
import com.example.xixin.baen.CaptchaBean;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.HomeMenuUtil;
import com.example.xixin.view.EditTextWithDelete;
import com.gj.base.lib.util.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.itangqi.greendao.NameLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
	@BindView(R.id.tv_back)
	ImageView tvBack;
	@BindView(R.id.tv_welcome)
	TextView tvWelcome;
	@BindView(R.id.ic_head)
	CircleImageView icHead;
	@BindView(R.id.et_user)
	AutoCompleteTextView etUser;
	@BindView(R.id.tv_phone_desc)
	TextView tvPhoneDesc;
	@BindView(R.id.tv_phone_tip)
	TextView tvPhoneTip;
	@BindView(R.id.view_phone)
	View phoneView;
	@BindView(R.id.et_pwd)
	EditTextWithDelete etPwd;
	@BindView(R.id.tv_pwd_desc)
	TextView tvPwdDesc;
	@BindView(R.id.tv_pwd_tip)
	TextView tvPwdTip;
	@BindView(R.id.view_pwd)
	View pwdView;
	@BindView(R.id.iv_seen)
	ImageView ivSeen;
	@BindView(R.id.tv_login)
	TextView tvLogin;
	@BindView(R.id.tv_forget)
	TextView tvForget;
	@BindView(R.id.ll_anim)
	LinearLayout llAnim;
	@BindView(R.id.view_bg)
	View viewBg;
	/**
	 * Intent extra. "1" shows the back arrow and leaves the back key to the system; any other
	 * value, including a missing extra, hides the arrow and turns on the double-press exit in
	 * onKeyDown.
	 */
	private String loginType;
	/**
	 * Created in initViews. It is shown before the click-path login and dismissed in both login
	 * callbacks.
	 */
	Dialog loadingDialog;
	private ArrayList<String> history = new ArrayList<String>();

	// 这个绑定定义的字段,存放在数据库里面的用户名
	private ArrayAdapter<String> userAdapter;
	// 保存用户名的集合
	private List<String> names;
	/**
	 * Account records loaded in initViews. It stays null if loading throws, and login() then skips
	 * the record cleanup.
	 */
	private List<NameLog> nameLogs;
	/**
	 * Assigned and initialised in loadHeader before the first displayImage call.
	 */
	protected ImageLoader imageLoader;
	// 记录上次手机返回键退出的时间
	private long lastBackTime = 0;
	/**
	 * Built and started once in initViews to slide the form into place.
	 */
	private TranslateAnimation animation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		// Must run after setContentView and before initViews, because every @BindView field is
		// null until binding.
		ButterKnife.bind(this);
		initViews();
	}

	/**
	 * Wires the field listeners and reads loginType. It then prefills the account from the session
	 * or the stored records, sets up the suggestions and starts the entry animation. The setText
	 * calls further down fire the watchers registered here.
	 */
	public void initViews() {
		tvPhoneDesc.setVisibility(View.INVISIBLE);
		tvPwdDesc.setVisibility(View.INVISIBLE);
		// On every account edit with non-empty text, this shows the floating label, hides the
		// error tip, picks the underline colour from focus and clears any typed password. It then
		// enables login only when both trimmed fields are non-empty.
		etUser.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = etUser.getText().toString().trim();
				String pwd = etPwd.getText().toString().trim();
				if (!TextUtils.isEmpty(phone)) {
					tvPhoneDesc.setVisibility(View.VISIBLE);
					tvPhoneTip.setVisibility(View.GONE);
					if (!etUser.isFocused()) {
						phoneView.setBackgroundColor(Color.parseColor("#DDDDDD"));
					} else {
						phoneView.setBackgroundColor(Color.parseColor("#3D464D"));
					}
					if (!TextUtils.isEmpty(pwd)) {
						etPwd.setText("");
					}
				}
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
					tvLogin.setEnabled(false);
				} else {
					tvLogin.setEnabled(true);
				}
			}
		});
		// Gaining focus applies the focus colour only when no error tip is shown, so a red
		// underline from showError stays. Losing focus validates the account with the same
		// messages as validateInput, then restores the idle colour only if that left no tip
		// visible.
		etUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// 得到焦点
					if (tvPhoneTip.getVisibility() != View.VISIBLE) {
						phoneView.setBackgroundColor(Color.parseColor("#3D464D"));
					}
				} else {
					// 失去焦点
					String phone = etUser.getText().toString().trim();
					if (TextUtils.isEmpty(phone)) {
						showError(tvPhoneTip, phoneView, "手机号不能为空");
					} else if (!isValidPhone(phone)) {
						showError(tvPhoneTip, phoneView, "手机号格式有误，请重新输入");
					}
					if (tvPhoneTip.getVisibility() != View.VISIBLE) {
						phoneView.setBackgroundColor(Color.parseColor("#DDDDDD"));
					}
				}
			}
		});
		// The password field only recolours on focus changes; its rules are checked only in
		// validateInput.
		etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// 得到焦点
					if (tvPwdTip.getVisibility() != View.VISIBLE) {
						pwdView.setBackgroundColor(Color.parseColor("#3D464D"));
					}
				} else {
					// 失去焦点
					if (tvPwdTip.getVisibility() != View.VISIBLE) {
						pwdView.setBackgroundColor(Color.parseColor("#DDDDDD"));
					}
				}
			}
		});
		// Same label, tip and button handling as the account watcher, except that editing the
		// password never clears the other field.
		etPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String pwd = etPwd.getText().toString().trim();
				String phone = etUser.getText().toString().trim();
				if (!TextUtils.isEmpty(pwd)) {
					tvPwdDesc.setVisibility(View.VISIBLE);
					tvPwdTip.setVisibility(View.INVISIBLE);
					if (!etPwd.isFocused()) {
						pwdView.setBackgroundColor(Color.parseColor("#DDDDDD"));
					} else {
						pwdView.setBackgroundColor(Color.parseColor("#3D464D"));
					}
				}
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
					tvLogin.setEnabled(false);
				} else {
					tvLogin.setEnabled(true);
				}
			}
		});

		loginType = getIntent().getStringExtra("loginType");
		if (TextUtils.equals(loginType, "1")) {
			tvBack.setVisibility(View.VISIBLE);
		} else {
			tvBack.setVisibility(View.GONE);
		}

		// A remembered user name prefills the field, shows the background view and loads the
		// avatar. Without one, the app logo shows on a transparent background.
		String userName = UserSession.getInstance(this).getUserName();
		if (!TextUtils.isEmpty(userName)) {
			tvWelcome.setText("欢迎回来");
			etUser.setText(userName);
			etUser.setSelection(userName.length());
			viewBg.setVisibility(View.VISIBLE);
			loadHeader(icHead);
		} else {
			tvWelcome.setText("欢迎使用示例应用");
			viewBg.setVisibility(View.GONE);
			icHead.setImageResource(R.mipmap.ic_login_logo);
			icHead.setBackgroundColor(Color.TRANSPARENT);
		}
		loadingDialog = DialogUtil.createLoadingDialog(this);
		history.add(userName);
		// Loading stored records is best-effort: any exception leaves nameLogs null, which skips
		// the whole drop-down setup below.
		try {
			HomeMenuUtil.init(this);
			nameLogs = HomeMenuUtil.getNameLogs();
		} catch (Exception e) {
		}
		// 将用户名的值放在集合中
		if (nameLogs != null) {
			names = new ArrayList<>();
			for (NameLog nameLog : nameLogs) {
				names.add(nameLog.getName());
			}
			// The last record's name replaces any session name set above. With records named a
			// then b, the field shows b.
			if (names.size() > 0) {
				etUser.setText(names.get(names.size() - 1));
			}
			// The adapter gets an array copy of the names. An empty record list gives a working
			// adapter with no suggestions.
			String[] data = names.toArray(new String[names.size()]);
			userAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
			etUser.setAdapter(userAdapter);
		}

		// Moves the form from 80 pixels below its place to its place over 1.5 s. The interpolator
		// pulls back first and overshoots before settling, and fill-after keeps the final
		// position.
		animation = new TranslateAnimation(0, 0, 80, 0);
		animation.setDuration(1500);
		animation.setFillAfter(true); //  ture:图片停在动画结束位置
		animation.setInterpolator(new AnticipateOvershootInterpolator());

		llAnim.startAnimation(animation);
	}

	/**
	 * Shows msg as a long toast using the custom toast_act layout, placed at the bottom and raised
	 * by 200 pixels. Server replies and login errors go through here.
	 */
	public void showToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);// 建立一个toast提示
		View layout = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.toast_act, (ViewGroup) this.findViewById(R.id.toast_layout_root));
		TextView title = (TextView) layout.findViewById(R.id.text);
		title.setText(msg);// 设置toast文本text
		toast.setDuration(Toast.LENGTH_LONG);// 显示时间
		toast.setView(layout);// toast视图;
		toast.setGravity(Gravity.BOTTOM, 0, 200);// toast位置
		toast.show();// 显示toast
	}

	/**
	 * Reached only from the Android 6+ click path. Without READ_PHONE_STATE it requests the
	 * permission with request code 2 and stops; the login then resumes in
	 * onPhoneStatePermissionResult. With the permission, it validates, shows the loading dialog
	 * and logs in.
	 */
	public void attemptLogin() {
		int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
			ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
		} else {
			if (validateInput()) {
				loadingDialog.show();
				login(this, etUser.getText().toString().trim(), etPwd.getText().toString().trim(), nameLogs);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		onPhoneStatePermissionResult(requestCode, grantResults);
	}

	/**
	 * Acts only on request code 2 from attemptLogin. An empty result array ends the flow with no
	 * login; any non-empty result revalidates and logs in.
	 */
	private void onPhoneStatePermissionResult(int requestCode, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					// permission granted or denied; getImei() falls back when denied
					if (validateInput()) {
						login(this, etUser.getText().toString().trim(), etPwd.getText().toString().trim(), nameLogs);
					}
				}
				return;
			}
		}
	}

	/**
	 * Puts the account, password, method name, device model, the getImei() value and appType "0"
	 * into the map, signs it with SignUtil.signParams and posts it asynchronously. equipmentCode
	 * is added only when a stored one exists. The activity argument supplies the HTTP instance,
	 * session and navigation, while the dialog and toasts use this activity.
	 */
	public void login(Activity activity, final String mobile, final String password, final List<NameLog> nameLogs) {
		String equipmentCode = PrefUtil.getEquipmentCode(this);
		String equipmentType = android.os.Build.MODEL;

		RequestParams requestParams = new RequestParams();
		requestParams.getParams().put("mobile", mobile);
		requestParams.getParams().put("method", "com.shuige.user.login");
		requestParams.getParams().put("password", password);
		if (!TextUtils.isEmpty(equipmentCode)) {
			requestParams.getParams().put("equipmentCode", equipmentCode);
		}
		requestParams.getParams().put("equipmentType", equipmentType);
		requestParams.getParams().put("equipmentImei", getImei());
		requestParams.getParams().put("appType", "0");

		Map<String, String> signature = SignUtil.signParams(requestParams.getParams());
		// 开始登录

		Call<LoginBean> call = HttpUtil.getmInstance(activity).login(signature);
		call.enqueue(new Callback<LoginBean>() {
			@Override
			public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
				// Dismissed first, so the dialog closes on every server reply whatever its
				// content.
				loadingDialog.dismiss();
				if (response.body() == null) {
					showToast("数据异常");
				} else {
					HomeMenuUtil.init(LoginActivity.this);
					// Three outcomes: data with a grant stores the session and enters the app;
					// data without a grant goes to SMS verification; no data shows the server
					// message.
					if (response.body().getData() != null && response.body().getData().isHasGrant()) {
						UserSession.getInstance(activity).setUserName(mobile);
						UserSession.getInstance(activity).setPassword(password);
						String token = response.body().getData().getToken();
						String userType = response.body().getData().getUserType();
						Log.e("TOKEN:", "userType=" + userType + ",userName:" + response.body().getData().getUserName());
						UserSession.getInstance(activity).setToken(token);

						BaseApplication.setCurrentFormId(userType);
						BaseApplication.contractPath = mobile;
						BaseApplication.sealPath = password;
						// Every stored record whose name equals this mobile is deleted before
						// saveNameLog(mobile) below writes it again.
						if (nameLogs != null) {
							for (int i = 0; i < nameLogs.size(); i++) {

								if (mobile.equals(nameLogs.get(i).getName())) {
									HomeMenuUtil.deleteNameLog(nameLogs.get(i).getId());
								}
							}
						}

						// The login time is saved as local time formatted as year-month-day
						// hours:minutes:seconds.
						SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = new Date(System.currentTimeMillis());
						PrefUtil.saveLoginTime(activity, sdf1.format(date));

						HomeMenuUtil.saveNameLog(mobile);
						PrefUtil.saveUserName(activity, response.body().getData().getUserName());

						PrefUtil.saveLoginInfo(activity, response.body());
						Intent mainIntent = new Intent(activity, MainActivity.class);
						activity.startActivity(mainIntent);
						// Finishing removes the login screen, so back from MainActivity does not
						// return here.
						activity.finish();
					} else if (response.body().getData() != null && !response.body().getData().isHasGrant()) {
						// A password match without a grant needs an SMS code. hasEnt is forwarded
						// to the code screen.
						requestCaptcha(mobile, password, response.body().getData().isHasEnt());
					} else {
						if (response.body().getMsg() == null) {
							showToast("登录失败");
						} else if (response.body().getMsg().equals("请求已过期")) {
							showToast("登录失败，你的系统时间不准确，请设置");
							Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
							activity.startActivity(intent);
						} else {
							Log.e("TAG:", "登录失败");
							showToast("登录失败，" + response.body().getMsg());
						}
					}
				}
			}

			@Override
			public void onFailure(Call<LoginBean> call, Throwable t) {
				// Skips the dialog and toast when the activity is already finishing.
				if (!isFinishing()) {
					loadingDialog.dismiss();
					showToast("登录失败，请稍后重试");
				}
			}
		});
	}

	/**
	 * Builds default-type params and signs method, mobile, nonce, timestamp and the current sign,
	 * then replaces the sign with the result. The fields are sent one by one. Code "0" opens
	 * InputCodeActivity with type "2", phone, pwd and hasEnt; any other code toasts the server
	 * message.
	 */
	private void requestCaptcha(final String mobile, final String pwd, final boolean hasEnt) {
		RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE, true);
		String method = "com.shuige.message.getCaptcha";
		String signature = SignUtil.sign(method, mobile, params.getNonce(), params.getTimestamp(), params.getSign());
		params.setSign(signature);

		Call<CaptchaBean> call = HttpUtil.getmInstance(this)
				.sendCaptcha(method, params.getVersion(), params.getTimestamp(), params.getAppKey(),
						params.getFormat(), params.getSign(), mobile);
		call.enqueue(new Callback<CaptchaBean>() {
			@Override
			public void onResponse(Call<CaptchaBean> call, Response<CaptchaBean> response) {
				if (response.body() == null) {
					showToast("数据异常");
				} else if ("0".equals(response.body().getCode())) {
					Intent intent = new Intent(LoginActivity.this, InputCodeActivity.class);
					intent.putExtra("phone", mobile);
					intent.putExtra("type", "2");
					intent.putExtra("pwd", pwd);
					intent.putExtra("hasEnt", hasEnt);
					startActivity(intent);
				} else {
					showToast(response.body().getMsg());
				}
			}

			@Override
			public void onFailure(Call<CaptchaBean> call, Throwable t) {
				showToast("获取短信验证码失败");
			}
		});
	}

	/**
	 * Uses the telephony device id only when READ_PHONE_STATE is granted, since getDeviceId
	 * requires it. Without the permission, or when the id is null, it falls back to the id stored
	 * by PrefUtil.
	 */
	private String getImei() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imei;
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			imei = PrefUtil.getDeviceId(this);
		} else {
			imei = telephonyManager.getDeviceId() == null ? PrefUtil.getDeviceId(this) : telephonyManager.getDeviceId();
		}
		return imei;
	}

	/**
	 * Rules run in order and stop at the first failure, so each call sets at most one message:
	 * empty phone, phone format, empty password, length 6 to 16 inclusive, spaces, then the
	 * character rule. Because pwd is trimmed, containsSpace sees only inner spaces: "ab cdef"
	 * fails, but " abcdef " is checked as "abcdef".
	 */
	public boolean validateInput() {
		boolean valid = true;
		String phone = etUser.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			valid = false;
			showError(tvPhoneTip, phoneView, "手机号不能为空");
		} else if (!isValidPhone(phone)) {
			valid = false;
			showError(tvPhoneTip, phoneView, "手机号格式有误，请重新输入");
		} else if (TextUtils.isEmpty(pwd)) {
			valid = false;
			showError(tvPwdTip, pwdView, "密码不能为空");
		} else if (pwd.length() < 6) {
			valid = false;
			showError(tvPwdTip, pwdView, "密码长度不能少于6位");
		} else if (pwd.length() > 16) {
			valid = false;
			showError(tvPwdTip, pwdView, "密码长度不能大于16位");
		} else if (containsSpace(pwd)) {
			valid = false;
			showError(tvPwdTip, pwdView, "登录密码不能包含空格");
		} else if (isNotAlphanumeric(pwd)) {
			valid = false;
			showError(tvPwdTip, pwdView, "密码必须是数字、字母或符号组合");
		}
		return valid;
	}

	/**
	 * Sets the tip text and paints the underline in the error colour. The focus listeners leave
	 * this colour alone while the tip is visible, and the text watchers hide the tip on the next
	 * non-empty edit.
	 */
	public void showError(TextView textView, View view, String hintMsg) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(hintMsg);
		view.setBackgroundColor(Color.parseColor("#D75440"));
	}

	/**
	 * 密码是否包含空格
	 */
	public boolean containsSpace(String password) {
		return password.contains(" ");
	}

	/**
	 * Returns false as soon as s contains one word character (letter, digit or underscore). Only
	 * strings made entirely of other characters, such as "!@#$%^", return true.
	 */
	public boolean isNotAlphanumeric(String s) {
		Pattern p = Pattern.compile(".*\\w.*");
		Matcher m = p.matcher(s);
		if (m.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Loads the avatar from AppConfig.imageBaseUrl plus the session head path, or
	 * BaseApplication.filePath when that path is null, with the session token as a query
	 * parameter. The same placeholder shows while loading, for an empty URI and on failure. Images
	 * are cached in memory and on disk as RGB_565.
	 */
	public void loadHeader(CircleImageView imageView) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_user_header)
				.showImageForEmptyUri(R.drawable.bg_user_header)
				.showImageOnFail(R.drawable.bg_user_header)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		if (UserSession.getInstance(this).getHeadPath() != null) {
			imageLoader.displayImage(AppConfig.imageBaseUrl + UserSession.getInstance(getApplicationContext()).getHeadPath() + "?token=" + (UserSession.getInstance(this).getToken())
					, imageView, options);
		} else {
			imageLoader.displayImage(AppConfig.imageBaseUrl + BaseApplication.filePath + "?token=" + (UserSession.getInstance(this).getToken())
					, imageView, options);
		}
	}

	@OnClick({R.id.tv_back, R.id.tv_reg, R.id.iv_seen, R.id.tv_forget, R.id.tv_login, R.id.tv_login_code})
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.tv_back:
				finish();
				break;

			case R.id.tv_reg:
				startActivity(new Intent(this, RegisterNewActivity.class));
				break;
			case R.id.iv_seen:
				// Toggles between hidden and visible password. Any input type other than the exact
				// hidden combination switches to hidden. The cursor is put back at the end after
				// each type change.
				if (etPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
					etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ivSeen.setImageResource(R.mipmap.pw_visible);
					etPwd.setSelection(etPwd.getText().length());
				} else {
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ivSeen.setImageResource(R.mipmap.pw_disvisible);
					etPwd.setSelection(etPwd.getText().length());
				}
				break;
			case R.id.tv_forget:
				startActivity(new Intent(this, ChangePwdActivity1.class));
				break;
			case R.id.tv_login:
				if (NetworkUtil.getInstance(this).isConnected()) {
					// Takes the major version from the release string. "8.1.0" gives 8 and goes
					// through attemptLogin's runtime permission check; "5.1" gives 5 and validates
					// and logs in directly.
					String release = Build.VERSION.RELEASE;
					String[] ver = release.split("\\.");
					if (Integer.parseInt(ver[0]) >= 6) {
						attemptLogin();
					} else {
						if (validateInput()) {
							loadingDialog.show();
							login(this, etUser.getText().toString().trim(), etPwd.getText().toString().trim(), nameLogs);
						}
					}
				} else {
					Toast.makeText(this, "无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.tv_login_code:
				// 切换验证码登录
				startActivity(new Intent(this, LoginByCodeActivity.class));
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Applies only when loginType is not "1". A press more than 2000 ms after the last
		// recorded one shows the hint and records the time; a press within that window opens the
		// home screen without finishing this activity. Presses at 0 and 1500 ms go home; at 0 and
		// 2500 ms the second press only shows the hint again.
		if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.equals(loginType, "1")) {
			if ((System.currentTimeMillis() - lastBackTime) > 2 * 1000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean isValidPhone(String phoneNumber) throws PatternSyntaxException {
		String telRegex = "^(1[0-9][0-9]\\d{8}$)";   // 以 1 开头的 11 位数字

		// Example: "1" followed by ten zeros matches. Ten digits, or eleven digits starting with
		// 2, do not match. Callers pass trimmed text.
		return Pattern.compile(telRegex).matcher(phoneNumber).matches();
	}
}
