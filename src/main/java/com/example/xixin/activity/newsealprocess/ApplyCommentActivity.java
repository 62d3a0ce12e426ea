/*
 * Screen where a user writes a comment, attaches photos and a voice note, optionally adds
 * carbon-copy recipients and a next approver or auditor, then sends one of six workflow actions
 * chosen by the commentType intent extra. init reads the intent, wires four RecyclerView adapters
 * and, for types 1 and 5, loads flow nodes into the shared roleUsers list. On submit, photos in
 * the static SelectedPhotos list go up one at a time through uploadPhoto and uploadFiles. Each
 * successful upload starts the next one, and after the last the matching approve, return, comment
 * or transfer request is sent with the joined server paths in files. A successful submission posts
 * UpdateSealEvent and finishes the screen.
 */
package com.example.xixin.activity.newsealprocess;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.utils.DateUtils;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.seals.GalleryActivity;
import com.example.xixin.activity.seals.SealApplyActiv;
import com.example.xixin.activity.seals.SelectApproverAct;
import com.example.xixin.api.ApiService;
import com.example.xixin.api.AppConfig;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.baen.FlowNextApproverData;
import com.example.xixin.baen.GetTaskBean2;
import com.example.sealsignbao.bean.ImageBean;
import com.example.xixin.baen.TransfetData;
import com.example.xixin.baen.UpdateSealEvent;
import com.example.xixin.baen.UserPicBean;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.http.HttpsUtils;
import com.example.xixin.http.ParamsInterceptor;
import com.example.xixin.uitl.CertificateUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.ImageDisplayUtils;
import com.example.xixin.uitl.ImageSaver;
import com.example.xixin.uitl.PinnedSocketFactory;
import com.example.xixin.uitl.SelectedPhotos;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ActionPopup;
import com.example.xixin.view.ConfirmDialog;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixinaccount.voice.VoicePlayer;
import com.example.xixinaccount.voice.VoiceRecorder;
import com.example.xixinaccount.widgets.VoiceDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gj.base.lib.converter.ResponseConverterFactory;
import com.gj.base.lib.util.CollectionUtils;
import com.gj.base.lib.util.EmojiUtils;
import com.gj.base.lib.util.SettingUtils;
import com.gj.base.lib.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 类名称：评论页面
 */
public class ApplyCommentActivity extends BaseActivity {

    /**
     * files holds the server paths of uploaded photos joined by commas without a trailing comma;
     * every submit request sends it.
     */
    String applyId, files = "";
    String entId;
    String taskId;
    String userId;
    /**
     * Read from the intent; when it equals "0", a successful approval also finishes
     * SealApplyActiv.
     */
    String code="";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.approver_list)
    RecyclerView approverList;
    @BindView(R.id.auditer_list)
    RecyclerView auditer_list;
    private String cacheDir;
    VoicePlayer voicePlayer;
    private String voicePath;
    View voiceView;
    VoiceDialog voiceDialog;
    TextView tvRecordingTime;
    ImageView ivRecordingIcon;
    private AnimationDrawable voiceAnimation;
    private int maxCount = 5;
    /**
     * Person picked on SelectApproverAct, read in onActivityResult from BaseApplication.roleUser
     * rather than from the result Intent.
     */
    GetTaskBean2.DataBean.RoleListBean.RoleUsersBean selectedUser;
    PhotoAdapter photoAdapter;
    TransfereeAdapter transfereeAdapter;
    ApproverAdapter approverAdapter;
    AuditerAdapter auditerAdapter;
    /**
     * Paths returned by the photo picker; UploadImagesTask compresses each of them into
     * SelectedPhotos.photos.
     */
    ArrayList<String> photoPaths;
    String content;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Backing list for the carbon-copy grid; index 0 is a placeholder entry that TransfereeAdapter
     * draws as the add button, so real recipients start at index 1.
     */
    private List<TransfetData> transferees = new ArrayList<TransfetData>();
    /**
     * Used to build ccUserIds and to detect duplicates; after the first recipient arrives it
     * refers to the same list object as transferees.
     */
    private List<TransfetData> selectedTransferees = new ArrayList<TransfetData>();
    private String transfereeKey;
    private String ccUserIds = "";
    private Dialog loadingDialog;
    @BindView(R.id.pic_layout)
    RelativeLayout picLayout;
    @BindView(R.id.img_voice_play)
    ImageView img_voice_play;
    @BindView(R.id.img_voice)
    ImageView img_voice;
    /**
     * True when the loaded flow has a node with no user yet; submission then requires
     * nextApproverId to be set.
     */
    private boolean hasNextApprover = false;
    private boolean hasNextAuditer = false;
    /**
     * Index of the first flow node without a user; both flow adapters highlight it and only this
     * node is made tappable. The approver and auditor loads both write it.
     */
    private int currentApproverIndex;
    /**
     * Zero means no next approver has been picked; the submit checks compare against 0, and
     * approveComment sends it as a string.
     */
    private Long nextApproverId = 0l;
    private Long nextAuditerId = 0l;
    /**
     * Node tapped before opening SelectApproverAct, so onActivityResult knows which entry of
     * roleUsers to fill in; -1 until a node is tapped.
     */
    private int pendingApproverIndex = -1;
    private int appResultCode = -1;//从选择下一审批人返回的状态码
    /**
     * Flow nodes shared by ApproverAdapter and AuditerAdapter; each load clears and refills it.
     */
    private ArrayList<FlowNextApproverData.RoleUsersBean> roleUsers;
    @BindView(R.id.layout_next_approver)
    RelativeLayout layout_next_approver;
    @BindView(R.id.layout_next_auditer)
    RelativeLayout layout_next_auditer;
    @BindView(R.id.tv_voice_time)
    TextView tv_voice_time;
    @BindView(R.id.ly_voice_play)
    LinearLayout ly_voice_play;
    @BindView(R.id.noScrollgridview)
    RecyclerView noScrollGridView;
    /**
     * One-based number of the next photo to upload: uploadPhoto(pageNumber) sends photo index
     * pageNumber-1 and then increments it, and a failed response steps it back by one.
     */
    private int pageNumber = 1;
    /**
     * Copied from the session in init; the upload client's interceptor adds it as a form field to
     * every photo upload.
     */
    private static String token;
    /**
     * Index of the photo most recently handed to getPhotoFiles; -1 after resetUploadState.
     */
    private int currentPhotoIndex = -1;
    private ActionPopup actionPopup;
    /**
     * Index of the last photo handed to getPhotoFiles, -1 before the first; uploadPhoto proceeds
     * only when it is exactly one below the index about to be sent, which keeps uploads in order.
     */
    private int lastPhotoIndex= -1;
    /**
     * Set by uploadPhoto when it starts another upload; uploadFiles clears it, calls uploadPhoto,
     * and if the flag is still false it knows every photo is up and submits.
     */
    private boolean hasMoreUploads = false;
    /**
     * Allows one automatic retry per submission; resetUploadState clears it.
     */
    private boolean networkRetried = false;
    /**
     * Accumulates each returned server path followed by a comma; files is derived from it after
     * every successful upload.
     */
    private String uploadedPathString="";
    List<String> uploadedPaths;

    // 接收数据来源类型   1  审批评论     2 退回重新申请     3 评论      4 盖章转交
    // 5 审核评论 6 审核退回
    private int commentType;

    /**
     * 弹框点击事件监听
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        // The popup is dismissed before the click is handled. The photo item opens the picker with
        // request code 233, which onActivityResult listens for; any other item only closes the
        // popup.
        @Override
        public void onClick(View v) {
            actionPopup.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_Photo:
                    // The picker limit is 6 per pick and is narrowed once 24 or more photos are
                    // held, keeping the total at 30: with 26 held, maxNum is 30 - 26 = 4. At 30 or
                    // more the picker is not opened and only a toast appears.
                    int maxNum = 6;
                    if (SelectedPhotos.photos.size()>=24) {
                        maxNum = 30 - SelectedPhotos.photos.size();
                    }
                    if (SelectedPhotos.photos.size() >= 30) {
                        showToast("");
                    } else {
                        PhotoPicker.builder().setPhotoCount(maxNum).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(ApplyCommentActivity.this, 233);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registration is guarded because EventBus throws if the same subscriber registers twice;
        // it must happen for onEventMainThread to receive picked recipients.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        token=UserSession.getInstance(mcontext).getToken();
        application.addActivity(this);
        // The list is cleared and given a placeholder at index 0 so TransfereeAdapter has its add
        // tile at position 0.
        transferees.clear();
        TransfetData tData = new TransfetData();
        tData.setUserId("");
        tData.setUserName("");
        tData.setUserMobile("");
        transferees.add(0, tData);
        uploadedPaths=new ArrayList<>();
        tv_right.setText("");
        Intent intent = getIntent();
        applyId = intent.getStringExtra("applyId");
        taskId = intent.getStringExtra("taskId");
        userId = intent.getStringExtra("userId");
        code=intent.getStringExtra("code");
        entId = intent.getStringExtra("entid");
        transfereeKey = getIntent().getStringExtra("");
        // Defaults to -1 when the extra is missing, which matches no typed branch in listen and is
        // handled like a plain comment (type 3).
        commentType = intent.getIntExtra("commentType", -1);
        if (commentType == 1) {
            edit_content.setHint("请输入同意理由...");
        } else if (commentType == 2) {
            edit_content.setHint("");
        } else if (commentType == 3) {
            edit_content.setHint("");
        } else if (commentType == 4) {
            edit_content.setHint("");
        } else if (commentType == 5) {
            edit_content.setHint("");
        } else if (commentType == 6) {
            edit_content.setHint("");
        }
        // The static photo list is replaced so this screen starts with no attachments;
        // PhotoAdapter, uploadPhoto, getPhotoFiles and compressImage all read or write this shared
        // list.
        SelectedPhotos.photos = new ArrayList<>();
        photoAdapter = new PhotoAdapter();
        transfereeAdapter = new TransfereeAdapter();
        approverAdapter = new ApproverAdapter();
        auditerAdapter = new AuditerAdapter();
        photoPaths = new ArrayList<>();
        roleUsers = new ArrayList<>();
        loadingDialog = DialogUtil.createLoadingDialog(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        noScrollGridView.setLayoutManager(new MyGridLayoutManger(this, 4));
        noScrollGridView.setAdapter(photoAdapter);
        recyclerView.setLayoutManager(new MyGridLayoutManger(this, 2));
        recyclerView.setAdapter(transfereeAdapter);
        approverList.setLayoutManager(new MyGridLayoutManger(this, 4));
        approverList.setAdapter(approverAdapter);
        auditer_list.setLayoutManager(new MyGridLayoutManger(this, 4));
        auditer_list.setAdapter(auditerAdapter);
        // initCacheDir must run before initVoiceRecorder, which builds the recording folder from
        // cacheDir.
        initCacheDir(this);
        initVoiceRecorder();
        // Only approval (1) loads approver nodes and only audit approval (5) loads auditor nodes;
        // the other types leave both next-person rows as the layout defines them.
        if (commentType == 1) {
            loadApproverFlows(applyId);
        }else if (commentType == 5) {
            loadAuditerFlows(applyId);
        }
    }

    /**
     * 提交评论
     */
    public void submitComment(String comment) {
        // The sign is computed from the same applyId, ccUserIds, files and comment placed in the
        // map, together with this RequestParams instance's method, format, timestamp and app key,
        // so a field changed in one place must change in the other.
        loadingDialog.show();
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE,true);
        params.setMethod("com.shuige.flowTask.comment");
        params.paramMap.put("method", params.getMethod());
        params.paramMap.put("applyId", applyId);
        params.paramMap.put("flowComment",comment);
        params.paramMap.put("ccUserIds", ccUserIds);
        params.paramMap.put("files", files);
        params.paramMap.put("token", UserSession.getInstance(this).getToken());
        String sign = SignUtil.signComment(applyId,ccUserIds,files,comment,params.getMethod(),params.getFormat(),params.getTimestamp(),params.getAppKey(),
                UserSession.getInstance(this).getToken());
        params.paramMap.put("sign",sign);
        // On success the update event is posted and the screen closes; on failure only the dialog
        // is closed and a toast shown, so the user can submit again.
        new BaseTask<>(this, HttpUtil.getmInstance(this).submitRecord(params.paramMap)
        ).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                loadingDialog.dismiss();
                postUpdateEvent();
                finish();
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                ToastUtils.show(ApplyCommentActivity.this,"");
            }
        });
    }

    /**
     * 转交评论
     */
    public void transferSeal(String transferComment) {
        // Unlike submitComment, the fields go to transferApply as separate arguments; userId from
        // the intent is passed and signed alongside them.
        loadingDialog.show();
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE,true);
        params.setMethod("com.shuige.flow.signetTransfer");
        String sign = SignUtil.signTransfer(applyId,ccUserIds,files,transferComment,params.getMethod(),params.getFormat(),
                params.getTimestamp(),params.getAppKey(),UserSession.getInstance(this).getToken(),userId);
        new BaseTask<>(this, HttpUtil.getmInstance(ApplyCommentActivity.this).transferApply(params.getMethod(),params.getVersion(),
                params.getAppKey(),params.getFormat(),params.getTimestamp(),UserSession.getInstance(ApplyCommentActivity.this).getToken(),applyId,sign,userId,files,transferComment,ccUserIds)
        ).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                loadingDialog.dismiss();
                ToastUtils.show(ApplyCommentActivity.this, "盖章转交成功");
                postUpdateEvent();
                // SelectPersonActivity exposes a static instance; when present it is finished
                // together with this screen.
                if(SelectPersonActivity.instance!=null){
                    SelectPersonActivity.instance.finish();
                }
                finish();
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                ToastUtils.show(ApplyCommentActivity.this,"");
            }
        });
    }

    /**
     * 加载下一级别审批人（流程节点方式）
     */
    public void loadApproverFlows(String applyId) {
        // The flag and list are reset before the request so a reload does not keep nodes from an
        // earlier response.
        loadingDialog.show();
        hasNextApprover = false;
        roleUsers.clear();
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE,true);
        params.setMethod("com.shuige.signet.getApproverFlows");
        params.paramMap.put("method",params.getMethod());
        params.paramMap.put("",applyId);
        params.paramMap.put("token", UserSession.getInstance(this).getToken());
        new BaseTask<FlowNextApproverData>(this, HttpUtil.getmInstance(this).queryNextApprover(
                SignUtil.signParams(params.paramMap))
        ).handleResponse(new BaseTask.ResponseListener<FlowNextApproverData>() {
            @Override
            public void onSuccess(FlowNextApproverData result) {
                if(CollectionUtils.isNotEmpty(result.getRoleUsers())){
                    roleUsers.addAll(result.getRoleUsers());
                    for (FlowNextApproverData.RoleUsersBean roleUsersBean : roleUsers) {
                        if (roleUsersBean.getUserName() == null) {
                            hasNextApprover = true;
                            break;
                        }
                    }
                    // Example: names [A, null, null] make hasNextApprover true and
                    // currentApproverIndex 1, so only the second node becomes tappable. If no name
                    // is null, currentApproverIndex keeps its previous value (0 on a first load)
                    // and that node is still marked tappable.
                    for (int i = 0; i < roleUsers.size(); i++) {
                        if (roleUsers.get(i).getUserName() == null) {
                            currentApproverIndex = i;
                            break;
                        }
                    }
                    // isCan is what ApproverHolder.onClick checks before opening
                    // SelectApproverAct.
                    roleUsers.get(currentApproverIndex).setCan(true);
                    approverAdapter.notifyDataSetChanged();
                    if (hasNextApprover) {
                        layout_next_approver.setVisibility(View.VISIBLE);
                    } else {
                        layout_next_approver.setVisibility(View.GONE);
                    }
                }else{
                    layout_next_approver.setVisibility(View.GONE);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFail() {
                // A failed request hides the row, and hasNextApprover stays false, so submission
                // does not wait for a pick.
                layout_next_approver.setVisibility(View.GONE);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 加载下一级别审核（流程节点方式）
     */
    public void loadAuditerFlows(String applyId) {
        // Same steps as loadApproverFlows with the auditor node method; it writes the same
        // roleUsers and currentApproverIndex and drives hasNextAuditer, the auditor list and its
        // row.
        loadingDialog.show();
        hasNextAuditer = false;
        roleUsers.clear();
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE,true);
        params.setMethod("com.shuige.signet.getAuditorFlowsNode");
        params.paramMap.put("method",params.getMethod());
        params.paramMap.put("",applyId);
        params.paramMap.put("token", UserSession.getInstance(this).getToken());
        new BaseTask<FlowNextApproverData>(this, HttpUtil.getmInstance(this).queryNextApprover(
                SignUtil.signParams(params.paramMap))
        ).handleResponse(new BaseTask.ResponseListener<FlowNextApproverData>() {
            @Override
            public void onSuccess(FlowNextApproverData result) {
                if(CollectionUtils.isNotEmpty(result.getRoleUsers())){
                    roleUsers.addAll(result.getRoleUsers());
                    for (FlowNextApproverData.RoleUsersBean roleUsersBean : roleUsers) {
                        if (roleUsersBean.getUserName() == null) {
                            hasNextAuditer = true;
                            break;
                        }
                    }
                    for (int i = 0; i < roleUsers.size(); i++) {
                        if (roleUsers.get(i).getUserName() == null) {
                            currentApproverIndex = i;
                            break;
                        }
                    }
                    roleUsers.get(currentApproverIndex).setCan(true);
                    auditerAdapter.notifyDataSetChanged();
                    if (hasNextAuditer) {
                        layout_next_auditer.setVisibility(View.VISIBLE);
                    } else {
                        layout_next_auditer.setVisibility(View.GONE);
                    }
                }else{
                    layout_next_auditer.setVisibility(View.GONE);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFail() {
                layout_next_auditer.setVisibility(View.GONE);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 逐张上传图片，上传第 i 张
     */
    public void uploadPhoto(int i){
        // The loop body runs at most once: it breaks on a guard or starts one upload and breaks,
        // and with no photos it does nothing. For three photos: i=1 with lastPhotoIndex -1 sends
        // index 0, then i=2 sends index 1 and i=3 sends index 2. Then i=4 exceeds the size of 3,
        // nothing starts, hasMoreUploads stays false and uploadFiles submits.
        for(int s=0;s<SelectedPhotos.photos.size();s++){
            if(SelectedPhotos.photos.size()<i){
                break;
            }
            // Rejects out-of-order calls: the photo at i-1 is sent only right after the photo at
            // i-2 has been sent.
            if(lastPhotoIndex != i-2){
                break;
            }
            // Tells uploadFiles that another request is in flight, so it must not submit yet.
            hasMoreUploads = true;
            List<File> files=getPhotoFiles(i-1);
            MultipartBody requestBody= buildMultipartBody(files);
            uploadFiles(requestBody);
            // Incremented after the request is queued; the response handlers rely on this when
            // they step back by one on failure.
            pageNumber++;
            break;
        }
    }

    /**
     * Each file becomes one part under the form field "files" with its own name as file name;
     * getPhotoFiles supplies at most one file, so each request carries a single photo.
     */
    public static MultipartBody buildMultipartBody(List<File> files){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Returns a one-element list for a valid index and records that index in currentPhotoIndex and
     * lastPhotoIndex; for an index past the end it returns an empty list and leaves both
     * untouched.
     */
    public List<File> getPhotoFiles(int i){
        List<File> files = new ArrayList<>();
        if(i<SelectedPhotos.photos.size()){
            ImageBean bean = SelectedPhotos.photos.get(i);
            files.add(new File(bean.getPath()));
            currentPhotoIndex=i;
            lastPhotoIndex = i;
        }
        return files;
    }

    /**
     * Builds a dedicated OkHttp client and Retrofit instance for the file API at
     * AppConfig.ehFileApiBaseUrl, posts the body, and on each response either chains to the next
     * photo or sends the request for the current type.
     */
    private void uploadFiles(MultipartBody requestBody){
        OkHttpClient client = null;
        try {
            // The socket factory is built from the certificate CertificateUtil returns for this
            // context; host names are checked by the platform default verifier.
            PinnedSocketFactory sslSocketFactory = new PinnedSocketFactory(CertificateUtil.getCertificate(this));//证书方式
            client = new OkHttpClient.Builder()
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                        }
                    })
                    .sslSocketFactory(sslSocketFactory, new HttpsUtils.UnSafeTrustManager())
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new ParamsInterceptor() {
                        @Override
                        public Map<String, String> getHeaderMap() {
                            return null;
                        }

                        @Override
                        public Map<String, String> getQueryParamMap() {
                            return null;
                        }

                        // Each upload request gets token and modify=false as extra form fields
                        // through ParamsInterceptor; the header and query maps return null.
                        @Override
                        public Map<String, String> getFormBodyParamMap() {
                            Map<String,String> params=new HashMap<>();
                            params.put("token", token);
                            params.put("modify","false");
                            return params;
                        }
                    })
                    .connectTimeout(50L, TimeUnit.SECONDS)
                    .readTimeout(50L, TimeUnit.SECONDS)
                    .writeTimeout(50L, TimeUnit.SECONDS)
                    .build();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyManagementException e1) {
            e1.printStackTrace();
        }
        Retrofit retrofit= new Retrofit.Builder()
                .baseUrl(AppConfig.ehFileApiBaseUrl)
                .addConverterFactory(ResponseConverterFactory.create())
                .client(client)
                .build();
        ApiService expService=retrofit.create(ApiService.class);
        Call<UserPicBean> call=expService.uploadUserPic(requestBody);
        call.enqueue(new Callback<UserPicBean>() {
            @Override
            public void onResponse(Call<UserPicBean> call, Response<UserPicBean> response) {
                // A missing body or missing data counts as a failed upload: the counter is stepped
                // back so pageNumber again names the photo that failed, and retryUpload takes
                // over.
                if(response.body()==null){
                    loadingDialog.dismiss();
                    pageNumber--;
                    retryUpload();
                    return;
                }
                UserPicBean userPicBean=response.body();
                if(userPicBean.getData()==null){
                    loadingDialog.dismiss();
                    pageNumber--;
                    retryUpload();
                    return;
                }
                // Each returned path is appended with a trailing comma and the buffer below drops
                // the last character, so after two uploads returning a and b, files becomes "a,b".
                for (UserPicBean.DataBean bean :userPicBean.getData()){
                    uploadedPaths.add(bean.getPath()+",");
                    uploadedPathString = uploadedPathString + bean.getPath()+",";
                }
                StringBuffer sb = new StringBuffer(uploadedPathString);
                sb.replace(uploadedPathString.length()-1,uploadedPathString.length(),"");
                files = sb.toString();
                // Cleared before calling uploadPhoto, which sets it again only if it starts the
                // next upload.
                hasMoreUploads = false;
                uploadPhoto(pageNumber);
                // No further upload started means all photos are on the server, so the request for
                // the current commentType is sent with files filled in; the dialog shown in listen
                // stays up until that request returns.
                if(!hasMoreUploads){
                    if(commentType == 1){
                        approveComment();
                    }else if(commentType == 2){
                        rejectComment();
                    }else if (commentType == 3) {
                        submitComment(edit_content.getText().toString());
                    }else if (commentType == 4) {
                        transferSeal(edit_content.getText().toString());
                    }else if (commentType == 5) {
                        auditApprove();
                    }else if (commentType == 6) {
                        auditReject();
                    }
                }
            }
            @Override
            public void onFailure(Call<UserPicBean> call, Throwable t) {
                if(!isFinishing()){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 上传失败时先重试一次，再次失败则提示用户
     */
    private void retryUpload() {
        // With pageNumber already stepped back to the failed photo, lastPhotoIndex is set to
        // pageNumber-2 so the order check in uploadPhoto passes for that same photo: a failure on
        // photo 1 gives pageNumber 1, lastPhotoIndex -1, and index 0 is sent again.
        if(!networkRetried){
            loadingDialog.show();
            networkRetried = true;
            hasMoreUploads = false;
            lastPhotoIndex = pageNumber - 2;
            uploadPhoto(pageNumber);
            if(hasMoreUploads){

            }
        }else{
            // A second failure in the same submission shows a non-cancelable dialog; confirming
            // resets the upload state so the next submit starts from the first photo.
            if (!isFinishing()) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(this, getLayoutInflater());
                confirmDialog.setCancelable(false);
                confirmDialog.setTitle("");
                confirmDialog.setMessage("当前网络比较差,请切换到网络较好的地点重新上传");
                confirmDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetUploadState();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.btn_pic})
    public void listen(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // ccUserIds is rebuilt on each tap from selectedTransferees, so it reflects the
                // recipient list at the moment of submission.
                ccUserIds = "";
                for (TransfetData transfetData : selectedTransferees) {
                    ccUserIds += transfetData.getUserId() + ",";
                }
                if (!TextUtils.isEmpty(ccUserIds)) {
                    ccUserIds = ccUserIds.substring(1, ccUserIds.length() - 1);
                }
                if (commentType == 1) {
                    if(edit_content.getText().toString()!=null){
                        boolean hasEmoji = EmojiUtils.containsEmoji(edit_content.getText().toString());
                        if(hasEmoji){
                            ToastUtils.show(this, "禁止使用表情");
                            return;
                        }
                    }
                    // When the loaded flow still has an empty node, a next approver must have been
                    // picked; the check runs before any upload or request starts.
                    if (hasNextApprover && nextApproverId == 0l) {
                        ToastUtils.show(this, "请选择下一级审批人");
                        return;
                    }
                    if (hasNextAuditer && nextAuditerId == 0l) {
                        ToastUtils.show(this, "请选择下一级审核人");
                        return;
                    }
                    loadingDialog.show();
                    // Reset before the first upload so pageNumber is 1 and lastPhotoIndex is -1,
                    // the state uploadPhoto needs to send photo index 0; without it a second
                    // submit would resume from where the last one stopped.
                    resetUploadState();
                    if (SelectedPhotos.photos.size()>0) {
                        uploadPhoto(pageNumber);
                    } else {
                        approveComment();
                    }
                } else if (commentType == 2) {
                    if(edit_content.getText().toString()!=null){
                        boolean hasEmoji = EmojiUtils.containsEmoji(edit_content.getText().toString());
                        if(hasEmoji){
                            ToastUtils.show(this, "禁止使用表情");
                            return;
                        }
                    }
                    loadingDialog.show();
                    resetUploadState();
                    if (SelectedPhotos.photos.size()>0) {
                        uploadPhoto(pageNumber);
                    } else {
                        rejectComment();
                    }
                } else if (commentType == 4) {
                    if(edit_content.getText().toString()!=null){
                        boolean hasEmoji = EmojiUtils.containsEmoji(edit_content.getText().toString());
                        if(hasEmoji){
                            ToastUtils.show(this, "禁止使用表情");
                            return;
                        }
                    }
                    loadingDialog.show();
                    resetUploadState();
                    if (SelectedPhotos.photos.size()>0) {
                        uploadPhoto(pageNumber);
                    } else {
                        transferSeal(edit_content.getText().toString());
                    }
                } else if (commentType == 5) {
                    if(edit_content.getText().toString()!=null){
                        boolean hasEmoji = EmojiUtils.containsEmoji(edit_content.getText().toString());
                        if(hasEmoji){
                            ToastUtils.show(this, "禁止使用表情");
                            return;
                        }
                    }
                    if (hasNextApprover && nextApproverId == 0l) {
                        ToastUtils.show(this, "请选择下一级审批人");
                        return;
                    }
                    if (hasNextAuditer && nextAuditerId == 0l) {
                        ToastUtils.show(this, "请选择下一级审核人");
                        return;
                    }
                    loadingDialog.show();
                    resetUploadState();
                    if (SelectedPhotos.photos.size()>0) {
                        uploadPhoto(pageNumber);
                    } else {
                        auditApprove();
                    }
                } else if (commentType == 6) {
                    if(edit_content.getText().toString()!=null){
                        boolean hasEmoji = EmojiUtils.containsEmoji(edit_content.getText().toString());
                        if(hasEmoji){
                            ToastUtils.show(this, "禁止使用表情");
                            return;
                        }
                    }
                    loadingDialog.show();
                    resetUploadState();
                    if (SelectedPhotos.photos.size()>0) {
                        uploadPhoto(pageNumber);
                    } else {
                        auditReject();
                    }
                } else {
                    if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                        ToastUtils.show(this, "评论内容不能为空");
                        return;
                    }else{
                        boolean hasEmoji = EmojiUtils.containsEmoji(edit_content.getText().toString());
                        if(hasEmoji){
                            ToastUtils.show(this, "禁止使用表情");
                            return;
                        }
                    }
                    loadingDialog.show();
                    resetUploadState();
                    if (SelectedPhotos.photos.size()>0) {
                        uploadPhoto(pageNumber);
                    } else {
                        submitComment(edit_content.getText().toString());
                    }
                }
                break;
            case R.id.btn_pic:
                showPhotoPicker();
                break;
        }
    }

    /**
     * 上传前 设置对应的参数
     * */
    private void resetUploadState(){
        // Clears every counter used by uploadPhoto, uploadFiles and retryUpload, including the
        // single retry allowance.
        networkRetried = false;
        currentPhotoIndex = -1;
        lastPhotoIndex = -1;
        uploadedPathString = "";
        pageNumber = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps its window from outliving the activity; unregistering
        // stops EventBus from delivering to this finished screen.
        loadingDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ApproveEvent event) {
        if (event != null) {
            transfereeAlreadyAdded = false;
            TransfetData tData = new TransfetData();
            tData.setUserId(event.getUserId());
            tData.setUserName(event.getUserName());
            tData.setUserMobile(event.getUserMobile());
            for (TransfetData transfetData : selectedTransferees) {
                if (tData.getUserId().equals(transfetData.getUserId())) {
                    transfereeAlreadyAdded = true;
                    break;
                }
            }
            if (!transfereeAlreadyAdded) {
                transferees.add(tData);
                // Both fields then refer to one list object, so later duplicate checks and
                // ccUserIds see every entry of transferees, including the placeholder.
                selectedTransferees = transferees;
                transfereeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scratch flag for the duplicate check in onEventMainThread, reset at the start of each event.
     */
    private boolean transfereeAlreadyAdded = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                // Compression runs per path and appends to SelectedPhotos.photos from the
                // compression callback, which is also where the loading dialog is dismissed.
                photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                loadingDialog.show();
                new UploadImagesTask().execute(photoPaths);
                picLayout.setVisibility(View.VISIBLE);
            }
        }
        if (resultCode == 2) {
            selectedUser = BaseApplication.roleUser;
            appResultCode = BaseApplication.resultCode;
            if (selectedUser != null && roleUsers.size() > pendingApproverIndex) {
                // The picked user id becomes the next approver sent with the approval, and the
                // tapped node takes the user's picture and name; a fresh adapter and layout
                // manager redraw the list.
                nextApproverId = Long.parseLong(selectedUser.getUserId());
                roleUsers.get(pendingApproverIndex).setUserPic(selectedUser.getUserPic());
                roleUsers.get(pendingApproverIndex).setUserName(selectedUser.getUserName());
                approverList.setLayoutManager(new MyGridLayoutManger(this, 4));
                approverList.setAdapter(new ApproverAdapter());
            }
        }
        if (resultCode == 10001) {
            selectedUser = BaseApplication.roleUser;
            appResultCode = BaseApplication.resultCode;
            if (selectedUser != null && roleUsers.size() > pendingApproverIndex) {
                // The auditor counterpart: nextAuditerId is what auditApprove sends, and the
                // auditor list is redrawn with a fresh adapter.
                nextAuditerId = Long.parseLong(selectedUser.getUserId());
                roleUsers.get(pendingApproverIndex).setUserPic(selectedUser.getUserPic());
                roleUsers.get(pendingApproverIndex).setUserName(selectedUser.getUserName());
                auditer_list.setLayoutManager(new MyGridLayoutManger(this, 4));
                auditer_list.setAdapter(new AuditerAdapter());
            }
        }

    }

    /**
     * Compresses one picked image with Tiny, saves the bitmap under ImageSaver.IMAGE_DIR with the
     * current time in milliseconds as name and a .jpeg extension, and appends that path to the
     * shared photo list. A compression that returns no bitmap adds nothing and leaves the loading
     * dialog open.
     */
    public void compressImage(String path) {
        Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
        Tiny.getInstance().source(path).asBitmap().withOptions(options).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap) {
                if (bitmap != null) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    ImageSaver.saveBitmap(bitmap, fileName);
                    ImageBean imageBean = new ImageBean();
                    imageBean.setPath(ImageSaver.IMAGE_DIR + fileName + ".jpeg");
                    SelectedPhotos.photos.add(imageBean);
                    loadingDialog.dismiss();
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Opens the popup at the bottom centre of layout_container; its clicks go to
     * popupClickListener.
     */
    private void showPhotoPicker() {
        actionPopup = new ActionPopup(this, popupClickListener);
        actionPopup.showAtLocation((View) findViewById(R.id.layout_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posted after each successful submission for any UpdateSealEvent subscriber to react.
     */
    private void postUpdateEvent() {
        EventBus.getDefault().post(new UpdateSealEvent());
    }

    /**
     * Grid of attached photos with one extra trailing slot, so the count is size+1; a photo slot
     * shows the image and a delete button, the trailing slot hides both.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(ApplyCommentActivity.this).inflate(R.layout.item_published_singal_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            if (position == SelectedPhotos.photos.size()) {
                holder.photoImage.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.GONE);
                if (position == 30) {
                    holder.photoImage.setVisibility(View.GONE);
                    holder.deleteImage.setVisibility(View.GONE);
                }
            } else {
                holder.photoImage.setVisibility(View.VISIBLE);
                // Local file paths are turned into file URIs for the drawee view.
                Uri uri = Uri.fromFile(new File(SelectedPhotos.photos.get(position).getPath()));
                holder.photoImage.setImageURI(uri);
                holder.deleteImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return SelectedPhotos.photos.size() + 1;
        }

        class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            SimpleDraweeView photoImage;
            public ImageView deleteImage;

            public PhotoHolder(View itemView) {
                super(itemView);
                photoImage = (SimpleDraweeView) itemView.findViewById(R.id.item_grida_image);
                deleteImage = (ImageView) itemView.findViewById(R.id.pic_delete);
                deleteImage.setOnClickListener(this);
                photoImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_grida_image:
                        // Tapping the trailing slot opens the picker; tapping a photo opens
                        // GalleryActivity with its position as an extra.
                        if (getPosition() == SelectedPhotos.getPhotos().size()) {
                            showPhotoPicker();
                        } else {
                            Intent intent = new Intent(ApplyCommentActivity.this, GalleryActivity.class);
                            intent.putExtra("", getPosition());
                            startActivity(intent);
                        }
                        break;
                    case R.id.pic_delete:
                        // Removing from the shared list changes what will be uploaded; the
                        // attachment area is hidden when the last photo goes.
                        SelectedPhotos.photos.remove(getPosition());
                        if (SelectedPhotos.photos.size() == 0) {
                            picLayout.setVisibility(View.GONE);
                        }
                        photoAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    /**
     * Two-column grid over transferees: position 0 draws only the add button, every other position
     * shows the name followed by the mobile in angle brackets with a delete button.
     */
    class TransfereeAdapter extends RecyclerView.Adapter<TransfereeAdapter.TransfereeHolder> {

        @Override
        public TransfereeAdapter.TransfereeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TransfereeHolder(LayoutInflater.from(ApplyCommentActivity.this).inflate(R.layout.item_transfer_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TransfereeHolder holder, int position) {
            if (position == 0) {
                holder.chaosongImage.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.GONE);
            } else {
                holder.chaosongImage.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.nameText.setText(transferees.get(position).getUserName() + "<" + transferees.get(position).getUserMobile() + ">");
            }
        }

        @Override
        public int getItemCount() {
            return transferees.size();
        }

        class TransfereeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView deleteImage;
            public ImageView chaosongImage;
            public TextView nameText;

            public TransfereeHolder(View itemView) {
                super(itemView);
                deleteImage = (ImageView) itemView.findViewById(R.id.pic_delete);
                chaosongImage = (ImageView) itemView.findViewById(R.id.tv_chaosong);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                deleteImage.setOnClickListener(this);
                chaosongImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pic_delete:
                        // Deletes from transferees; once selectedTransferees refers to the same
                        // list, the removed person is also left out of the next ccUserIds.
                        transferees.remove(getPosition());
                        transfereeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_chaosong:
                        // SelectPersonActivity is opened with type 2 through startActivity, so its
                        // choice does not return through onActivityResult.
                        Intent intent = new Intent(ApplyCommentActivity.this, SelectPersonActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("", transfereeKey);
                        startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * 同意申请
     */
    public void approveComment() {
        // Approval request for type 1. nextApproverId is sent as a string, "0" when no pick was
        // made. Unlike the BaseTask calls, this one handles the Retrofit callback directly and
        // decides success from the code in the body.
        content = edit_content.getText().toString().trim();
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE,true);
        params.setMethod("com.shuige.flow.approve");
        String sign = SignUtil.signApprove(applyId,ccUserIds,content,files,params.getMethod(),
                String.valueOf(nextApproverId),params.getFormat(),taskId,params.getTimestamp(),
                UserSession.getInstance(this).getToken(),params.getAppKey());
        HttpUtil.getmInstance(this).submitApproval(params.getMethod(),params.getVersion(),params.getAppKey(),
                params.getFormat(),params.getTimestamp(),UserSession.getInstance(this).getToken(),applyId,content,files,ccUserIds,taskId,
                sign,String.valueOf(nextApproverId))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.body() !=null) {
                            // Code "0" is success: toast, mark the home page for refresh, post the
                            // update event, and finish and close the dialog after 1000 ms on a
                            // main-thread Handler.
                            if ("0".equals(response.body().getCode())) {
                                showToast("已同意该申请");
                                if("0".equals(code)){
                                    SealApplyActiv.finishInstance();
                                    HomePageFrg.needRefresh=true;
                                }
                                HomePageFrg.needRefresh=true;
                                postUpdateEvent();
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        finish();
                                        loadingDialog.dismiss();
                                    }
                                }, 1000);
                            }
                            // Whatever the code, a message from the server is shown and the dialog
                            // closed; a non-zero code with no message, or no body at all, goes to
                            // onFailure, which shows the generic toastmsg string.
                            if(response.body().getMsg()!=null){
                                showToast(response.body().getMsg());
                                loadingDialog.dismiss();
                            } else if (!"0".equals(response.body().getCode())) {
                                onFailure(call, null);
                            }
                        } else {
                            onFailure(call, null);
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if(!isFinishing()){
                            loadingDialog.dismiss();
                            showToast(getString(R.string.toastmsg));
                        }
                    }
                });
    }

    /**
     * Return request for type 2 through submitCancel; the sign covers applyId, ccUserIds, comment,
     * files, taskId and the RequestParams fields. On success it sets result code 5 for the caller
     * before finishing; on failure only the dialog closes.
     */
    public void rejectComment() {
        content = edit_content.getText().toString().trim();
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE,true);
        params.setMethod("com.shuige.flow.untread");
        params.paramMap.put("method",params.getMethod());
        params.paramMap.put("applyId",applyId);
        params.paramMap.put("comment",content);
        params.paramMap.put("files",files);
        params.paramMap.put("ccUserIds",ccUserIds);
        params.paramMap.put("taskId",taskId);
        params.paramMap.put("token", UserSession.getInstance(this).getToken());
        String sign = SignUtil.signUntread(applyId,ccUserIds,content,files,params.getMethod(),params.getFormat(),
                taskId,params.getTimestamp(),UserSession.getInstance(this).getToken(),params.getAppKey());
        params.paramMap.put("sign",sign);
        new BaseTask<BaseResponse>(this, HttpUtil.getmInstance(this).submitCancel(params.paramMap)
        ).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                loadingDialog.dismiss();
                showToast("已拒绝该申请");
                HomePageFrg.needRefresh=true;
                setResult(5);
                postUpdateEvent();
                finish();
            }
            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Audit approval for type 5. The whole map is handed to SignUtil.signParams, so every field
     * must be in the map before that call.
     */
    private void auditApprove() {
        content = edit_content.getText().toString().trim();
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE,true);
        params.paramMap.put("method", "com.shuige.flow.auditApprove");
        params.paramMap.put("token", UserSession.getInstance(this).getToken());
        params.paramMap.put("applyId", applyId);
        if (content != null) {
            params.paramMap.put("comment", content);
        }
        if (files != null) {
            params.paramMap.put("files", files);
        }
        if (ccUserIds != null) {
            params.paramMap.put("ccUserIds", ccUserIds);
        }
        // The auditor picked through AuditerAdapter travels under the key nextApproverId; it is
        // "0" when none was picked.
        params.paramMap.put("nextApproverId", nextAuditerId+"");
        params.paramMap.put("taskId",taskId);
        new BaseTask<String>(this, HttpUtil.getmInstance(this).fetchPayText(
                SignUtil.signParams(params.paramMap))
        ).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(ApplyCommentActivity.this,"");
                postUpdateEvent();
                finish();
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(ApplyCommentActivity.this,"");
            }
        });
    }

    /**
     * Audit return for type 6, built the same way as auditApprove but without a next person, and
     * sent through submitCancel like rejectComment.
     */
    private void auditReject() {
        content = edit_content.getText().toString().trim();
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE,true);
        params.paramMap.put("method", "com.shuige.flow.auditUntread");
        params.paramMap.put("token", UserSession.getInstance(this).getToken());
        params.paramMap.put("applyId", applyId);
        if (content != null) {
            params.paramMap.put("comment", content);
        }
        if (files != null) {
            params.paramMap.put("files", files);
        }
        if (ccUserIds != null) {
            params.paramMap.put("ccUserIds", ccUserIds);
        }
        params.paramMap.put("taskId",taskId);
        new BaseTask<BaseResponse>(this, HttpUtil.getmInstance(this).submitCancel(
                SignUtil.signParams(params.paramMap))
        ).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(ApplyCommentActivity.this,"");
                postUpdateEvent();
                finish();
            }
            @Override
            public void onFail() {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(ApplyCommentActivity.this,"");
            }
        });
    }

    /**
     * 获取语音本地存储位置
     *
     * @param context
     */
    public void initCacheDir(Context context) {
        // Prefers the app's external files dir. A null return from getExternalFilesDir makes
        // getAbsolutePath throw into the first catch, which falls back to a package-named folder
        // on mounted external storage, else the internal files dir; any other Throwable goes
        // straight to internal storage.
        try {
            cacheDir = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            // 手机没有插入SDCard时，getExternalFilesDir()调用会异常
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
            } else {
                cacheDir = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            cacheDir = context.getFilesDir().getAbsolutePath();
        }
    }


    /**
     * Set once a permitted touch reaches the record button; playback is allowed only after that.
     */
    private boolean voicePressed = false;

    /**
     * Recordings go under cacheDir/audio. The recorder listener drives the microphone dialog, the
     * touch listener starts and stops recording, and the play row replays the last saved path.
     */
    private void initVoiceRecorder() {
        voiceView = View.inflate(this, R.layout.layout_microphone, null);
        voiceDialog = new VoiceDialog(this, voiceView);
        ivRecordingIcon = (ImageView) voiceView.findViewById(R.id.iv_recording_icon);
        tvRecordingTime = (TextView) voiceView.findViewById(R.id.tv_recording_time);

        final VoiceRecorder voiceRecorder = new VoiceRecorder(cacheDir + File.separator + "audio");
        voiceRecorder.setRecordListener(new VoiceRecorder.RecordListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRecording(double volume, long millisecond) {
                // 将音量(0~100)映射为录音图标的等级
                double v = 3000D;
                double max = 6000D;
                v = v + max * volume / 100;
                ivRecordingIcon.getDrawable().setLevel((int) v);
                tvRecordingTime.setText(DateUtils.formatDuration(millisecond));
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onFinish(String voicePath) {
                // Stores the finished file path, which the play row needs, and reveals that row.
                voiceDialog.hide();
                ly_voice_play.setVisibility(View.VISIBLE);
                ApplyCommentActivity.this.voicePath = voicePath;
            }
        });

        img_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // Permission is requested on every touch event and the action is read from the
                // captured event inside the asynchronous result, so down and up are each handled
                // only after the grant arrives.
                new RxPermissions(ApplyCommentActivity.this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) { // 已经授权
                                    if (voicePlayer != null) {
                                        voicePlayer.stop();
                                    }
                                    voicePressed = true;
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            voiceRecorder.startRecord();
                                            voiceDialog.show(voiceView.getRootView(), Gravity.CENTER, 0, 0);
                                            break;
                                        case MotionEvent.ACTION_UP:
                                        case MotionEvent.ACTION_CANCEL:
                                            long duration = voiceRecorder.stopRecord();
                                            // Recordings under one second are deleted and the path
                                            // cleared, which also blocks playback; longer ones
                                            // show whole seconds, so 2500 ms shows 2.
                                            if (duration < 1000) {
                                                voiceRecorder.deleteRecord();
                                                Toast.makeText(ApplyCommentActivity.this, "录音时间太短！", Toast.LENGTH_SHORT).show();
                                                voicePath = "";
                                            } else {
                                                tv_voice_time.setText(duration / 1000 + "");
                                            }

                                            ivRecordingIcon.getDrawable().setLevel(0);
                                            tvRecordingTime.setText(DateUtils.formatDuration(0));
                                            voiceRecorder.release();
                                            voiceDialog.hide();
                                            break;
                                    }
                                } else {
                                    // A refusal offers a dialog whose positive button opens the
                                    // app settings page.
                                    ThemeDialogUtils.showDialog(ApplyCommentActivity.this, "", "语音 或者 读写手机存储 权限被关闭，是否设置开启？",
                                            new ThemeDialogUtils.ButtonClickListener() {
                                                @Override
                                                public void positiveButton() {
                                                    SettingUtils.openAppSettings(ApplyCommentActivity.this, 1);
                                                }

                                                @Override
                                                public void negativeButton() {
                                                }
                                            });
                                }
                            }
                        });
                // Returning true consumes the touch so the view keeps receiving the later events
                // of the gesture, including the up that stops recording.
                return true;
            }
        });
        ly_voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback needs a non-empty path and a prior permitted press; an existing player
                // is stopped before replaying, and the loading animation runs until completion
                // swaps the icon back.
                if (!TextUtils.isEmpty(voicePath) && voicePressed) {
                    if (voicePlayer == null) {
                        voicePlayer = new VoicePlayer();
                    } else {
                        voicePlayer.stop();
                    }
                    img_voice_play.setImageResource(R.drawable.logo_loading);
                    voiceAnimation = (AnimationDrawable) img_voice_play.getDrawable();
                    voiceAnimation.start();
                    voicePlayer.play(voicePath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            voiceAnimation.stop();
                            img_voice_play.setImageResource(R.mipmap.img_refresh1);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs compressImage for each entry of the photoPaths field rather than the execute argument,
     * which is the same list when started from onActivityResult; an exception on one path is
     * swallowed so the rest are still processed.
     */
    class UploadImagesTask extends AsyncTask<List<String>, Long, Boolean> {

        protected Boolean doInBackground(List<String>... lists) {
            for (String path : photoPaths) {
                try {
                    compressImage(path);
                } catch (Exception ex) {

                }
            }
            return true;
        }

        protected void onPostExecute(Boolean result) {
        }
    }
    /**
     * Row of flow nodes from roleUsers: nodes with a user show name and picture, or the default
     * head when there is no picture; the current empty node is highlighted and later empty nodes
     * greyed. The last node hides its arrow, and the holder keeps its bound position for the click
     * handler.
     */
    class ApproverAdapter extends RecyclerView.Adapter<ApproverAdapter.ApproverHolder> {

        @Override
        public ApproverAdapter.ApproverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ApproverHolder(LayoutInflater.from(ApplyCommentActivity.this).inflate(R.layout.item_approver_3, parent, false));
        }

        @Override
        public void onBindViewHolder(ApproverHolder holder, int position) {
            holder.position = position;
            holder.personPost.setBackgroundColor(getResources().getColor(R.color.blue));
            if (roleUsers.get(position).getUserName() != null) {
                holder.personName.setTextColor(getResources().getColor(R.color.sealtextcolor));
                holder.personName.setText(roleUsers.get(position).getUserName());
                if(roleUsers.get(position).getUserPic()!=null){
                    ImageDisplayUtils.loadImage(holder.personImage,roleUsers.get(position).getUserPic(),mcontext,R.mipmap.ic_loginhead);
                }else{
                    holder.personImage.setImageResource(R.mipmap.ic_loginhead);
                }

            } else {
                if (position == currentApproverIndex) {
                    holder.personName.setTextColor(getResources().getColor(R.color.list_sealing));
                    holder.personName.setText("");
                    holder.personImage.setImageResource(R.mipmap.approve_selected);
                } else if (position > currentApproverIndex) {
                    holder.personName.setTextColor(getResources().getColor(R.color.hintcolor));
                    holder.personName.setText("");
                    holder.personImage.setImageResource(R.mipmap.approve_unselected);
                }
            }

            if (roleUsers.get(position).getRoleName() != null) {
                holder.personPost.setText(roleUsers.get(position).getRoleName());
            }
            holder.arrowImage.setImageResource(R.mipmap.approve_approver_arrow);
            if (position == roleUsers.size() - 1) {
                holder.arrowImage.setVisibility(View.INVISIBLE);
            } else {
                holder.arrowImage.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return roleUsers == null ? 0 : roleUsers.size();
        }

        class ApproverHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CircleImageView personImage;
            ImageView arrowImage;
            TextView personName;
            TextView personPost;
            int position;

            public ApproverHolder(View itemView) {
                super(itemView);
                personImage = (CircleImageView) itemView.findViewById(R.id.img_person);
                arrowImage = (ImageView) itemView.findViewById(R.id.img_arrows);
                personName = (TextView) itemView.findViewById(R.id.tv_person_name);
                personPost = (TextView) itemView.findViewById(R.id.tv_person_post);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Only the node marked by setCan opens the picker. Its role id is also stored in
                // BaseApplication.startTime and its index saved for onActivityResult, and request
                // code 2 is used while the result is matched by result code 2.
                if (roleUsers.get(position).isCan()) {
                    BaseApplication.startTime=roleUsers.get(position).getRoleId();
                    pendingApproverIndex = position;
                    Intent intent = new Intent(ApplyCommentActivity.this, SelectApproverAct.class);
                    intent.putExtra("roleid", roleUsers.get(position).getRoleId() + "");
                    intent.putExtra("entid", entId);
                    startActivityForResult(intent, 2);
                }
            }
        }
    }
    /**
     * Same rendering as ApproverAdapter, over the same shared roleUsers and currentApproverIndex.
     */
    class AuditerAdapter extends RecyclerView.Adapter<AuditerAdapter.AuditerHolder> {

        @Override
        public AuditerAdapter.AuditerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AuditerHolder(LayoutInflater.from(ApplyCommentActivity.this).inflate(R.layout.item_approver_3, parent, false));
        }

        @Override
        public void onBindViewHolder(AuditerHolder holder, int position) {
            holder.position = position;
            holder.personPost.setBackgroundColor(getResources().getColor(R.color.blue));
            if (roleUsers.get(position).getUserName() != null) {
                holder.personName.setTextColor(getResources().getColor(R.color.sealtextcolor));
                holder.personName.setText(roleUsers.get(position).getUserName());
                if(roleUsers.get(position).getUserPic()!=null){
                    ImageDisplayUtils.loadImage(holder.personImage,roleUsers.get(position).getUserPic(),mcontext,R.mipmap.ic_loginhead);
                }else{
                    holder.personImage.setImageResource(R.mipmap.ic_loginhead);
                }

            } else {
                if (position == currentApproverIndex) {
                    holder.personName.setTextColor(getResources().getColor(R.color.list_sealing));
                    holder.personName.setText("");
                    holder.personImage.setImageResource(R.mipmap.approve_selected);
                } else if (position > currentApproverIndex) {
                    holder.personName.setTextColor(getResources().getColor(R.color.hintcolor));
                    holder.personName.setText("");
                    holder.personImage.setImageResource(R.mipmap.approve_unselected);
                }
            }

            if (roleUsers.get(position).getRoleName() != null) {
                holder.personPost.setText(roleUsers.get(position).getRoleName());
            }
            holder.arrowImage.setImageResource(R.mipmap.approve_approver_arrow);
            if (position == roleUsers.size() - 1) {
                holder.arrowImage.setVisibility(View.INVISIBLE);
            } else {
                holder.arrowImage.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return roleUsers == null ? 0 : roleUsers.size();
        }

        class AuditerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CircleImageView personImage;
            ImageView arrowImage;
            TextView personName;
            TextView personPost;
            int position;

            public AuditerHolder(View itemView) {
                super(itemView);
                personImage = (CircleImageView) itemView.findViewById(R.id.img_person);
                arrowImage = (ImageView) itemView.findViewById(R.id.img_arrows);
                personName = (TextView) itemView.findViewById(R.id.tv_person_name);
                personPost = (TextView) itemView.findViewById(R.id.tv_person_post);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Same as the approver click, but the request is marked with operation_type audit
                // and uses code 10001, which onActivityResult matches as a result code to fill in
                // nextAuditerId.
                if (roleUsers.get(position).isCan()) {
                    BaseApplication.startTime=roleUsers.get(position).getRoleId();
                    pendingApproverIndex = position;
                    Intent intent = new Intent(ApplyCommentActivity.this, SelectApproverAct.class);
                    intent.putExtra("roleid", roleUsers.get(position).getRoleId() + "");
                    intent.putExtra("entid", entId);
                    intent.putExtra("operation_type","audit");
                    startActivityForResult(intent, 10001);
                }
            }
        }
    }
}
