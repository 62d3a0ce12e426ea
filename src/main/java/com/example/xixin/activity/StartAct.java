/*
 * Splash screen that prepares app-wide services and then decides which screen comes next. On
 * create it seeds a device id and the default home menu, then runs NetworkCheckTask in the
 * background, which measures the clock offset against a server and reads a persisted launch flag.
 * The task's result starts a one-second timer whose message reaches the handler. The handler
 * routes to the guide, the permission check, a token check or a login screen. checktoken validates
 * the stored token and opens MainActivity, falls back to AutoLoginUtil, or clears the stored login
 * and opens a login screen.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.AppConfig;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.server.DemoIntentService;
import com.example.xixin.server.DemoPushService;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.NetworkUtil2;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.AutoLoginUtil;
import com.example.xixin.uitl.HomeMenuUtil;
import com.example.xixin.uitl.DateFormatter;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartAct extends BaseActivity {
    /**
     * Built in init with memory and disk caching, RGB_565 bitmaps (2 bytes per pixel instead of 4
     * for ARGB_8888) and power-of-two subsampling.
     */
    DisplayImageOptions imageOptions;
    /**
     * Each check result creates a new one, and its task cancels the timer from inside run, so each
     * timer fires once.
     */
    Timer timer;
    /**
     * Cached in init from UserSession and passed to AutoLoginUtil whenever the token can't be
     * confirmed; either stays null when the session holds none.
     */
    private String savedLoginName;
    private String savedPassword;

    // decides where to go once the splash delay has passed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is sent only for check result 0, which is the first online launch; message
            // 0 is sent for result 1.
            if (msg.what == 1) {
                // the first launch shows the guide, which leads to the login
                startActivity(new Intent(StartAct.this, LoadActivity.class));
                finish();
            } else if (Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) >= 6) {
                permission();
            } else if (PrefUtil.getLoginState(getApplication()) != null) {
                if (!"".equals(PrefUtil.getTokenCheckTime(mcontext))) {
                    try {
                        // Same pattern as the time stored in checktoken, so daysBetween compares
                        // two strings in one format.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        // check the token again when the last check is a week or more ago
                        if (DateFormatter.daysBetween(PrefUtil.getTokenCheckTime(mcontext), sdf.format(date)) >= 7) {
                            checktoken();
                        } else {
                            startActivity(new Intent(StartAct.this, MainActivity.class));
                            finish();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A stored time that daysBetween cannot parse falls back to logging in
                        // again with the cached credentials.
                        AutoLoginUtil.autoLogin(StartAct.this, savedLoginName, savedPassword, null, true);
                    }
                } else {
                    // An empty check time is what checktoken's failure path writes, so this
                    // session is treated as signed out. The login screen depends on the login
                    // type: type "1" with at least one stored account opens AuthedLoginActivity,
                    // otherwise LoginActivity.
                    if (TextUtils.equals(AccountUtils.getLoginType(), "1")
                            && UserSession.getInstance(StartAct.this).getAccountCount() >= 1) {
                        startActivity(new Intent(StartAct.this, AuthedLoginActivity.class));
                    } else {
                        startActivity(new Intent(StartAct.this, LoginActivity.class));
                    }
                    finish();
                }
            } else {
                // With no stored login, a user who has not yet seen LoginStartAct is sent there
                // before either login screen.
                if (!PrefUtil.hasSeenLoginStart()) {
                    startActivity(new Intent(StartAct.this, LoginStartAct.class));
                } else if (TextUtils.equals(AccountUtils.getLoginType(), "1")
                        && UserSession.getInstance(StartAct.this).getAccountCount() >= 1) {
                    startActivity(new Intent(StartAct.this, AuthedLoginActivity.class));
                } else {
                    startActivity(new Intent(StartAct.this, LoginActivity.class));
                }
                finish();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.start_act;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // ShareSDK is set up only when isMainProcess reports that this is not the app's main
        // process.
        if (!isMainProcess()) {
            ShareSDK.initSDK(getApplicationContext());
        }
        if (TextUtils.isEmpty(PrefUtil.getDeviceId(StartAct.this))) {

            // Created once and persisted, so later launches find it non-empty and keep it; a
            // random UUID with its four hyphens removed leaves 32 hex characters.
            String udid = UUID.randomUUID().toString().replaceAll("-", "");
            PrefUtil.setDeviceId(StartAct.this, udid);

        }
        // Registers the push service and the intent service that receives push events, both on the
        // application context so they outlive this short-lived activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);

        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        // Pairs with the onResume and onPause calls that report this screen's sessions to
        // analytics.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        if (UserSession.getInstance(mcontext).getUserName() != null) {
            savedLoginName = UserSession.getInstance(mcontext).getUserName();
        }
        if (UserSession.getInstance(mcontext).getPassword() != null) {
            savedPassword = UserSession.getInstance(mcontext).getPassword();
        }
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();


        // When an existing task is only brought to the front, this splash finishes at once instead
        // of running the checks and routing a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // An AsyncTask instance can be executed once only, so each retry creates a new
            // NetworkCheckTask.
            NetworkCheckTask task = new NetworkCheckTask();
            task.execute();
            // Runs on the main thread while the network check runs in the background.
            initHomeMenu();
        }
    }

    public void initHomeMenu() {
        HomeMenuUtil.init(mcontext);

        // Defaults are added only to an empty menu, so items already loaded by HomeMenuUtil.init
        // are kept; ids run from "1" to "21", all with empty titles.
        if (HomeMenuUtil.getMenuItems().size() == 0) {
            HomeMenuUtil.addMenuItem("1", "", R.mipmap.home_logo);
            HomeMenuUtil.addMenuItem("2", "", R.mipmap.home_xidu);
            HomeMenuUtil.addMenuItem("3", "", R.mipmap.home_loc);
            HomeMenuUtil.addMenuItem("4", "", R.mipmap.home_fp);
            HomeMenuUtil.addMenuItem("5", "", R.mipmap.home_xhzd);
            HomeMenuUtil.addMenuItem("6", "", R.mipmap.home_eml);
            HomeMenuUtil.addMenuItem("7", "", R.mipmap.home_zd);
            HomeMenuUtil.addMenuItem("8", "", R.mipmap.home_laction);
            HomeMenuUtil.addMenuItem("9", "", R.mipmap.home_myhy);
            HomeMenuUtil.addMenuItem("10", "", R.mipmap.home_txl);
            HomeMenuUtil.addMenuItem("11", "", R.mipmap.home_tp);
            HomeMenuUtil.addMenuItem("12", "", R.mipmap.ic_sq);
            HomeMenuUtil.addMenuItem("13", "", R.mipmap.home_gz);
            HomeMenuUtil.addMenuItem("14", "", R.mipmap.home_htz);
            HomeMenuUtil.addMenuItem("15", "", R.mipmap.home_fpz);
            HomeMenuUtil.addMenuItem("16", "", R.mipmap.home_frz);
            HomeMenuUtil.addMenuItem("17", "", R.mipmap.home_cw);
            HomeMenuUtil.addMenuItem("18", "", R.mipmap.home_rsz);
            HomeMenuUtil.addMenuItem("19", "", R.mipmap.find_sea);
            HomeMenuUtil.addMenuItem("20", "", R.mipmap.billing);
            HomeMenuUtil.addMenuItem("21", "", R.mipmap.more_tj);

        }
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
     * Finds this process by pid in the running-process list and returns true only when its name
     * equals the package name, which is the default name of an app's main process.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void permission() {
        // Routing goes ahead only when all five permissions are granted; if any one is missing,
        // the request below is made instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Once permissions are in place, a stored login is checked over the network every
            // time, without the seven-day window used below Android 6.
            if (PrefUtil.getLoginState(getApplication()) != null) {
                checktoken();
            } else if (!PrefUtil.hasSeenLoginStart()) {
                startActivity(new Intent(StartAct.this, LoginStartAct.class));
                finish();
            } else {
                if (TextUtils.equals(AccountUtils.getLoginType(), "1")
                        && UserSession.getInstance(this).getAccountCount() >= 1) {
                    startActivity(new Intent(StartAct.this, AuthedLoginActivity.class));
                } else {
                    startActivity(new Intent(StartAct.this, LoginActivity.class));
                }

                finish();
            }
        } else {
            // Request code 2 ties the answer to handlePermissionResult; READ_EXTERNAL_STORAGE is
            // requested as well, although the check above does not test it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA}, 2);
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }

    private void handlePermissionResult(int requestCode, int[] grantResults) {
        // Only the first result is read, and it belongs to WRITE_EXTERNAL_STORAGE, the first
        // permission in the request; the other answers do not affect routing.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (PrefUtil.getLoginState(getApplication()) != null) {
                    checktoken();

                } else if (!PrefUtil.hasSeenLoginStart()) {
                    startActivity(new Intent(StartAct.this, LoginStartAct.class));
                    finish();
                } else {
                    if (TextUtils.equals(AccountUtils.getLoginType(), "1")
                            && UserSession.getInstance(StartAct.this).getAccountCount() >= 1) {
                        startActivity(new Intent(StartAct.this, AuthedLoginActivity.class));
                    } else {
                        startActivity(new Intent(StartAct.this, LoginActivity.class));
                    }
                    finish();
                }


            } else {

                // A refusal of that first permission, or an empty result array, closes the splash
                // without opening another screen.
                finish();
            }
        }
    }


    /**
     * Signs the request from the app key, timestamp, version, format and stored token, then sends
     * it asynchronously. The callbacks choose the next screen, so nothing runs after the enqueue.
     */
    @Override
    public void checktoken() {
        final RequestParams params = new RequestParams();
        final String token = UserSession.getInstance(getApplication()).getToken();
        params.setMethod("com.shuige.user.checkToken");
        String code = SignUtil.getSign(params.getAppKey(), params.getTimestamp(), params.getVersion(), params.getFormat(), token);
        HttpUtil.getmInstance(mcontext).loginUser(params.getMethod(), params.getVersion(), params.getTimestamp(), params.getAppKey(), token, params.getFormat(), code).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // handleResponseError has already routed for a missing body, code or data, so only
                // a body with data reaches the token test.
                if (handleResponseError(response))
                    return;

                //如果token过期 或者不存在，就自动登录一次
                if (response.body().getData().getToken() != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    Date date = new Date(System.currentTimeMillis());
                    // The stored time starts the seven-day window that the handler reads on
                    // launches below Android 6.
                    PrefUtil.setTokenCheckTime(StartAct.this, sdf.format(date));
                    // The returned token replaces the stored one, so later requests are signed
                    // with it.
                    UserSession.getInstance(StartAct.this).setToken(response.body().getData().getToken());

                    startActivity(new Intent(StartAct.this, MainActivity.class));

                    finish();

                } else {
                    AutoLoginUtil.autoLogin(StartAct.this, savedLoginName, savedPassword, null, true);
                }

            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {

                // The callback can arrive after the activity has finished; in that case nothing is
                // done.
                if (!isFinishing()) {
                    showToast(getString(R.string.toastmsg));
                    Intent intent = null;
                    if (TextUtils.equals(AccountUtils.getLoginType(), "1")
                            && UserSession.getInstance(StartAct.this).getAccountCount() >= 1) {
                        intent = new Intent(mcontext, AuthedLoginActivity.class);
                    } else {
                        intent = new Intent(mcontext, LoginActivity.class);
                    }

                    //删除所以记录
                    PrefUtil.saveLoginData(mcontext, null);
                    // An empty check time also sends later launches below Android 6 straight to a
                    // login screen.
                    PrefUtil.setTokenCheckTime(mcontext, "");
                    PrefUtil.saveUserData(mcontext, null);

                    // The extras hold the values of BaseApplication's contractPath and sealPath
                    // fields under the login name and password keys.
                    intent.putExtra("loginname", BaseApplication.contractPath);
                    intent.putExtra("password", BaseApplication.sealPath);
                    startActivity(intent);


                    finish();

                }
            }
        });


    }

    /**
     * Returns true when it has already handled the response, so checktoken must stop. A null body
     * or a null code opens a login screen and finishes. Null data tries AutoLoginUtil with the
     * cached credentials instead and does not finish here.
     */
    private boolean handleResponseError(Response<LoginBean> response) {
        boolean isError = false;
        if (response.body() == null) {
            if (TextUtils.equals(AccountUtils.getLoginType(), "1")
                    && UserSession.getInstance(this).getAccountCount() >= 1) {
                startActivity(new Intent(this, AuthedLoginActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }

            finish();
            isError = true;
        } else if (response.body().getCode() == null) {
            if (TextUtils.equals(AccountUtils.getLoginType(), "1")
                    && UserSession.getInstance(this).getAccountCount() >= 1) {
                startActivity(new Intent(this, AuthedLoginActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();

            isError = true;
        } else if (response.body().getData() == null) {
            AutoLoginUtil.autoLogin(this, savedLoginName, savedPassword, null, true);
            isError = true;
        }
        return isError;
    }

    /**
     * Checks the network and the launch flag off the main thread. It returns 2 when offline;
     * otherwise it returns the launch flag as read before any update.
     */
    class NetworkCheckTask extends AsyncTask<Void, Object, Integer> {


        @Override
        protected Integer doInBackground(Void... params) {
            // Progress carries a title and a text; showStatus displays only the text, as a short
            // toast.
            publishProgress("network", "正在检查网络连接...");

            int launchFlag = 0;

            boolean netOnline = NetworkUtil2.isNetworkAvailable(StartAct.this);

            if (netOnline) {
                // offset between local time and the server's Date header
                URLConnection uc = null;
                try {

                    URL url = new URL(AppConfig.timeUrl);
                    uc = url.openConnection();
                    uc.connect();
                    long ld = uc.getDate();
                    // Positive when the device clock is ahead: a local time of 10 000 ms against a
                    // server Date of 9 000 ms gives 1 000. Any exception sets the offset to 0.
                    RequestParams.timeOffset = System.currentTimeMillis() - ld;
                } catch (Exception e) {
                    RequestParams.timeOffset = 0;
                } finally {
                    // Only HTTP connections are disconnected; the type check is needed because the
                    // URL scheme decides the connection class.
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                }
            }
            if (!netOnline) {
                return 2;
            } else {
                // A stored flag of 0 means there was no earlier online launch. It is saved as 1
                // for later launches, but this run still returns 0, so this launch goes to the
                // guide.
                launchFlag = PrefUtil.getLaunchFlag(StartAct.this);
                if (launchFlag == 0) {
                    PrefUtil.setLaunchFlag(StartAct.this, 1);
                }
            }

            return launchFlag;
        }

        protected void onProgressUpdate(Object... values) {
            String titleMsg = (String) values[0];
            showStatus(titleMsg, (String) values[1]);
        }

        /**
         * onPostExecute runs on the main thread, so the dialog below can be built directly.
         */
        protected void onPostExecute(Integer result) {
            handleCheckResult(result);
        }

        protected void handleCheckResult(Integer result) {

            switch (result) {
                case 0:

                    // Waits one second, then sends message 1 (the guide) to the handler, which
                    // runs on the main thread where it was created.
                    timer = new Timer();
                    TimerTask tk = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            handler.sendEmptyMessage(1);
                        }
                    };
                    timer.schedule(tk, 1000);
                    return;


                case 1:

                    // Same one-second delay, but message 0 makes the handler run the permission,
                    // token or login routing.
                    timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            handler.sendEmptyMessage(0);
                        }
                    };
                    timer.schedule(task, 1000);

                    return;

                // Offline: the dialog either opens system settings and finishes, or runs a new
                // check.
                case 2:
                    AlertDialog.Builder build = new AlertDialog.Builder(StartAct.this);
                    build.setMessage("当前没有可用网络，请检查网络设置");
                    build.setTitle("");
                    build.setPositiveButton("", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Above API 10 the general settings screen opens; older versions open
                            // the wireless settings.
                            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                startActivity(new Intent(
                                        Settings.ACTION_SETTINGS));

                                finish();
                            } else {
                                startActivity(new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS));

                                finish();
                            }
                            dialog.dismiss();
                        }
                    });
                    build.setNegativeButton("", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // A new task is needed because an AsyncTask instance can't be executed
                            // twice.
                            new NetworkCheckTask().execute();

                        }
                    });

                    build.create().show();
            }


        }

        protected void showStatus(String title, String text) {
            Toast.makeText(StartAct.this, text, Toast.LENGTH_SHORT).show();

        }
    }

}
