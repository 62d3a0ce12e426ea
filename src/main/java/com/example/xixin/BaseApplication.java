/*
 * Sets up process-wide state once at start. onCreate registers an activity tracker only in the
 * main process, initializes push, analytics, image, map and crypto libraries, fills static role
 * lists and creates empty shared lists, makes four storage directories, and outside production
 * installs a CA certificate into Glide's HTTP loader. Many public static fields act as global
 * holders that screens set and read directly. A second, private activity list is filled through
 * addActivity, and the tracker subclass made in onCreate removes destroyed activities from it too.
 */
package com.example.xixin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.example.onlyrunone.onlybean.RoleBean;
import com.example.onlyrunone.utils.LibraryInitializer;
import com.example.sealsignbao.bean.SignFormBean1;
import com.example.sealsignbao.bean.SignFormBean2;
import com.example.sealsignbao.config.PathConstants;
import com.example.sealsignbao.net.ImageLoader2;
import com.example.xixin.api.AppConfig;
import com.example.xixin.baen.ApplyBean;
import com.example.xixin.baen.ApproveBean;
import com.example.xixin.baen.GetTaskBean2;
import com.example.xixin.baen.HomeInfo;
import com.example.xixin.baen.MailInfo;
import com.example.xixin.baen.PayCompanyData;
import com.example.xixin.baen.QueryCompanyBean;
import com.example.xixin.baen.SealApplyDetailData;
import com.example.xixin.baen.StartEntListBean;
import com.example.xixin.server.DemoIntentService;
import com.example.xixin.server.DemoPushService;
import com.example.xixin.server.PushMessageHelper;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixincontract.bean.ContractReqData;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.example.xixincontract.bean.ContractTypeJsonData;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.mail.Message;
import javax.mail.Session;

import me.itangqi.greendao.SignContacts;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class BaseApplication extends Application {

    /**
     * User and session data are kept in static fields, so any screen can read them without a
     * reference to the application.
     */
    public static String userId;

    public static String userName;
    public static String sessionId;

    public static GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUser;


    public static int resultCode;
    public static long startTime;
    public static Drawable placeholderDrawable;

    public static String serverUrl;


    public static String appVersion;
    /**
     * Null until onCreate creates it empty; this holds for every static list field in this class,
     * and onCreate also fills the four role lists.
     */
    public static List<List<HomeInfo>> homeInfoGroups1;
    public static List<List<HomeInfo>> homeInfoGroups2;
    public static List<SignFormBean1> signForms1;
    public static List<SignFormBean2> signForms2;
    public static float textScale;
    /**
     * Fixed choice lists of RoleBean id and label pairs filled in onCreate; ids are numbered per
     * list, so the same id means a different entry in each list.
     */
    public static ArrayList<RoleBean> legalRoles;
    public static ArrayList<RoleBean> managerRoles;
    public static ArrayList<RoleBean> bankRoles;
    public static ArrayList<RoleBean> personRoles;
    public static ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> roleUsers = null;
    public static ArrayList<com.example.xixinaccount.bean.ApproveBean.ElementsBean> approveElements = null;
    public static ArrayList<SealApplyDetailData.ProcessNodeListBean.ChildCheckProcessNodeListBean> sealProcessNodes = null;

    public static List<ContractSignDetailBean.NodeListBean.UserListBean> contractSignUsers = null;

    public static List<ContractTypeJsonData.ChildListBean> contractTypes;
    public static List<SignContacts> signContacts;
    public static List<ContractReqData> contractRequests;
    public static String accessToken;
    public static List<PayCompanyData> payCompanies;
    public static String deviceToken;
    /**
     * Held per instance and only changed through setInputStreams; null until that is called.
     */
    private ArrayList<InputStream> inputStreams;
    /**
     * Starts true and changes only through setEnabled or direct assignment.
     */
    public static boolean enabled = true;
    public static String sealPath;
    public static String contractPath;
    public static String filePath;
    public static String imagePath;

    private static BaseApplication instance;

    /**
     * @return the inputStreams
     */
    public ArrayList<InputStream> getInputStreams() {
        return inputStreams;
    }

    /**
     * @param inputStreams the inputStreams to set
     */
    public void setInputStreams(ArrayList<InputStream> inputStreams) {
        this.inputStreams = inputStreams;
    }

    /**
     * mailSession and mailMessages start null, while mailInfo is created at class load and stays
     * non-null unless reassigned.
     */
    public static javax.mail.Session mailSession = null;
    /**
     * Starts at 1 before any screen changes it.
     */
    public static int selectedTab = 1;
    public static MailInfo mailInfo = new MailInfo();
    public static String currentFormId;
    public static javax.mail.Message[] mailMessages = null;

    public PushMessageHelper serverHelper;
    public static StartEntListBean startEntList;
    public static QueryCompanyBean queryCompany;
    public static ApplyBean applyBean;
    public static ApproveBean approveBean;

    public Vibrator vibrator;

    public static void setSessionId(String sessionId) {
        BaseApplication.sessionId = sessionId;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public static void setCurrentFormId(String currentFormId) {
        BaseApplication.currentFormId = currentFormId;
    }

    /**
     * Both stay null outside the main process, because onCreate creates them only there;
     * onTerminate and getActivityStack have to allow for that.
     */
    protected ActivityTracker activityTracker;
    protected ActivityStack activityStack;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance returns this framework-created object rather
        // than constructing a new one.
        instance = this;
        // Application.onCreate runs in every process of the app; the tracker is registered only
        // when the process name equals the package name.
        if (isMainProcess()) {
            activityStack = new ActivityStack(this);
            // The subclass also removes the destroyed activity from this class's private list
            // filled by addActivity, so that list doesn't keep references to destroyed activities.
            // That field is declared further down, but field initializers run during construction,
            // so it is already a list here.
            activityTracker = new ActivityTracker(activityStack) {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    activities.remove(activity);
                }
            };
            this.registerActivityLifecycleCallbacks(activityTracker);
        }
        // Initializes the push SDK with the service class it runs and the intent service that
        // receives its messages.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        Fresco.initialize(this);
        // Registers BouncyCastle with the JCA, so later lookups can find its algorithms by
        // provider.
        Security.addProvider(new BouncyCastleProvider());
        Tiny.getInstance().init(this);
        AccountUtils.init(this);
        PrefUtil.init(this);
        LibraryInitializer.init(this);
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        initImageLoader(getApplicationContext());
        serverHelper = new PushMessageHelper(getApplicationContext());

        vibrator = (Vibrator) getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);

        SDKInitializer.initialize(this.getApplicationContext());
        // Empty shared lists are created here so readers elsewhere can iterate them without null
        // checks.
        homeInfoGroups1 = new ArrayList<>();
        homeInfoGroups2 = new ArrayList<>();
        signForms1 = new ArrayList<>();
        signForms2 = new ArrayList<>();

        legalRoles = new ArrayList<>();
        legalRoles.add(new RoleBean(2, "法定代表人"));
        legalRoles.add(new RoleBean(1, "普通股东"));


        managerRoles = new ArrayList<>();
        managerRoles.add(new RoleBean(1, "董事长"));
        managerRoles.add(new RoleBean(2, "总经理"));
        managerRoles.add(new RoleBean(3, "董事"));
        managerRoles.add(new RoleBean(4, "监事"));
        managerRoles.add(new RoleBean(5, "经理"));

        bankRoles = new ArrayList<>();
        bankRoles.add(new RoleBean(1, "浙商银行"));
        bankRoles.add(new RoleBean(2, "上海银行"));
        bankRoles.add(new RoleBean(3, "平安银行"));
        bankRoles.add(new RoleBean(4, "中国银行"));
        bankRoles.add(new RoleBean(5, "BEA东亚银行"));
        bankRoles.add(new RoleBean(6, "渤海银行"));

        personRoles = new ArrayList<>();
        personRoles.add(new RoleBean(1, "李雷"));
        personRoles.add(new RoleBean(2, "韩梅"));
        personRoles.add(new RoleBean(3, "刘洋"));
        personRoles.add(new RoleBean(4, "陈晨"));

        contractTypes = new ArrayList<>();
        signContacts = new ArrayList<>();
        contractRequests = new ArrayList<>();
        payCompanies = new ArrayList<>();
        roleUsers = new ArrayList<>();
        approveElements = new ArrayList<>();
        sealProcessNodes = new ArrayList<>();
        contractSignUsers = new ArrayList<>();

        createFirstDirectory();
        createSecondDirectory();
        createThirdDirectory();
        createFourthDirectory();

        //外网证书
        if (!AppConfig.isProduction) {
            InputStream inputStream = null;
            try {
                inputStream = getApplicationContext().getAssets().open(AppConfig.caCertName);
                Glide.get(this.getApplicationContext()).register(GlideUrl.class, InputStream.class,
                        new OkHttpUrlLoader.Factory(ImageLoader2.create(inputStream)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each of the four create methods builds rootPath plus a name plus a slash and makes that
     * directory if absent. mkdir makes only the last path segment, so nothing is created when
     * rootPath itself is missing, and its false result is not checked.
     */
    private void createFirstDirectory() {
        String dirPath = PathConstants.rootPath + PathConstants.firstDirName + "/";
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
    }

    private void createSecondDirectory() {
        String dirPath = PathConstants.rootPath + PathConstants.secondDirName + "/";
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
    }

    private void createThirdDirectory() {
        String dirPath = PathConstants.rootPath + PathConstants.thirdDirName + "/";
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
    }

    private void createFourthDirectory() {
        String dirPath = PathConstants.rootPath + PathConstants.fourthDirName + "/";
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
    }

    /**
     * Universal Image Loader setup: bitmaps held in memory at most 720 by 1280, three worker
     * threads one step below normal priority taking tasks in FIFO order, only one size of each
     * image kept in memory, and a frequency-limited memory cache of 2 * 1024 * 1024 = 2,097,152
     * bytes. Debug logging is on.
     */
    private void initImageLoader(Context context) {

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(720, 1280)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation/你可以通过自己的内存缓存实现
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs() // Remove for release app
                .build();
        //Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Returns the instance stored by onCreate. If called before onCreate has set it, a
     * BaseApplication is constructed directly instead, and that object has not been attached to a
     * context or gone through onCreate.
     */
    public static synchronized BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    /**
     * A separate list from activityStack: filled only by addActivity, and emptied of destroyed
     * activities by the tracker subclass made in onCreate.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    private WindowManager.LayoutParams layoutParams;
    private WindowManager.LayoutParams tempLayoutParams = new WindowManager.LayoutParams();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Calls finish on each non-null activity but leaves them in the list; each one leaves the list
     * later, when the tracker subclass sees it destroyed. Any exception from the loop is caught
     * and printed.
     */
    public void finishAllActivities() {
        try {
            for (Activity activity : activities) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc only suggests a collection to the VM; it doesn't force one.
        System.gc();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate starts the libraries.
        MultiDex.install(this);
    }

    /**
     * Finds this process's name by matching its pid in the running-process list; returns the empty
     * string when no entry matches.
     */
    private String getCurrentProcessName() {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                currentProcName = processInfo.processName;
            }
        }
        return currentProcName;
    }

    /**
     * Android gives an app's default process the package name, so processes declared under another
     * process name return false.
     */
    public boolean isMainProcess() {
        return this.getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    /**
     * Undoes onCreate's tracker setup: unregisters the callbacks and destroys the stack. Android
     * calls onTerminate only in emulated process environments, never on production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        if (activityTracker != null) {
            this.unregisterActivityLifecycleCallbacks(activityTracker);
        }
        if (activityStack != null) {
            activityStack.destroy();
            activityStack = null;
        }
    }

    /**
     * Null outside the main process.
     */
    public ActivityStack getActivityStack() {
        return activityStack;
    }
}
