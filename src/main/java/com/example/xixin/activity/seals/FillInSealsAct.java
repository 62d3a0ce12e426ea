/*
 * Collects a seal-use application (contract name and count, use count, minutes, remark, document
 * images, and a user for each approval and audit node) and posts it as one signed request. Picked
 * or scanned images are compressed on an IO thread and uploaded one by one, and each reply's url
 * and file parameter is written back into that image's slot. Startup fetches both selection modes;
 * only the auditor-mode reply starts loadFlows, which fills approverRoles and then calls
 * loadAuditFlows for auditorRoles. Selector activities answer through BaseApplication static
 * fields that onActivityResult reads. Saving runs validateInput, prepareUploadUrls, then
 * submitApply, and each builds strings that the next one sends.
 */
package com.example.xixin.activity.seals;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.sealsignbao.adapter.UploadImageAdapter;
import com.example.sealsignbao.bean.ImageBean;
import com.example.sealsignbao.util.ClickFilter;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.activity.uploadfile.FlowDialogAct2;
import com.example.xixin.adapter.PictureGridAdapter;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.BaseEntity;
import com.example.xixin.baen.FlowTypeData;
import com.example.xixin.baen.GetTaskBean2;
import com.example.xixin.baen.SignetPicBean;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.ImageDisplayUtils;
import com.example.xixin.uitl.ImageSaver;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UriUtils;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ActionPopup;
import com.example.xixin.view.ConfirmDialog;
import com.example.xixin.view.MyGridLayoutManger;
import com.gj.base.lib.adapter.ItemClickBinder;
import com.gj.base.lib.util.CollectionUtils;
import com.gj.base.lib.util.SettingUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scanlibrary.ScanActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;

/**
 * Screen built on BaseActivity's hooks: getLayoutId supplies the layout and init does all setup,
 * after which the views bound with BindView are usable.
 */
public class FillInSealsAct extends BaseActivity {
    @BindView(R.id.add_picture)
    ImageView addPicture;
    InputMethodManager inputMethodManager;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_send2)
    Button btnSend2;
    @BindView(R.id.btn_send_htfs)
    Button btnSendHtfs;
    @BindView(R.id.confirm_button)
    LinearLayout confirmButton;
    /**
     * Free-entry box for the use time in minutes; it sits in the bt bar, which setTimeInputVisible
     * opens from the time popup's custom row.
     */
    @BindView(R.id.edit_approve)
    EditText content;
    /**
     * Free-entry box for the use count; it sits in layoutCount, which setCountInputVisible opens
     * from the count popup's custom row.
     */
    @BindView(R.id.edit_approve2)
    EditText content2;
    @BindView(R.id.ed_agreement_count)
    TextView edAgreementCount;
    @BindView(R.id.ed_agreement_name)
    EditText edAgreementName;
    @BindView(R.id.ed_remark)
    EditText edRemark;
    @BindView(R.id.ed_used_count)
    TextView edUsedCount;
    /**
     * Free-entry box for the contract count; it sits in lyHtfs, which setHtfsInputVisible opens
     * when the count popup was opened for contracts.
     */
    @BindView(R.id.edit_approve_htfs)
    EditText editApproveHtfs;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.iv_taskchange)
    ImageView ivTaskchange;
    @BindView(R.id.iv_taskchange_shenhe)
    ImageView iv_taskchange_shenhe;
    @BindView(R.id.agreement_count_layout)
    RelativeLayout agreementCountLayout;
    @BindView(R.id.agreement_name_layout)
    RelativeLayout agreementNameLayout;
    @BindView(R.id.approver_layout)
    RelativeLayout approverLayout;
    @BindView(R.id.approver_list)
    RecyclerView approverList;
    @BindView(R.id.layout_bt)
    LinearLayout bt;
    @BindView(R.id.layout_count)
    LinearLayout layoutCount;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.ly_htfs)
    LinearLayout lyHtfs;
    @BindView(R.id.noScrollgridview)
    RecyclerView noScrollGridView;
    @BindView(R.id.pic_layout)
    RelativeLayout picLayout;
    @BindView(R.id.picture_layout)
    RelativeLayout pictureLayout;
    @BindView(R.id.remark_layout)
    RelativeLayout remarkLayout;
    @BindView(R.id.scr_layout)
    ScrollView scrLayout;
    @BindView(R.id.shenhe_layout)
    RelativeLayout shenhe_layout;
    @BindView(R.id.shenhe_list)
    RecyclerView shenhe_list;
    @BindView(R.id.tv_approver)
    TextView tvApprover;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.tv_picture)
    TextView tvPicture;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_used_time)
    TextView tvUsedTime;
    @BindView(R.id.tv_shenhe)
    TextView tv_shenhe;
    @BindView(R.id.used_count_layout)
    RelativeLayout usedCountLayout;
    @BindView(R.id.used_time_layout)
    RelativeLayout usedTimeLayout;
    /**
     * Shown while config, compression or submission runs and dismissed by their callbacks;
     * onKeyDown refuses to leave while it is showing.
     */
    Dialog loadingDialog;//dialog
    /**
     * Ordered list of attached images. An entry's index is its upload slot, so entries are only
     * ever appended; an entry whose url is still null has not finished uploading.
     */
    ArrayList<ImageBean> images;
    String pendingText;
    private ActionPopup actionPopupWindow;
    /**
     * Handles taps in the ActionPopup. It dismisses the popup first, then asks for camera and
     * storage together; RxPermissions emits true only when all three are granted.
     */
    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RxPermissions rxPermission = new RxPermissions(FillInSealsAct.this);
            actionPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_Photo:
                    rxPermission.request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    onPermissionResult(granted);
                                }

                                public void onPermissionResult(Boolean granted) throws Exception {
                                    if (granted) {
                                        // The picker allows at most 9 photos per pick and 300 in
                                        // total. From 291 on, the pick is limited to the
                                        // remainder: with 295 images already attached, maxSize
                                        // becomes 5.
                                        int maxSize = 9;
                                        if (images.size() >= 291) {
                                            maxSize = 300 - images.size();
                                        }
                                        if (images.size() >= 300) {
                                            showToast("");
                                        } else {
                                            // Request code 233 is the one onActivityResult matches
                                            // to read SELECTED_PHOTOS.
                                            PhotoPicker.builder()
                                                    .setPhotoCount(maxSize)
                                                    .setShowCamera(true)
                                                    .setShowGif(true)
                                                    .setPreviewEnabled(false)
                                                    .start(FillInSealsAct.this, 233);
                                        }

                                    } else {
                                        // Any denied permission lands here, and the dialog's
                                        // positive button opens this app's system settings page.
                                        ThemeDialogUtils.showDialog(FillInSealsAct.this, "", "相机 或者 读写手机存储 权限被关闭，是否设置开启？", new ThemeDialogUtils.ButtonClickListener() {
                                            @Override
                                            public void positiveButton() {
                                                SettingUtils.openAppSettings(FillInSealsAct.this, 1);
                                            }

                                            @Override
                                            public void negativeButton() {
                                            }
                                        });
                                    }
                                }
                            });
                    break;
            }
        }
    };
    /**
     * Comma-joined uploaded urls, built by prepareUploadUrls and sent by submitApply as
     * applyFiles; clearUploadState empties it after a failed submission.
     */
    private String uploadUrls;
    /**
     * '#'-joined file parameters, built in the same pass as uploadUrls and in the same order.
     */
    private String uploadFileParams;
    private StringBuffer urlBuffer = null;
    private StringBuffer fileParBuffer = null;
    private UploadImageAdapter imageAdapter;
    /**
     * When the time box loses focus, its bar is hidden and the half-typed value dropped, so only
     * confirmUsedTime can write tvUsedTime.
     */
    View.OnFocusChangeListener contentFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!content.hasFocus()) {
                bt.setVisibility(View.GONE);
                content.setText("");
            }
        }
    };
    /**
     * Same rule for the custom count box: losing focus hides layoutCount and clears content2.
     */
    View.OnFocusChangeListener content2FocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!content2.hasFocus()) {
                layoutCount.setVisibility(View.GONE);
                content2.setText("");
            }
        }
    };
    //POPUPWINDOW
    private PopupWindow popupWindow;
    private String signetName = "";//标题
    private Button takePhotoButton;
    private Button cancelButton;
    private View sourceDialogView;
    private Dialog sourceDialog;
    private Button choosePhotoButton;
    /**
     * Main-thread handler: updateMessageWhat redraws the image grid after an upload callback, and
     * 10003 closes the loading dialog one second after compression finishes.
     */
    private Handler uiHandler;//refresh ui
    private final int updateMessageWhat = 10000;//send message refresh message
    ArrayList<String> selectedPhotos;//pathlist
    private ArrayList<String> imagePaths;
    private String useCountText;
    private int signetId;
    private String applyReason;
    private String remark;
    /**
     * Tells the count-popup rows which field to write: true for the contract count (agreement
     * layout), false for the use count.
     */
    private boolean useAgreementCountMode = true;
    private int permissionRequestCode = 5;//request crmera
    //pass in choose users
    GetTaskBean2.DataBean.RoleListBean.RoleUsersBean currentUser;
    /**
     * Nodes of the currently chosen approval flow, shown by ApproverAdapter. Each node's roleUsers
     * holds the chosen or default user that validateInput turns into nodeUserIds.
     */
    private ArrayList<GetTaskBean2.DataBean.RoleListBean> approverRoles = new ArrayList<>();
    private ArrayList<GetTaskBean2.DataBean.RoleListBean> auditorRoles = new ArrayList<>();
    /**
     * Every approval flow returned by loadFlows. The position returned by FlowDialogAct2 (result
     * code 5) indexes into this array.
     */
    private GetTaskBean2.DataBean[] flows;
    private GetTaskBean2.DataBean[] auditFlows;
    private ApproverAdapter approverAdapter = new ApproverAdapter();
    private AuditorAdapter auditorAdapter = new AuditorAdapter();//aduitor
    /**
     * Reset to false for each node in validateInput and set again when that node has a named user;
     * a node left false stops the save.
     */
    private boolean approverChecked = true;//approver checked result
    private boolean auditorChecked = true;//auditor checked result
    private GetTaskBean2.DataBean[] flowsCopy;
    String signature;
    /**
     * Id of the chosen flow. It is sent with the application, used to fetch the audit flow and
     * passed to the selector activities.
     */
    private long flowId;
    /**
     * Node index that a tapped approver card is waiting to fill; onActivityResult writes the
     * returned user there. -1 until a card is tapped.
     */
    private int pendingApproverPosition = -1;
    private int pendingAuditorPosition = -1;
    /**
     * Only the first save without any image is blocked with a warning; after that the flag is
     * false and a later press goes on without images.
     */
    private boolean firstUploadWarning = true;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private int contractCount = 0;
    /**
     * Preset from the intent. 0 makes init show the text form useCount_str instead of the number.
     */
    private int useCount = -1;//default value
    private int surplusTimes = 0;
    /**
     * "2" limits selection to the first node through SelectApproverAct; any other value lets every
     * node be chosen. loadApproverConfig sets it.
     */
    private String approverMode = "1";//1任意人2选解析
    private String auditorMode = "1";//1任意2指定
    /**
     * Device id plus current millis, made once in init. It is static because the static
     * buildMultipart sends it as uniqueKey, and submitApply builds its RequestParams from it, so
     * uploads and the application carry the same key.
     */
    private static String sessionId;

    @Override
    protected int getLayoutId() {
        return R.layout.fill_in_seals_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing device id is replaced by a random UUID with its dashes removed (32 hex
        // digits), so the session key is never made from an empty prefix.
        String deviceId = PrefUtil.getDeviceId(this);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        sessionId = deviceId + System.currentTimeMillis();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        application.addActivity(FillInSealsAct.this);
        selectedPhotos = new ArrayList<String>();
        imagePaths = new ArrayList<>();
        // The static selection list is emptied so a selection left from another screen cannot be
        // read by onActivityResult here.
        BaseApplication.roleUsers.clear();
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        images = new ArrayList<ImageBean>();
        // Resets the static picture selection shared with PictureGridAdapter before this screen
        // adds images.
        PictureGridAdapter.selectedPictures = new ArrayList<>();
        imageAdapter = new UploadImageAdapter(this, images);
        loadingDialog = DialogUtil.createLoadingDialog(mcontext);
        //get selected value
        Bundle bun = getIntent().getExtras();
        // Values carried over from the previous step; with no extras the fields keep their
        // defaults and init leaves the preset-dependent views as they are.
        if (bun != null) {
            signetName = bun.getString("signetName");
            signetId = bun.getInt("");
            applyReason = bun.getString("applyReason");
            contractCount = bun.getInt("contractCount");
            useCount = bun.getInt("useCount");
            useCountText = bun.getString("useCount_str");
            surplusTimes = bun.getInt("surplusTimes");
            remark = bun.getString("remark");
        }
        //choose values
        if (applyReason != null) {
            edAgreementName.setText(applyReason);
        }
        if (contractCount != 0) {
            edAgreementCount.setText(contractCount + "");
        }
        if (useCount == 0) {
            edUsedCount.setText(useCountText);
        } else {
            edUsedCount.setText(useCount + "");
        }
        // surplusTimes arrives in seconds and is shown in minutes with integer division: 600 shows
        // 10, 90 shows 1. submitApply multiplies by 60 again.
        if (surplusTimes != 0) {
            tvUsedTime.setText(surplusTimes / 60 + "");
        }
        //if set values before,give latest values
        if (!TextUtils.isEmpty(remark)) {
            edRemark.setText(remark);
        } else {
            edRemark.setHint("");
        }
        tvHeadmiddle.setText("" + signetName);
        icHeadleft.setImageResource(R.mipmap.ic_back);
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        noScrollGridView.setLayoutManager(new MyGridLayoutManger(this, 4));
        noScrollGridView.setAdapter(imageAdapter);
        approverList.setLayoutManager(new MyGridLayoutManger(this, 4));
        approverList.setAdapter(approverAdapter);
        //aduitor
        shenhe_list.setLayoutManager(new MyGridLayoutManger(this, 4));
        shenhe_list.setAdapter(auditorAdapter);
        content.setOnFocusChangeListener(contentFocusListener);
        content2.setOnFocusChangeListener(content2FocusListener);
        //approver roles
        loadApproverConfig(1);
        //aduitor roles
        loadApproverConfig(2);
        bindRemarkWatcher();
        bindApplyNameWatcher();
        bindContentWatcher();
        bindContent2Watcher();
        //refresh ui
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case updateMessageWhat:
                        imageAdapter.notifyDataSetChanged();
                        break;
                    case 10003:
                        Log.d("+++", images.size() + "");
                        loadingDialog.dismiss();
                        break;
                }

                return true;
            }
        });

        // Tapping a thumbnail opens the full-screen pager at that position.
        imageAdapter.setOnItemClickListener(new ItemClickBinder.ItemClickListener<ImageBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openImagePager(position);
            }
        });
        // Glide loading is paused while the grid scrolls and resumed when it goes idle, so
        // thumbnails decode only once the list settles.
        noScrollGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(FillInSealsAct.this).resumeRequests();
                } else {
                    Glide.with(FillInSealsAct.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Passes the local file paths, not the uploaded urls, to ImagePagerActivity; entries with an
     * empty path are left out of the list.
     */
    protected void openImagePager(int position) {
        imagePaths.clear();
        for (ImageBean imageBean : images) {
            if (!TextUtils.isEmpty(imageBean.getPath())) {
                imagePaths.add(imageBean.getPath());
            }
        }
        Intent in = new Intent(FillInSealsAct.this, ImagePagerActivity.class);
        in.putExtra("image_urls", imagePaths);
        in.putExtra("image_index", position);
        FillInSealsAct.this.startActivity(in);
    }

    //apply rule
    public boolean validateInput() {
        boolean valid = false;
        approverUserIds = "";
        approverIdsJoined = "";
        auditorUserIds = "";
        // Presence is checked in screen order: name, use count, contract count, time; an empty
        // field stops here before any number is parsed.
        if (edAgreementName.getText().toString().trim().length() == 0) {
            showToast("请输入合同名称");
        } else if (edUsedCount.getText().toString().trim().length() == 0) {
            showToast("请输入使用次数");
        } else if (edAgreementCount.getText().toString().trim().length() == 0) {
            showToast("请输入合同份数");
        } else if (tvUsedTime.getText().toString().trim().length() == 0) {
            showToast("请输入使用时间");
        } else {
            if (!edUsedCount.getText().toString().trim().equals("")) {
                if (Integer.parseInt(edUsedCount.getText().toString().trim()
                        .replace("", "")) <= 0) {
                    showToast("使用次数必须大于0次");

                    return valid;
                } else if (Integer.parseInt(edAgreementCount.getText()
                        .toString().trim().replace("", "")) <= 0) {
                    showToast("合同份数必须大于0份");
                    return valid;
                } else if (Integer.parseInt(tvUsedTime.getText().toString()
                        .trim().replace("", "")) <= 0) {
                    showToast("盖章时间必须大于0分钟");
                    return valid;
                }
            }
            //check approver
            if (!approverMode.equals("2")) {
                for (int i = 0; i < approverRoles.size(); i++) {
                    approverChecked = false;
                    if (approverRoles.get(i).getRoleUsers() != null) {
                        for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : approverRoles.get(i)
                                .getRoleUsers()) {
                            if (roleUsersBean.getUserName() != null) {
                                approverChecked = true;
                            }
                            approverUserIds = approverUserIds + roleUsersBean.getUserId() + ",";
                        }
                    }
                    if (!approverChecked) {
                        showToast("请选择审批人");
                        return valid;
                    }
                }
            } else {
                // In mode "2" only the first node is checked and sent; any later nodes add nothing
                // to approverUserIds.
                approverChecked = false;
                if (approverRoles.get(0).getRoleUsers() != null) {
                    for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : approverRoles.get(0)
                            .getRoleUsers()) {
                        if (roleUsersBean.getUserName() != null) {
                            approverChecked = true;
                        }
                        approverUserIds = approverUserIds + roleUsersBean.getUserId() + ",";
                    }
                }
                if (!approverChecked) {
                    showToast("请选择审批人");
                    return valid;
                }
            }

            // With no audit nodes the auditor check is skipped and submitApply leaves
            // auditorUserIds out of the request.
            if (CollectionUtils.isNotEmpty(auditorRoles)) {
                // Auditors count only when isChecked is "1". In mode "2" the first audit node must
                // have one; otherwise each audit node must have one. Ids are comma-joined with a
                // trailing comma.
                if (auditorMode.equals("2")) {
                    auditorChecked = false;
                    if (auditorRoles.get(0).getRoleUsers() != null) {
                        for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : auditorRoles.get(0)
                                .getRoleUsers()) {
                            if (roleUsersBean.getIsChecked() != null) {
                                if (roleUsersBean.getIsChecked().equals("1")) {
                                    auditorUserIds = auditorUserIds + roleUsersBean.getUserId() + ",";
                                    auditorChecked = true;
                                }
                            }
                        }
                    }
                    if (!auditorChecked) {
                        showToast("请选择审核人");
                        return valid;
                    }
                } else {
                    if (CollectionUtils.isNotEmpty(auditorRoles)) {
                        for (int i = 0; i < auditorRoles.size(); i++) {
                            auditorChecked = false;
                            if (auditorRoles.get(i).getRoleUsers() != null) {
                                for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : auditorRoles.get(i)
                                        .getRoleUsers()) {
                                    if (roleUsersBean.getIsChecked() != null) {
                                        if (roleUsersBean.getIsChecked().equals("1")) {
                                            auditorUserIds = auditorUserIds + roleUsersBean.getUserId() + ",";
                                            auditorChecked = true;
                                        }
                                    }
                                }
                            }
                            if (!auditorChecked) {
                                showToast("请选择审核人");
                                return valid;
                            }
                        }
                    }
                }
            }
            valid = true;
        }
        return valid;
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

    //data option
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picker result: the paths are compressed and uploaded, and the picture area is made
        // visible.
        if (resultCode == RESULT_OK && requestCode == 233 && data != null) {

            selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            Log.d("", selectedPhotos.get(0).toString());
            compressAndUpload(selectedPhotos);
            picLayout.setVisibility(View.VISIBLE);
        }
        //扫描
        if (requestCode == 99 && resultCode == RESULT_OK) {
            selectedPhotos.clear();
            Uri uri = (Uri) data.getExtras().getParcelable("scannedResult");
            Log.d("", UriUtils.getPath(this, uri));
            selectedPhotos.add(UriUtils.getPath(this, uri));
            compressAndUpload(selectedPhotos);
            picLayout.setVisibility(View.VISIBLE);
        }

        //approver data
        if (resultCode == 2 && requestCode == 2) {
            if (approverMode.equals("2")) {
                currentUser = BaseApplication.roleUser;
                if (currentUser != null && approverRoles.size() > pendingApproverPosition) {
                    GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean = new GetTaskBean2.DataBean.RoleListBean.RoleUsersBean();
                    roleUsersBean.setUserId(currentUser.getUserId());
                    roleUsersBean.setUserName(currentUser.getUserName());
                    roleUsersBean.setUserPic(currentUser.getUserPic());
                    roleUsersBean.setIsChecked(currentUser.getIsChecked());
                    ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> roleUsersBeans = new ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>();
                    roleUsersBeans.add(roleUsersBean);
                    approverRoles.get(pendingApproverPosition).setRoleUsers(roleUsersBeans);
                    approverList.setLayoutManager(new MyGridLayoutManger(this, 4));
                    approverList.setAdapter(new ApproverAdapter());
                }
            } else {
                // With at most one returned user, that user is copied into the node.
                if (BaseApplication.roleUsers.size() <= 1) {
                    currentUser = BaseApplication.roleUsers.get(0);
                    if (currentUser != null && approverRoles.size() > pendingApproverPosition) {
                        GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean = new GetTaskBean2.DataBean.RoleListBean.RoleUsersBean();
                        roleUsersBean.setUserId(currentUser.getUserId());
                        roleUsersBean.setUserName(currentUser.getUserName());
                        roleUsersBean.setUserPic(currentUser.getUserPic());
                        roleUsersBean.setIsChecked(currentUser.getIsChecked());
                        ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> roleUsersBeans = new ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>();
                        roleUsersBeans.add(roleUsersBean);
                        approverRoles.get(pendingApproverPosition).setRoleUsers(roleUsersBeans);
                        approverList.setLayoutManager(new MyGridLayoutManger(this, 4));
                        approverList.setAdapter(new ApproverAdapter());
                    }
                } else {
                    // Several users are merged into one entry whose userId is their ids joined
                    // with ';' (3 and 8 give "3;8"). The marker pic "ic_approver_all" makes
                    // ApproverAdapter show the group avatar.
                    approverIdsJoined = "";
                    for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : BaseApplication.roleUsers) {
                        approverIdsJoined += roleUsersBean.getUserId() + ";";
                    }
                    if (!TextUtils.isEmpty(approverIdsJoined)) {
                        approverIdsJoined = approverIdsJoined.substring(0, approverIdsJoined.length() - 1);
                    }
                    if (approverRoles.size() > pendingApproverPosition) {
                        GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean = new GetTaskBean2.DataBean.RoleListBean.RoleUsersBean();
                        roleUsersBean.setUserName("");
                        roleUsersBean.setUserPic("ic_approver_all");
                        roleUsersBean.setUserId(approverIdsJoined);
                        ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> roleUsersBeans = new ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>();
                        roleUsersBeans.add(roleUsersBean);
                        approverRoles.get(pendingApproverPosition).setRoleUsers(roleUsersBeans);
                        approverList.setLayoutManager(new MyGridLayoutManger(this, 4));
                        approverList.setAdapter(new ApproverAdapter());
                    }
                }
            }

        }

        //auditor data
        if (resultCode == 2 && requestCode == 7) {
            currentUser = BaseApplication.roleUser;
            if (currentUser != null && auditorRoles.size() > pendingAuditorPosition) {
                GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean = new GetTaskBean2.DataBean.RoleListBean.RoleUsersBean();
                roleUsersBean.setUserId(currentUser.getUserId());
                roleUsersBean.setUserName(currentUser.getUserName());
                roleUsersBean.setUserPic(currentUser.getUserPic());
                roleUsersBean.setIsChecked(currentUser.getIsChecked());
                ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> roleUsersBeans = new ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>();
                roleUsersBeans.add(roleUsersBean);
                auditorRoles.get(pendingAuditorPosition).setRoleUsers(roleUsersBeans);
                shenhe_list.setLayoutManager(new MyGridLayoutManger(this, 4));
                shenhe_list.setAdapter(new AuditorAdapter());
            }
        }

        //处理流程
        if (resultCode == 5 && data != null) {
            int pos = data.getExtras().getInt("pos");
            if (flows.length > pos) {
                if (flows[pos].getRoleList() != null) {
                    tvSave.setVisibility(View.VISIBLE);
                    if (flows[pos].getFlowName() != null) {
                        tvApprover.setText(flows[pos].getFlowName());
                        //处理 对应接口数据 send data
                        buildNodeIds(flows[pos].getRoleList());
                    } else {
                        tvApprover.setText("");
                    }
                    flowId = flows[pos].getFlowId();
                    //加载审批流程
                    int roleCount = flows[pos].getRoleList().size();
                    if (roleCount != 0) {
                        // The old nodes are dropped only when the new flow has nodes, then
                        // replaced by the new flow's nodes in order.
                        approverRoles.clear();
                        for (int i = 0; i < roleCount; i++) {
                            approverRoles.add(flows[pos].getRoleList().get(i));
                        }
                    }
                    approverList.setLayoutManager(new MyGridLayoutManger(this, 4));
                    approverList.setAdapter(new ApproverAdapter());

                    // Exactly one flow is marked checked, so FlowDialogAct2 shows the current
                    // choice the next time it opens.
                    for (int i = 0; i < flows.length; i++) {
                        flows[i].setIscheck(false);
                    }
                    flows[pos].setIscheck(true);

                    // The audit nodes depend on the flow, so they are fetched again for the new
                    // flowId; loadAuditFlows clears auditorRoles first.
                    loadAuditFlows(String.valueOf(flowId));
                }
            }
        }
    }

    /**
     * Shows the loading dialog, compresses the paths, then appends one ImageBean per file and
     * starts its upload. observeOn(io) before map moves the compression off the main thread; the
     * second observeOn brings the results back to it.
     */
    private void compressAndUpload(List<String> selectedPhotos) {
        loadingDialog.show();
        Flowable.just(selectedPhotos).observeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
            @Override
            public List<File> apply(List<String> strings) throws Exception {
                return compress(strings);
            }

            public List<File> compress(List<String> strings) throws Exception {
                // Luban leaves files under 100 KB uncompressed and writes the compressed copies
                // into the upload cache directory.
                return Luban.with(FillInSealsAct.this)
                        .load(strings)
                        .ignoreBy(100)
                        .setTargetDir(getUploadCacheDir())
                        .get();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.subscribers.DisposableSubscriber<List<File>>() {
            @Override
            public void onNext(List<File> files) {
                addImages(files);

            }

            public void addImages(List<File> files) {
                for (File tempFile : files) {
                    ImageBean bean = new ImageBean();
                    bean.setPath(tempFile.getPath());
                    bean.setUrlProgress(0);
                    File file = new File(bean.getPath());
                    // The slot index is taken before the add, so the upload callback writes into
                    // this bean even if more images are appended later.
                    int index = images.size();
                    images.add(images.size(), bean);
                    uploadFile(file, index);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                showToast("图片处理失败");
            }

            // The grid is redrawn once for the whole batch. The dialog closes one second later
            // through the handler, without waiting for the uploads, which report progress on their
            // own.
            @Override
            public void onComplete() {
                imageAdapter.notifyDataSetChanged();
                Message msg = new Message();
                msg.what = 10003;
                uiHandler.sendMessageDelayed(msg, 1 * 1000);
            }
        });
    }

    /**
     * Creates the cache directory if needed; mkdirs returns false for a directory that already
     * exists, and the path is returned either way.
     */
    private String getUploadCacheDir() {
        final String uploadCache = ImageSaver.CACHE_PATH;
        File cacheDir = new File(uploadCache);
        if (cacheDir.mkdirs()) {
        }
        return uploadCache;
    }

    /* 上传文件至Server的方法 */
    public void uploadFile(File file, final int index) {
        final MultipartBody mRequestBody = buildMultipart(file);
        uploadMultipart(mRequestBody, index);
    }

    /**
     * Builds a form-type multipart with the file under "files" (keeping its name) and the session
     * key under "uniqueKey".
     */
    public static MultipartBody buildMultipart(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("files", file.getName(), fileBody);
        builder.addFormDataPart("uniqueKey", sessionId);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * One upload call per image. On success the first returned entry's path becomes the slot's
     * url, and its file parameter is stored next to it with progress 100. Any failure offers to
     * retry all pending uploads.
     */
    private void uploadMultipart(MultipartBody multipart, final int index) {
        Call<BaseEntity<List<SignetPicBean>>> call = HttpUtil.signet_upload(this).uploadSignetPic(multipart);

        new BaseTask<List<SignetPicBean>>(this, call).handleResponse(new BaseTask.ResponseListener<List<SignetPicBean>>() {
            @Override
            public void onSuccess(List<SignetPicBean> s) {
                handleResult(s);
            }

            public void handleResult(List<SignetPicBean> s) {
                images.get(index).url = s.get(0).getPath();
                images.get(index).setFilePar(s.get(0).getFilePar());
                images.get(index).setUrlProgress(100);
                uiHandler.sendEmptyMessage(updateMessageWhat);
            }

            @Override
            public void onFail() {
                showNetworkErrorDialog();
            }
        });
    }

    /**
     * The dialog is not shown once the activity is finishing; its positive button re-uploads every
     * image that still has no url.
     */
    private void showNetworkErrorDialog() {
        if (!isFinishing()) {
            ThemeDialogUtils.showDialog(FillInSealsAct.this, "", "当前网络比较差,请切换到网络较好的地点重新上传", new ThemeDialogUtils.ButtonClickListener() {
                @Override
                public void positiveButton() {
                    FillInSealsAct.this.retryUploads();
                }

                @Override
                public void negativeButton() {
                }
            }, true);
        }
    }

    /* 重试上传的方法 */
    public void retryUploads() {
        uploadSucceeded = true;
        for (int i = 0; i < images.size(); i++) {

            if (images.get(i).url == null) {
                uploadSucceeded = false;
                if (images.get(i).getPath() != null) {
                    uploadFile(getImageFile(i), i);
                }
            }
        }
    }

    public File getImageFile(int index) {
        ImageBean bean = images.get(index);
        return new File(bean.getPath());
    }

    /**
     * Sends the application with the current field values and the strings built by validateInput,
     * prepareUploadUrls and the flow loaders. On success it closes this screen and
     * SealApplyActivity and asks the home page to refresh.
     */
    public void submitApply() {
        RequestParams requestParams = new RequestParams(FillInSealsAct.sessionId);
        requestParams.setMethod("com.shuige.flow.apply");
        // A blank remark is turned into one space, but the value sent is trimmed, so the server
        // receives an empty remark.
        if (edRemark.getText().toString().trim().length() == 0) {
            edRemark.setText(" ");
        }
        // The minutes entered are sent as seconds: 30 minutes becomes 1800.
        int times = Integer
                .parseInt(tvUsedTime.getText().toString().trim()
                        .replace("", "")) * 60;
        String usedCountInput = edUsedCount.getText().toString().trim();
        String useCount = "";
        if ("".equals(usedCountInput)) {
            useCount = "-1";
        } else {
            useCount = usedCountInput.replace("", "");
        }
        String agreementCount = edAgreementCount.getText().toString().trim()
                .replace("", "");
        // Files are attached only when prepareUploadUrls produced a non-empty url list; otherwise
        // applyFiles is left out.
        if (!"".equals(uploadUrls) && uploadUrls != null) {
            if (!"".equals(uploadUrls) && uploadUrls != null) {
                requestParams.params.put("applyFiles", uploadUrls);
                requestParams.params.put("", uploadFileParams);
            }
        }

        requestParams.params.put("method", requestParams.getMethod());
        requestParams.params.put("token", UserSession.getInstance(FillInSealsAct.this).getToken());
        requestParams.params.put("signetId", signetId + "");
        requestParams.params.put("applyReason",
                edAgreementName.getText().toString().trim());
        requestParams.params.put("useCount", useCount.trim());
        requestParams.params.put("contractCount", agreementCount);
        requestParams.params.put("surplusTimes", times + "");
        requestParams.params.put("remark", edRemark.getText().toString().trim());
        requestParams.params.put("flowId", flowId + "");
        // nodeIds comes from buildNodeIds and nodeUserIds from validateInput; both keep their
        // trailing commas.
        requestParams.params.put("nodeIds", nodeIds);
        requestParams.params.put("nodeUserIds", approverUserIds);
        requestParams.params.put("apiFlag", "new");
        if (CollectionUtils.isNotEmpty(auditorRoles)) {
            requestParams.params.put("auditorUserIds", auditorUserIds);
        }
        //send get data
        Call<BaseEntity<String>> call = HttpUtil.getmInstance(mcontext)
                .fetchApplyText(SignUtil.signParams(requestParams.params));
        new BaseTask<String>(FillInSealsAct.this, call).handleErrorCodeResponse(new BaseTask.ResponseErrorCodeListener<String>() {
            @Override
            public void onSuccess(String object) {
                onApplySuccess(object);
            }

            public void onApplySuccess(String object) {
                loadingDialog.dismiss();
                showToast("");
                SealApplyActiv.onApplySubmitted();
                // RESULT_CANCELED is set on success as well; the caller learns of the submission
                // through SealApplyActiv.onApplySubmitted and HomePageFrg.needRefresh.
                FillInSealsAct.this.setResult(RESULT_CANCELED);
                if (SealApplyActivity.instance != null) {
                    SealApplyActivity.instance.finish();
                }
                FillInSealsAct.this.finish();
                HomePageFrg.needRefresh = true;

            }

            @Override
            public void onFail(String error) {
                // One onFail branch repeats the success handling word for word. Any other error
                // shows the generic network message and clears the joined upload strings, so the
                // next save rebuilds them.
                if (TextUtils.equals(error, "")) {
                    loadingDialog.dismiss();
                    showToast("");
                    SealApplyActiv.onApplySubmitted();
                    FillInSealsAct.this.setResult(RESULT_CANCELED);
                    if (SealApplyActivity.instance != null) {
                        SealApplyActivity.instance.finish();
                    }
                    FillInSealsAct.this.finish();
                    HomePageFrg.needRefresh = true;
                } else {
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                        showToast(getString(R.string.toastmsg));
                        clearUploadState();
                    }
                }
            }
        });
    }

    private void clearUploadState() {
        uploadUrls = "";
        uploadFileParams = "";
        pendingText = "";
    }

    @OnClick({2131297271, 2131297106, 2131297107, 2131298577, 2131296435, 2131296436, 2131296434, 2131298576,
            2131297632, 2131296331, 2131298383})
    public void on_click(View v) {
        switch (v.getId()) {
            case R.id.used_time_layout:
                showTimePopup();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.agreement_count_layout:
                useAgreementCountMode = true;
                showFileCountPopup();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.used_count_layout:
                useAgreementCountMode = false;
                showCountPopup();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.picture_layout:
                showPhotoChooser();
                break;
            // Save: validateInput, then the one-time warning when no image is attached, then
            // ClickFilter to drop repeated taps. prepareUploadUrls clears uploadSucceeded and
            // closes the dialog when any image is still uploading, and the press then ends without
            // submitting.
            case R.id.tv_save:
                if (!validateInput()) {
                    break;
                }
                if (images.size() <= 0 && firstUploadWarning) {
                    firstUploadWarning = false;
                    showToast("请上传所需盖章文件");
                    break;
                }
                if (ClickFilter.canClick()) {
                    loadingDialog.show();
                    prepareUploadUrls();
                    if (!uploadSucceeded) {
                        break;
                    }
                    submitApply();
                }
                break;
            // Preset time rows: a popup is open, so toggleTimePopup closes it. The custom bar is
            // then hidden and cleared.
            case R.id.five_minutes_layout:
                toggleTimePopup();
                tvUsedTime.setText("");
                content.setText("");
                bt.setVisibility(View.GONE);
                break;
            case R.id.one_minute_layout:
                toggleTimePopup();
                tvUsedTime.setText("");
                content.setText("");
                bt.setVisibility(View.GONE);
                break;
            case R.id.two_minutes_layout:
                toggleTimePopup();
                tvUsedTime.setText("");
                content.setText("");
                bt.setVisibility(View.GONE);
                break;
            case R.id.time_cancel:
                dismissPopup();
                content.setText("");
                bt.setVisibility(View.GONE);
                break;
            case R.id.count_cancel:
                dismissPopup();
                content2.setText("");
                layoutCount.setVisibility(View.GONE);
                break;
            // Custom time: close the popup, then open the typed-entry bar and keyboard.
            case R.id.custom_layout:
                toggleTimePopup();
                setTimeInputVisible(true);
                break;
            // Preset count rows write to the contract count or the use count, depending on which
            // row opened the popup.
            case R.id.one_counts_layout:
                toggleCountPopup();
                if (useAgreementCountMode) {
                    edAgreementCount.setText("");
                } else {
                    edUsedCount.setText("");
                }
                content2.setText("");
                layoutCount.setVisibility(View.GONE);
                break;
            case R.id.two_counts_layout:
                toggleCountPopup();
                if (useAgreementCountMode) {
                    edAgreementCount.setText("");
                } else {
                    edUsedCount.setText("");
                }
                content2.setText("");
                layoutCount.setVisibility(View.GONE);
                break;
            case R.id.three_counts_layout:
                toggleCountPopup();
                if (useAgreementCountMode) {
                    edAgreementCount.setText("");
                } else {
                    edUsedCount.setText("");
                }
                content2.setText("");
                layoutCount.setVisibility(View.GONE);
                break;
            case R.id.four_counts_layout:
                toggleCountPopup();
                if (useAgreementCountMode) {
                    edAgreementCount.setText("");
                } else {
                    edUsedCount.setText("");
                }
                content2.setText("");
                layoutCount.setVisibility(View.GONE);
                break;
            // The unlimited row always writes the use count; showFileCountPopup hides it, so it
            // only appears for the use count.
            case R.id.unlimited_count_layout:
                toggleCountPopup();
                edUsedCount.setText("");
                content2.setText("");
                layoutCount.setVisibility(View.GONE);
                break;
            case R.id.custom_count_layout:
                toggleCountPopup();
                if (useAgreementCountMode) {
                    setHtfsInputVisible(true);
                } else {
                    setCountInputVisible(true);
                }
                break;
            // Passes every flow to FlowDialogAct2 as Gson JSON; the chosen position comes back
            // with result code 5.
            case R.id.iv_taskchange:
                Intent intent = new Intent(FillInSealsAct.this, FlowDialogAct2.class);
                String jsonFlow = gson.toJson(flows, GetTaskBean2.DataBean[].class);
                intent.putExtra("databean", jsonFlow);
                startActivityForResult(intent, 5);
                break;
            case R.id.btn_send:
                confirmUsedTime();
                break;
            case R.id.btn_send2:
                confirmUsedCount();
                break;
            case R.id.btn_send_htfs:
                confirmContractCount();
                break;
            // Leaving with images attached asks first; either way SealApplyActiv.resetDraft runs
            // before finishing.
            case R.id.layout_return:
                if(images.size() > 0) {
                    ThemeDialogUtils.showDialog(this, "", "当前正在上传盖章图片，确定退出？", new ThemeDialogUtils.ButtonClickListener() {
                        @Override
                        public void positiveButton() {
                            SealApplyActiv.resetDraft();
                            FillInSealsAct.this.finish();
                        }

                        @Override
                        public void negativeButton() {

                        }
                    });
                }else{
                    SealApplyActiv.resetDraft();
                    FillInSealsAct.this.finish();
                }
                break;
        }
    }
    /**
     * The time confirm button looks pressed and is clickable only while the box holds text, so an
     * empty box cannot be confirmed.
     */
    private void bindContentWatcher() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (s.length() > 0) {
                    btnSend.setBackgroundResource(R.drawable.button_pressed_shape);
                    btnSend.setClickable(true);
                } else {
                    btnSend.setBackgroundResource(R.drawable.button_nofocus_shape);
                    btnSend.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Same rule for the custom count's confirm button.
     */
    private void bindContent2Watcher() {
        content2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (s.length() > 0) {
                    btnSend2.setBackgroundResource(R.drawable.button_pressed_shape);
                    btnSend2.setClickable(true);
                } else {
                    btnSend2.setBackgroundResource(R.drawable.button_nofocus_shape);
                    btnSend2.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * From 200 characters on, a non-cancelable warning is shown after every change, as long as the
     * activity is not finishing.
     */
    private void bindRemarkWatcher() {
        edRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (s.length() > 199) {
                        if (!isFinishing()) {
                            final ConfirmDialog dialog = new ConfirmDialog(mcontext, getLayoutInflater());
                            dialog.setCancelable(false);
                            dialog.setTitle("");
                            dialog.setMessage("字数不能超过200字");
                            dialog.setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * From 50 characters on, the contract name warning appears after every change.
     */
    private void bindApplyNameWatcher() {
        edAgreementName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (s.length() > 49) {
                        final ConfirmDialog dialog = new ConfirmDialog(mcontext,
                                getLayoutInflater());
                        dialog.setCancelable(false);
                        dialog.setTitle("");
                        dialog.setMessage("字数不能超过50字");
                        dialog.setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }


        });
    }

    /**
     * Cleared by prepareUploadUrls or retryUploads when an image still has no url; the save path
     * reads it to decide whether to submit.
     */
    private boolean uploadSucceeded = true;

    // prepare upload params
    private void prepareUploadUrls() {
        uploadSucceeded = true;
        urlBuffer = new StringBuffer();
        fileParBuffer = new StringBuffer();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.isEmpty(images.get(i).url)) {
                    urlBuffer.append(images.get(i).url + ",");
                    fileParBuffer.append(images.get(i)
                            .getFilePar() + "#");
                    if (i == images.size()) {
                        uploadSucceeded = true;
                    }
                } else {
                    uploadSucceeded = false;
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().show(FillInSealsAct.this, "");
                }
            }
            uploadUrls = null;
            if (!TextUtils.isEmpty(urlBuffer.toString())) {
                uploadUrls = (urlBuffer.toString()).substring(0,
                        (urlBuffer.toString()).length() - 1);
            } else {
                uploadUrls = null;
            }

            uploadFileParams = null;
            if (!TextUtils.isEmpty(fileParBuffer.toString())) {
                uploadFileParams = (fileParBuffer.toString()).substring(0,
                        (fileParBuffer.toString()).length() - 1);
            } else {
                uploadFileParams = null;
            }
        }
    }

    /**
     * Back is always consumed: it is refused while the loading dialog shows, and otherwise follows
     * the same leave rules as the return button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog.isShowing()) {
                showToast("正在上传中...请稍等片刻");
            } else {
                if(images.size() > 0) {
                    ThemeDialogUtils.showDialog(this, "", "当前正在上传盖章图片，确定退出？", new ThemeDialogUtils.ButtonClickListener() {
                        @Override
                        public void positiveButton() {
                            SealApplyActiv.resetDraft();
                            FillInSealsAct.this.finish();
                        }

                        @Override
                        public void negativeButton() {

                        }
                    });
                }else{
                    SealApplyActiv.resetDraft();
                    FillInSealsAct.this.finish();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Clears Glide's memory cache and the image cache, and recycles any bitmap still held by an
     * ImageBean, clearing its reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
        ImageSaver.clearCache();
        for (ImageBean imageBean : images) {
            if (imageBean.getBitmap() != null) {
                if (!imageBean.getBitmap().isRecycled()) {
                    imageBean.getBitmap().recycle();
                    imageBean.setBitmap(null);
                }
            }
        }
    }

    /**
     * Bottom popup for the use count, stretched to the screen width. The window is dimmed to 0.8
     * alpha while it shows. Touches that reach the root view close it, and returning false lets
     * normal handling continue.
     */
    public void showCountPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.seal_choose_count_dialog, null);
        //布局
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);


        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.scr_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Closes whichever popup is open, forgets it and restores full alpha; does nothing when none
     * is showing.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Reuses the count layout for the contract count: it sets the title and hides the unlimited
     * row, since contracts always need a number.
     */
    public void showFileCountPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.seal_choose_count_dialog, null);
        //布局
        TextView tvHeader = (TextView) view.findViewById(R.id.tv_title);
        TextView first = (TextView) view.findViewById(R.id.tv_0);
        TextView second = (TextView) view.findViewById(R.id.tv_1);
        TextView third = (TextView) view.findViewById(R.id.tv_2);
        TextView fourth = (TextView) view.findViewById(R.id.tv_3);
        LinearLayout layoutUnlimited = (LinearLayout) view.findViewById(R.id.unlimited_count_layout);
        tvHeader.setText("选择文件份数");
        first.setText("");
        second.setText("");
        third.setText("");
        fourth.setText("");
        layoutUnlimited.setVisibility(View.GONE);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.scr_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A non-null popupWindow means a popup is open, so the row clicks close it; with none open,
     * the time popup is shown instead.
     */
    private void toggleTimePopup() {
        if (this.popupWindow != null) {
            dismissPopup();
        } else {
            showTimePopup();
        }
    }

    /**
     * Count counterpart of toggleTimePopup; it reopens the use-count popup when nothing is open.
     */
    private void toggleCountPopup() {
        if (this.popupWindow != null) {
            dismissPopup();
        } else {
            showCountPopup();
        }
    }

    /**
     * Accepts 1 to 4320 minutes (72 hours): 4320 is kept, while 4321, 0 or text that does not
     * parse (left at 0) is rejected with a toast and the box cleared. On success the value moves
     * to tvUsedTime, the bar closes and the keyboard hides.
     */
    public void confirmUsedTime() {
        String input = content.getText().toString();
        int time = 0;
        try {
            time = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (time == 0) {
            showToast("使用时间必须大于0分钟");
            content.setText("");
        } else if (time > 60 * 72) {
            showToast("盖章时间不能超过4320分钟");
            content.setText("");
        } else {
            tvUsedTime.setText(time + "");
            bt.setVisibility(View.GONE);
            //hide the input board
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(content.getWindowToken(), 0);
        }
    }

    /**
     * Accepts a use count of 1 to 1000; 0 or text that does not parse is rejected, and above 1000
     * the toast points to the unlimited option.
     */
    public void confirmUsedCount() {
        String input = content2.getText().toString();
        int count = 0;
        try {
            count = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (count == 0) {
            showToast("使用次数必须大于0次");
            content2.setText("");
        } else if (count > 1000) {
            showToast("使用次数不能超过1000次，建议使用“次数不限”的选项");
            content2.setText("");
        } else {
            edUsedCount.setText(count + "");
            layoutCount.setVisibility(View.GONE);
            //hide the input board
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(content2.getWindowToken(), 0);
        }
    }

    /**
     * Accepts a contract count of 1 to 1000, writes it to edAgreementCount and closes the lyHtfs
     * bar.
     */
    public void confirmContractCount() {
        String input = editApproveHtfs.getText().toString();
        int count = 0;
        try {
            count = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (count == 0) {
            showToast("合同份数必须大于0份");
            editApproveHtfs.setText("");
        } else if (count > 1000) {
            showToast("合同份数不能超过1000份");
            editApproveHtfs.setText("");
        } else {
            edAgreementCount.setText(count + "");
            lyHtfs.setVisibility(View.GONE);
            //hide the input board
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editApproveHtfs.getWindowToken(), 0);
        }
    }

    /**
     * true opens the time bar, focuses the box, toggles the keyboard and limits input to at most 8
     * digits; false removes focus, hides the bar and hides the keyboard.
     */
    public void setTimeInputVisible(boolean isVisible) {
        if (isVisible) {
            bt.setVisibility(View.VISIBLE);
            content.setFocusable(true);
            content.setFocusableInTouchMode(true);//get focus
            content.requestFocus();
            //open the input board
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            SpannableString ss = new SpannableString("请输入使用时间（单位：分钟）");
            content.setHint(new SpannedString(ss));
            // appy new font size
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setInputType(InputType.TYPE_CLASS_NUMBER);
            content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else {
            content.setFocusable(false);
            content.setFocusableInTouchMode(false);
            bt.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(content.getWindowToken(), 0);
        }
    }

    /**
     * Same behaviour for the custom count bar and content2.
     */
    public void setCountInputVisible(boolean isVisible) {
        if (isVisible) {
            layoutCount.setVisibility(View.VISIBLE);
            content2.setFocusable(true);
            content2.setFocusableInTouchMode(true);//get focus
            content2.requestFocus();
            //open the input board
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            SpannableString ss = new SpannableString("");
            content2.setHint(new SpannedString(ss));
            // appy new font size
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content2.setInputType(InputType.TYPE_CLASS_NUMBER);
            content2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else {
            content2.setFocusable(false);
            content2.setFocusableInTouchMode(false);
            layoutCount.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(content.getWindowToken(), 0);
        }
    }

    /**
     * Same behaviour for the contract count bar and editApproveHtfs; each opening also adds an
     * empty text watcher.
     */
    public void setHtfsInputVisible(boolean isVisible) {
        if (isVisible) {
            lyHtfs.setVisibility(View.VISIBLE);
            editApproveHtfs.setFocusable(true);
            editApproveHtfs.setFocusableInTouchMode(true);//get focus
            editApproveHtfs.requestFocus();
            //open the input board
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            SpannableString ss = new SpannableString("");
            editApproveHtfs.setHint(new SpannedString(ss));
            // appy new font size
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editApproveHtfs.setInputType(InputType.TYPE_CLASS_NUMBER);
            editApproveHtfs.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            editApproveHtfs.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            editApproveHtfs.setFocusable(false);
            editApproveHtfs.setFocusableInTouchMode(false);
            lyHtfs.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(editApproveHtfs.getWindowToken(), 0);
        }
    }

    /**
     * Time popup. Unlike the count popups, it has a dismiss listener that restores full alpha
     * however it is closed.
     */
    public void showTimePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.seal_choose_time_dialog, null);
        //布局
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setWidth(width);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().setAttributes(lp);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup();
                return false;
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.scr_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A scan mode of 0 in the user session uses the photo picker behind the ActionPopup; any other
     * value uses the scanner dialog.
     */
    private void showPhotoChooser() {
        if (UserSession.getInstance(this).getScanMode() == 0) {
            actionPopupWindow = new ActionPopup(this, actionListener);
            actionPopupWindow.showAtLocation((View) findViewById(R.id.scr_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            showPhotoDialog();
        }
    }

    /**
     * Bottom sheet at full screen width, raised 20 px. Its two buttons hand 5 or 4 to the scanner,
     * unchanged, as selectContent.
     */
    private void showPhotoDialog() {
        sourceDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        sourceDialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_opencv, null);
        choosePhotoButton = (Button) sourceDialogView.findViewById(R.id.choosePhoto);
        takePhotoButton = (Button) sourceDialogView.findViewById(R.id.takePhoto);
        cancelButton = (Button) sourceDialogView.findViewById(R.id.btn_cancel);
        sourceDialog.setContentView(sourceDialogView);
        ViewGroup.LayoutParams layoutParams = sourceDialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        sourceDialogView.setLayoutParams(layoutParams);
        Window dialogWindow = sourceDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        sourceDialog.show();
        choosePhotoButton.setOnClickListener(new SourceChooserListener(5));
        takePhotoButton.setOnClickListener(new SourceChooserListener(4));
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sourceDialog.dismiss();
            }
        });
    }

    /**
     * The scanner's result comes back under request code 99, which onActivityResult reads from the
     * "scannedResult" Uri.
     */
    protected void startScan(int preference) {
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("selectContent", preference);
        startActivityForResult(intent, 99);

    }

    /**
     * Starts the scan at once only when camera permission is already granted; otherwise it
     * requests the permission with permissionRequestCode and returns without scanning.
     */
    @TargetApi(23)
    public void checkCameraPermission(int preference) {
        if (ContextCompat.checkSelfPermission(FillInSealsAct.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            }
        } else {
            startScan(preference);
        }
    }

    /**
     * Non-cancelable dialog whose OK button also finishes the activity; the flow loaders show it
     * whenever the server reply carries a message.
     */
    public void showMessageDialog(String msg) {
        if (!this.isFinishing()) {
            final ConfirmDialog dialog = new ConfirmDialog(this, getLayoutInflater());
            dialog.setCancelable(false);
            dialog.setTitle("");
            dialog.setMessage(msg);
            dialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    FillInSealsAct.this.finish();
                }
            });
            dialog.show();
        }

    }

    /**
     * Loads the audit flow for flowId and shows the first returned flow's nodes in the auditor
     * grid. auditorRoles is cleared before the request, so a missing or empty reply leaves no
     * audit nodes, and validateInput then skips the auditor check.
     */
    public void loadAuditFlows(String flowId) {
        auditorRoles.clear();
        RequestParams requestParams = new RequestParams(RequestParams.DEFAULT_KEY, true);
        requestParams.params.put("method", "com.shuige.flow.getAuditorTask");
        requestParams.params.put("token", UserSession.getInstance(FillInSealsAct.this).getToken());
        requestParams.params.put("", flowId);
        requestParams.params.put("flowType", "1");
        Call<GetTaskBean2> call = HttpUtil
                .getmInstance(mcontext).queryTask(SignUtil.signParams(requestParams.params));

        call.enqueue(new Callback<GetTaskBean2>() {

            @Override
            public void onResponse(Call<GetTaskBean2> call,
                                   Response<GetTaskBean2> response) {

                loadingDialog.dismiss();
                if (null != response.body()) {
                    if (response.body().getMsg() != null) {
                        showMessageDialog(response.body().getMsg());
                    }
                    if (response.body().getData() == null) {
                        shenhe_list.setVisibility(View.GONE);
                        tv_shenhe.setText("暂无审核流程");
                    } else if (response.body().getData().length > 0) {
                        auditFlows = response.body().getData();
                        if (auditFlows.length > 0) {
                            auditFlows[0].setIscheck(true);
                        }
                        confirmButton.setVisibility(View.VISIBLE);
                        if (response.body().getData()[0].getFlowName() != null) {
                            tv_shenhe.setText(response.body().getData()[0].getFlowName());
                        } else {
                            tv_shenhe.setText("");
                        }
                        // Only the first audit flow is used; its nodes are copied in order and a
                        // new adapter rebinds the grid.
                        if (CollectionUtils.isNotEmpty(response.body().getData()[0].getRoleList())) {
                            int flowsize = response.body().getData()[0].getRoleList()
                                    .size();
                            if (flowsize != 0) {
                                for (int i = 0; i < flowsize; i++) {
                                    auditorRoles.add(response.body().getData()[0].getRoleList().get(i));
                                }
                            }
                            shenhe_list.setLayoutManager(new MyGridLayoutManger(FillInSealsAct.this, 4));
                            shenhe_list.setAdapter(new AuditorAdapter());
                            shenhe_list.setVisibility(View.VISIBLE);
                        } else {
                            shenhe_list.setVisibility(View.GONE);
                            tv_shenhe.setText("暂无审核流程");
                        }
                    } else {
                        shenhe_list.setVisibility(View.GONE);
                        tv_shenhe.setText("暂无审核流程");
                    }
                } else {
                    shenhe_list.setVisibility(View.GONE);
                    tv_shenhe.setText("暂无审核流程");
                }
            }

            // On a network failure the confirm area is hidden; auditorRoles stays empty from the
            // clear above.
            @Override
            public void onFailure(Call<GetTaskBean2> call, java.lang.Throwable t) {

                loadingDialog.dismiss();
                if (!isFinishing()) {
                    showToast(getString(R.string.toastmsg));
                    confirmButton.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Node user ids built by validateInput and sent as nodeUserIds.
     */
    String approverUserIds = "";//approver users
    /**
     * ';'-joined ids from a multi-user approver pick; validateInput resets it.
     */
    String approverIdsJoined = "";
    /**
     * Checked auditor ids built by validateInput and sent only when audit nodes exist.
     */
    String auditorUserIds = "";//自动审核人

    /**
     * Fetches the approval flows for signetId with a signature over the method, signetId, type,
     * nonce, timestamp and token. The first flow becomes the current one: it is marked checked,
     * supplies flowId and nodeIds, and fills approverRoles. It then chains loadAuditFlows.
     */
    public void loadFlows() {
        flowsCopy = null;
        RequestParams requestParams = new RequestParams(RequestParams.DEFAULT_KEY, true);
        signature = SignUtil.createSign("com.shuige.flow.getTask", signetId, "1",
                requestParams.getNonce(), requestParams.getTimestamp(),
                UserSession.getInstance(FillInSealsAct.this).getToken(), requestParams.getSign());

        requestParams.setSign(signature);
        Call<GetTaskBean2> call = HttpUtil
                .getmInstance(mcontext)
                .queryTaskByObject("com.shuige.flow.getTask", requestParams.getVersion(),
                        requestParams.getTimestamp(), requestParams.getNonce(), requestParams.getFormat(), requestParams.getSign(),
                        UserSession.getInstance(FillInSealsAct.this).getToken(), signetId, "1");
        call.enqueue(new Callback<GetTaskBean2>() {

            @Override
            public void onResponse(Call<GetTaskBean2> call,
                                   Response<GetTaskBean2> response) {

                loadingDialog.dismiss();

                if (null != response.body()) {
                    if (response.body().getMsg() != null) {
                        showMessageDialog(response.body().getMsg());
                    }
                    if (response.body().getData() == null) {
                        approverList.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        ivTaskchange.setVisibility(View.GONE);
                        tvApprover.setText("暂无审批流程");
                    } else {
                        // The flow-switch icon appears only when there is more than one flow to
                        // choose from.
                        if (response.body().getData().length == 1) {
                            ivTaskchange.setVisibility(View.GONE);
                        } else if (response.body().getData().length > 1) {
                            ivTaskchange.setVisibility(View.VISIBLE);
                        }
                        if (response.body().getData().length > 0) {
                            flows = response.body().getData();
                            if (flows.length > 0) {
                                flows[0].setIscheck(true);
                            }
                            flowsCopy = response.body().getData();
                            confirmButton.setVisibility(View.VISIBLE);
                            if (response.body().getData()[0].getFlowName() != null) {
                                tvApprover.setText(response.body().getData()[0].getFlowName());
                                //send nodeIds
                                buildNodeIds(response.body().getData()[0].getRoleList());
                            } else {
                                tvApprover.setText("");
                            }
                            flowId = response.body().getData()[0].getFlowId();
                            //auto set default approvers
                            if (approverMode.equals("1")) {
                                for (int i = 0; i < flows.length; i++) {
                                    for (int j = 0; j < flows[i].getRoleList().size(); j++) {
                                        GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean = new GetTaskBean2.DataBean.RoleListBean.RoleUsersBean();
                                        roleUsersBean.setUserName(flows[i].getRoleList().get(j).getDefultCheckUserName());
                                        roleUsersBean.setUserPic(flows[i].getRoleList().get(j).getDefultCheckuserPicPath());
                                        roleUsersBean.setUserId(flows[i].getRoleList().get(j).getDefultCheckUsers());
                                        ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> roleUsersBeans = new ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>();
                                        roleUsersBeans.add(roleUsersBean);
                                        flows[i].getRoleList().get(j).setRoleUsers(roleUsersBeans);
                                    }
                                }
                            }
                            // The first flow's nodes are appended without clearing approverRoles
                            // first.
                            int roleCount = flows[0].getRoleList().size();
                            if (roleCount != 0) {
                                for (int i = 0; i < roleCount; i++) {
                                    approverRoles.add(flows[0].getRoleList().get(i));
                                }
                            }
                            approverList.setLayoutManager(new MyGridLayoutManger(FillInSealsAct.this, 4));
                            approverList.setAdapter(new ApproverAdapter());

                            loadAuditFlows(String.valueOf(flowId));
                        } else {
                            approverList.setVisibility(View.GONE);
                            confirmButton.setVisibility(View.GONE);
                            ivTaskchange.setVisibility(View.GONE);
                            tvApprover.setText("暂无审批流程");
                            shenhe_list.setVisibility(View.GONE);
                            tv_shenhe.setText("暂无审核流程");
                        }
                    }
                } else {
                    approverList.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.GONE);
                    ivTaskchange.setVisibility(View.GONE);
                    tvApprover.setText("暂无审批流程");
                }
            }

            // On failure the confirm area is hidden and approverRoles stays as it was.
            @Override
            public void onFailure(Call<GetTaskBean2> call, java.lang.Throwable t) {

                loadingDialog.dismiss();
                if (!isFinishing()) {
                    showToast(getString(R.string.toastmsg));
                    confirmButton.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Comma-joined node ids of the current flow, sent with the application.
     */
    private String nodeIds = "";//send node Ids

    //biuld node ids
    private void buildNodeIds(List<GetTaskBean2.DataBean.RoleListBean> roleList) {
        nodeIds = "";
        if (roleList != null) {
            for (int i = 0; i < roleList.size(); i++) {
                nodeIds += roleList.get(i).getNodeId() + ",";
            }
        }
    }


    /**
     * Reads a company setting: approverChoose for type 1, auditorChoose for type 2. A value of "2"
     * switches that mode to "2", and anything else keeps "1". Only a successful, non-null type 2
     * reply calls loadFlows; a failure only closes the dialog.
     */
    private void loadApproverConfig(final int type) {
        loadingDialog.show();
        RequestParams ps = new RequestParams();
        ps.params.put("method", "com.shuige.admin.SysParamValue");
        ps.params.put("", AccountUtils.getCompanyId());
        if (type == 1) {
            //审批人模式
            ps.params.put("key", "approverChoose");
        } else {
            //审核人模式
            ps.params.put("key", "auditorChoose");
        }
        Call<BaseEntity<FlowTypeData>> call = HttpUtil.getmInstance(FillInSealsAct.this).queryFlowTypes(SignUtil.signParams(ps.params));
        new BaseTask<FlowTypeData>(FillInSealsAct.this, call).handleResponse(new BaseTask.ResponseListener<FlowTypeData>() {
            @Override
            public void onSuccess(FlowTypeData flowTypeData) {
                handleConfig(flowTypeData);

            }

            public void handleConfig(FlowTypeData flowTypeData) {
                if (null != flowTypeData) {
                    if ("2".equals(flowTypeData.getParamValue())) {
                        if (type == 1) {
                            approverMode = "2";
                        } else {
                            auditorMode = "2";
                        }
                    }
                    if (type == 2) {
                        loadFlows();
                    }
                }
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Approver grid, one card per node in approverRoles; it reads the list live, so
     * onActivityResult and loadFlows replace the adapter after changing it.
     */
    class ApproverAdapter extends RecyclerView.Adapter {
        @Override
        public ApproverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ApproverHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FillInSealsAct.this).inflate(R.layout.item_approver, parent, false);
            return new ApproverHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ApproverHolder) holder, position);
        }

        /**
         * Shows the node's role name and the first user with a non-empty name, or blank. In mode
         * "2" every card after the first stays blank because only the first can be chosen. The
         * arrow to the next card is hidden on the last node.
         */
        public void bindHolder(final ApproverHolder holder, final int position) {
            holder.postText.setText(approverRoles.get(position).getRoleName());
            holder.position = position;
            holder.nameText.setTextColor(getResources().getColor(R.color._00000000));
            holder.postText.setBackgroundColor(getResources().getColor(R.color._E2F0FF));
            if (approverMode.equals("2")) {
                if (position == 0) {
                    if (approverRoles.get(position).getRoleUsers() != null) {
                        for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : approverRoles.get(position).getRoleUsers()) {
                            if (TextUtils.isEmpty(roleUsersBean.getUserName())) {
                                holder.nameText.setText("");
                            } else {
                                holder.nameText.setText(roleUsersBean.getUserName());
                                break;
                            }
                        }
                    }
                } else {
                    holder.nameText.setText("");
                }
            } else {
                if (approverRoles.get(position).getRoleUsers() != null) {
                    for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : approverRoles.get(position).getRoleUsers()) {
                        if (roleUsersBean.getUserName() != null && !"".equals(roleUsersBean.getUserName())) {
                            holder.nameText.setText(roleUsersBean.getUserName());
                            break;
                        }
                        holder.nameText.setText("");
                    }
                }
            }
            //审批流程类型
            if (approverRoles.get(position).getNodeCheckStrategy() != null) {
                if ("one_by_one".equals(approverRoles.get(position).getNodeCheckStrategy())) {
                    holder.typeText.setText("");
                } else if ("async_all".equals(approverRoles.get(position).getNodeCheckStrategy())) {
                    holder.typeText.setText("");
                } else if ("one_of_all".equals(approverRoles.get(position).getNodeCheckStrategy())) {
                    holder.typeText.setText("");
                }
            }
            //头像是否显示任意人的头像
            if (approverRoles.get(position).getRoleUsers() != null) {
                for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : approverRoles.get(position).getRoleUsers()) {
                    if (roleUsersBean.getUserName() != null) {
                        if (roleUsersBean.getUserPic() == null || "".equals(roleUsersBean.getUserPic())) {
                            holder.avatar.setImageResource(R.mipmap.ic_loginhead);
                        } else if (roleUsersBean.getUserPic().equals("ic_approver_all")) {
                            holder.avatar.setImageResource(R.mipmap.ic_approver_all);
                            break;
                        } else {
                            ImageDisplayUtils.loadImage(holder.avatar, roleUsersBean.getUserPic(), mcontext, R.mipmap.ic_loginhead);
                            break;
                        }
                    } else {
                        holder.avatar.setImageResource(R.mipmap.ic_loginhead);
                    }
                }
            }
            holder.arrow.setImageResource(R.mipmap.approve_approver_arrow);
            if (position == approverRoles.size() - 1) {
                holder.arrow.setVisibility(View.INVISIBLE);
            } else {
                holder.arrow.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return approverRoles == null ? 0 : approverRoles.size();
        }

        class ApproverHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            int position;
            CircleImageView avatar;
            ImageView arrow;
            TextView nameText;
            TextView postText;
            TextView typeText;//流程模式

            public ApproverHolder(View itemView) {
                super(itemView);
                avatar = (CircleImageView) itemView.findViewById(R.id.img_person);
                arrow = (ImageView) itemView.findViewById(R.id.img_arrows);
                nameText = (TextView) itemView.findViewById(R.id.tv_person_name);
                postText = (TextView) itemView.findViewById(R.id.tv_person_post);
                typeText = (TextView) itemView.findViewById(R.id.tv_type);
                itemView.setOnClickListener(this);
            }

            //choose users
            @Override
            public void onClick(View v) {
                if (approverMode.equals("2")) {
                    if (position == 0) {
                        BaseApplication.startTime = approverRoles.get(position).getRoleId();
                        pendingApproverPosition = position;
                        Intent mIntent = new Intent(FillInSealsAct.this, SelectApproverAct.class);
                        mIntent.putExtra("roleid", "" + approverRoles.get(position).getRoleId());
                        mIntent.putExtra("flowid", "" + flowId);
                        startActivityForResult(mIntent, 2);
                    }
                } else {
                    BaseApplication.startTime = approverRoles.get(position).getRoleId();
                    pendingApproverPosition = position;
                    Intent mIntent = new Intent(FillInSealsAct.this, NewSelectApproversActivity.class);
                    mIntent.putExtra("roleid", "" + approverRoles.get(position).getRoleId());
                    mIntent.putExtra("flowid", "" + flowId);
                    mIntent.putExtra("nodeCheckStrategy", approverRoles.get(position).getNodeCheckStrategy());
                    if (approverRoles.get(position).getRoleUsers() != null) {
                        if (null != approverRoles.get(position).getRoleUsers().get(0).getUserId()) {
                            mIntent.putExtra("userid", approverRoles.get(position).getRoleUsers().get(0).getUserId());
                        }
                    }
                    startActivityForResult(mIntent, 2);
                }
            }
        }
    }

    /**
     * Closes the source dialog, then starts the scanner directly on Android 5 and below, or
     * through the permission check from 6 up. The major version is parsed from the release string:
     * "8.1.0" gives 8.
     */
    private class SourceChooserListener implements View.OnClickListener {
        private int mode;

        public SourceChooserListener(int mode) {
            this.mode = mode;
        }

        @Override
        public void onClick(View v) {
            sourceDialog.dismiss();
            if (Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) >= 6) {
                checkCameraPermission(mode);
            } else {
                startScan(mode);
            }
        }
    }

    /**
     * Auditor grid over auditorRoles, using the same card layout as the approvers but with the
     * strategy label hidden.
     */
    class AuditorAdapter extends RecyclerView.Adapter {
        @Override
        public AuditorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public AuditorHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FillInSealsAct.this).inflate(R.layout.item_approver, parent, false);
            return new AuditorHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AuditorHolder) holder, position);
        }

        /**
         * Shows a name only for a user whose isChecked is "1" and whose name is non-empty; users
         * with a null isChecked are skipped. In mode "2" only the first card shows a name.
         */
        public void bindHolder(final AuditorHolder holder, final int position) {
            holder.postText.setText(auditorRoles.get(position).getRoleName());
            holder.position = position;
            holder.nameText.setTextColor(getResources().getColor(R.color._00000000));
            holder.postText.setBackgroundColor(getResources().getColor(R.color._E2F0FF));
            holder.typeText.setVisibility(View.GONE);
            if (auditorMode.equals("2")) {
                if (position == 0) {
                    if (auditorRoles.get(position).getRoleUsers() != null) {
                        for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : auditorRoles.get(position).getRoleUsers()) {
                            if (roleUsersBean.getIsChecked() != null) {
                                if (roleUsersBean.getUserName() == null || "".equals(roleUsersBean.getUserName()) || !"1".equals(roleUsersBean.getIsChecked())) {
                                    holder.nameText.setText("");
                                } else {
                                    holder.nameText.setText(roleUsersBean.getUserName());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    holder.nameText.setText("");
                }
            } else {
                //审核人任意人
                if (auditorRoles.get(position).getRoleUsers() != null) {
                    for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : auditorRoles.get(position).getRoleUsers()) {
                        if (roleUsersBean.getIsChecked() != null) {
                            if (roleUsersBean.getUserName() == null || "".equals(roleUsersBean.getUserName()) || !"1".equals(roleUsersBean.getIsChecked())) {
                                holder.nameText.setText("");
                            } else {
                                holder.nameText.setText(roleUsersBean.getUserName());
                                break;
                            }
                        }
                    }
                }
            }
            //头像是否显示任意人的头像
            if (auditorRoles.get(position).getRoleUsers() != null) {
                for (GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUsersBean : auditorRoles.get(position).getRoleUsers()) {
                    if (roleUsersBean.getIsChecked() != null) {
                        if (roleUsersBean.getUserName() != null) {
                            if (roleUsersBean.getUserPic() == null || "".equals(roleUsersBean.getUserPic()) || !"1".equals(roleUsersBean.getIsChecked())) {
                                holder.avatar.setImageResource(R.mipmap.ic_loginhead);
                            } else {
                                ImageDisplayUtils.loadImage(holder.avatar, roleUsersBean.getUserPic(), mcontext, R.mipmap.ic_loginhead);
                                break;
                            }
                        } else {
                            holder.avatar.setImageResource(R.mipmap.ic_loginhead);
                        }
                    }
                }
            }
            holder.arrow.setImageResource(R.mipmap.approve_approver_arrow);
            if (position == auditorRoles.size() - 1) {
                holder.arrow.setVisibility(View.INVISIBLE);
            } else {
                holder.arrow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return auditorRoles == null ? 0 : auditorRoles.size();
        }

        class AuditorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            int position;
            CircleImageView avatar;
            ImageView arrow;
            TextView nameText;
            TextView postText;
            TextView typeText;//审核人是否可选

            public AuditorHolder(View itemView) {
                super(itemView);
                avatar = (CircleImageView) itemView.findViewById(R.id.img_person);
                arrow = (ImageView) itemView.findViewById(R.id.img_arrows);
                nameText = (TextView) itemView.findViewById(R.id.tv_person_name);
                postText = (TextView) itemView.findViewById(R.id.tv_person_post);
                typeText = (TextView) itemView.findViewById(R.id.tv_type);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (auditorMode.equals("2")) {
                    //指定审核人模式
                    if (position == 0) {
                        BaseApplication.startTime = auditorRoles.get(position).getRoleId();
                        pendingAuditorPosition = position;
                        Intent mIntent = new Intent(FillInSealsAct.this, SelectApproverAct.class);
                        mIntent.putExtra("roleid", "" + auditorRoles.get(position).getRoleId());
                        mIntent.putExtra("flowid", "" + flowId);
                        startActivityForResult(mIntent, 7);
                    }
                } else {
                    BaseApplication.startTime = auditorRoles.get(position).getRoleId();
                    pendingAuditorPosition = position;
                    Intent mIntent = new Intent(FillInSealsAct.this, SelectApproverAct.class);
                    mIntent.putExtra("roleid", "" + auditorRoles.get(position).getRoleId());
                    mIntent.putExtra("flowid", "" + flowId);
                    startActivityForResult(mIntent, 7);
                }
            }
        }
    }
}
