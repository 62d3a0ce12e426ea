/*
 * Runs a single mouth-movement liveness check with the face SDK, saves the best captured frame as
 * a temporary JPEG, and passes it through a chain of network calls toward real-name verification.
 * Identity data comes from the launching intent, and an access token is requested at the same
 * time. policeVerify proceeds only once both the token and the saved image exist, so whichever
 * arrives second triggers it. The verify score and liveness value then flow to addRealNameReturn,
 * then uploadFile, then addRealNameOCR when certification passes; otherwise the user is sent to
 * IdentityCardInfoActivity with the collected data. Fields such as filePath, score, faceLiveness
 * and faceImgID carry state between these asynchronous callbacks.
 */
package com.example.sealsignbao.realname;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;
import com.baidu.ocr.ui.camera.PermissionCallback;
import com.example.sealsignbao.bean.RealNameUpdataBean;
import com.example.sealsignbao.bean.request.RealNameOCRSaveBean;
import com.example.sealsignbao.bean.request.RealNameVerifiBean;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.realname.exception.FaceException;
import com.example.sealsignbao.realname.model.AccessToken;
import com.example.sealsignbao.realname.model.LivenessVsIdcardResult;
import com.example.sealsignbao.realname.utils.FaceCropper;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.activity.ChangeHeadPic;
import com.example.xixin.baen.UpdateUserInfoBean;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;
import com.gj.base.lib.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 活体检测
 */
public class OfflineFaceLivenessActivity extends FaceLivenessActivity {

    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    /**
     * Extras of the launching intent, read once in onCreate; null when the activity was started
     * without extras.
     */
    Bundle bundle;
    /**
     * Path of the saved best-frame JPEG, set by init only after verification has been attempted;
     * the token callback, upload, submit and delete steps all read it later.
     */
    private String filePath;
    /**
     * Score and liveness value from identity verification, stored as strings so they can go into
     * request maps and intent extras unchanged.
     */
    private String score;
    private String faceLiveness;
    private String certInfoId;

    /**
     * One builder is reused for every alert shown through alertText.
     */
    private AlertDialog.Builder alertDialog;
    // 权限回调
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public boolean onRequestPermission() {
            // Asks only for the camera permission, with PERMISSIONS_REQUEST_CAMERA as the request
            // code; the grant result is delivered to the activity's permission callback, not
            // returned here.
            ActivityCompat.requestPermissions(
                    OfflineFaceLivenessActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
            // Returns false right after starting the request, so the caller never gets a grant
            // status from this method.
            return false;
        }
    };
    // 相册选取
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    // 申请相机权限的requestCode
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;


    /**
     * Stays true until a non-empty access token arrives; policeVerify does nothing while it is
     * true.
     */
    private boolean waitAccesstoken = true;
    private String idnumber;

    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy only if it
     * still points to this object.
     */
    public static OfflineFaceLivenessActivity instance = null;
    private String username;
    /**
     * Absolute path of the temp JPEG written by saveImage; stays null if the first save fails.
     */
    private String bestImagePath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        instance = this;
        // Any exception during SDK setup or while reading extras closes the activity with a toast
        // instead of crashing it.
        try {
            initFaceSDK();
            alertDialog = new AlertDialog.Builder(this);
            if (bundle != null) {
                username = bundle.getString("username");
                idnumber = bundle.getString("idnumber");
                realNameVerifiBean = (RealNameVerifiBean) bundle.getSerializable("RealNameVerifiBean");
            }
            // The identity bean is required: without it a toast asks the user to resubmit, and the
            // activity closes before the token request starts.
            if (realNameVerifiBean == null) {
                ToastHelper.getInstance().show(this,"请重新提交身份信息");
                finish();
                return;
            }
            // Starts the token request asynchronously; liveness capture in the superclass can
            // finish before or after it.
            initAccessToken();

        } catch (Exception e) {
            ToastHelper.getInstance().show(this,"手机内核不支持");
            finish();
        }

    }


    private void initFaceSDK() {
        // Initializes the SDK with the license from Config; this must come before setFaceConfig,
        // which reads and then rewrites the manager's current config.
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
        setFaceConfig();
    }

    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 模糊度阈值
        config.setBlurnessValue(0.5F);
        // 亮度阈值
        config.setBrightnessValue(40.0F);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸pitch,roll,yaw 角度阈值
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 最小检测人脸大小
        config.setMinFaceSize(200);
        // 人脸置信度阈值
        config.setNotFaceValue(0.6F);
        // 人脸遮挡阈值
        config.setOcclusionValue(0.5F);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // 设置开启提示音(true:开启，false:不开启)
        config.setSound(true);

        // ------------------------ 以下是活体检测配置 ------------------------
        // 检测动作：张嘴
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // Only the mouth action is listed, so with random selection of one action the user is
        // always asked to open the mouth.
        livenessList.add(LivenessTypeEnum.Mouth);

        config.setLivenessTypeList(livenessList);
        // 随机检测一个动作
        config.setLivenessRandom(true);
        config.setLivenessRandomCount(1);
        // 设置配置生效
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        // The superclass handles the status first; its mIsCompletion flag also gates the success
        // path, so an OK status alone is not enough.
        super.onLivenessCompletion(status, message, base64ImageMap);
        if(status == FaceStatusEnum.OK && mIsCompletion){

            // The frame must be saved first, because init receives bestImagePath, which saveImage
            // sets.
            saveImage(base64ImageMap);
            init(bestImagePath);
        }else if(status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout){
            // A timeout shows an alert whose confirm button closes the activity; other error
            // statuses trigger nothing here.
            alertText("检测结果", "活体检测采集超时");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Compared with this so that a newer instance, created before this one is destroyed, keeps
        // its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void saveImage(HashMap<String, String> base64ImageMap) {
        // Uses only the image stored under key bestImage0 in the map the SDK passes in.
        String bestBase64 = base64ImageMap.get("bestImage0");
        Bitmap bestBitmap = base64ToBitmap(bestBase64);
        // 大图
        try {
            // Writes a temp file in the default temporary directory at JPEG quality 80; later
            // steps use the path, not the bitmap.
            File file = File.createTempFile("face", ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            bestBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            bestImagePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failure bestImagePath keeps its earlier value, null on the first attempt, so
            // init passes null and policeVerify returns without acting.
            alertText("检测结果", "图片保存失败");
        }
    }

    private Bitmap base64ToBitmap(String base64) {
        // Decodes the Base64 text with default flags, then decodes the bytes as an image;
        // BitmapFactory returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Crops the bitmap to a square around the first tracked face; if the tracker reports no faces,
     * the original bitmap is returned unchanged.
     */
    private Bitmap detect(Bitmap bitmap) {
        // Clears tracked faces first so results from an earlier frame are not read back.
        FaceSDKManager.getInstance().getFaceTracker().clearTrackedFaces();
        // Pixels are copied row by row into one ARGB int array, with a stride equal to the bitmap
        // width.
        int[] argb = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        int result = FaceSDKManager.getInstance().getFaceTracker().prepare_data_for_verify(
                argb, bitmap.getHeight(), bitmap.getWidth(),
                FaceSDK.ImgType.ARGB.ordinal(),
                FaceTracker.ActionType.RECOGNIZE.ordinal());
        FaceInfo[] faceInfos = FaceSDKManager.getInstance().getFaceTracker().get_TrackedFaceInfo();

        Log.i("detect", result + " faces->" + faceInfos);
        if (faceInfos != null) {
            FaceInfo faceInfo = faceInfos[0];
            int w = faceInfo.mWidth;
            int x = faceInfo.mCenter_x;
            int y = faceInfo.mCenter_y;
            // The square has side mWidth around the face center, each edge clamped into the
            // bitmap. Example: width 200 and center (50, 300) in a 480x640 bitmap give left 0, top
            // 200, right 150 and bottom 400, a 150x200 crop.
            Rect rect = new Rect(x - w / 2 < 0 ? 0 : x - w / 2, y - w / 2 < 0 ? 0 : y - w / 2,
                    x + w / 2 > bitmap.getWidth()
                            ? bitmap.getWidth() : x + w / 2,
                    y + w / 2 > bitmap.getHeight()
                            ? bitmap.getHeight() : y + w / 2);
            argb = FaceCropper.crop(argb, bitmap.getWidth(), rect);
            // The cropped array is read back with stride rect.width(), giving a bitmap the size of
            // the clamped rectangle.
            bitmap = Bitmap.createBitmap(argb, 0, rect.width(),
                    rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            // Clears the tracker again so this single-image detection leaves no faces in the
            // shared tracker.
            FaceSDKManager.getInstance().getFaceTracker().clearTrackedFaces();
        }
        return bitmap;
    }

    private void alertText(final String title, final String message) {
        // Posted to the UI thread because the dialog must be built there, whichever thread called
        // alertText.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirming any alert closes the activity, so every alertText
                                // message ends the flow.
                                finish();

                            }
                        })
                        .show();

            }
        });
    }

    /**
     * 对采集到的人脸图片进行公安身份核实
     */
    private void init(String uri) {
        BitmapFactory.decodeFile(uri);
        // Verification is tried before filePath is stored; if the token is not ready yet, the
        // token callback later calls policeVerify with this stored filePath.
        policeVerify(uri);
        filePath = uri;
    }

    private void policeVerify(String path) {
        // Needs both a non-empty path and a received token. If the token comes first, the call
        // from the token callback sees a null filePath and does nothing; the later call from init
        // then passes both checks.
        if (!TextUtils.isEmpty(path) && !waitAccesstoken) {
            File file = new File(path);
            if (file.exists()) {
                //检测人脸信息
                showDialogProgress("公安身份核实中");
                APIService.getInstance()
                        .policeVerify(username, idnumber, path, new OnResultListener<LivenessVsIdcardResult>() {
                            @Override
                            public void onResult(LivenessVsIdcardResult result) {
                                // The numbers are turned into strings by concatenation; the
                                // progress dialog stays up because addRealNameReturn shows its
                                // next message on the same shared dialog.
                                score = result.getScore() + "";
                                faceLiveness = result.getFaceliveness() + "";
                                addRealNameReturn();
                            }

                            @Override
                            public void onError(FaceException error) {
                                dismissDialog();
                                // Two error codes get specific toasts and all others get a generic
                                // one; every error closes the activity.
                                if (error.getErrorCode() == 216600) {
                                    ToastHelper.getInstance().show(OfflineFaceLivenessActivity.this,"公安身份核实失败:身份证号码错误");
                                } else if (error.getErrorCode() == 216601) {
                                    ToastHelper.getInstance().show(OfflineFaceLivenessActivity.this,"公安身份核实失败:身份证号码与姓名不匹配");
                                } else {
                                    ToastHelper.getInstance().show(OfflineFaceLivenessActivity.this,"公安身份核实失败");
                                }
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * 用明文ak，sk初始化
     */
    private void initAccessToken() {
        // The loading dialog stays up until the token callback returns, whether it succeeds or
        // fails.
        showDialogProgress("加载中");
        APIService.getInstance().init(getApplicationContext());
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // Only a non-empty token unlocks verification; if capture has already finished,
                // filePath is set and verification starts immediately.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    waitAccesstoken = false;
                    policeVerify(filePath);
                } else if (result != null) {
                    ToastHelper.getInstance().show(OfflineFaceLivenessActivity.this,"在线活体token获取失败");
                } else {
                    ToastHelper.getInstance().show(OfflineFaceLivenessActivity.this,"在线活体token获取失败");
                }
                dismissDialog();
            }

            @Override
            public void onError(FaceException error) {
                dismissDialog();
                ToastHelper.getInstance().show(OfflineFaceLivenessActivity.this,"在线活体token获取失败");
            }
        }, Config.apiKey, Config.secretKey);
    }

    /**
     * One progress dialog is shared by all steps; each showDialogProgress call changes its text
     * and shows it again.
     */
    private ProgressDialog dialog;

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示加载数据
     */
    public void showDialogProgress(String msg) {
        try {
            // Created lazily, once; touching outside does not cancel it, but only outside touches
            // are disabled.
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(null);
            }
            // An empty or null message keeps the previous text.
            if (!TextUtils.isEmpty(msg))
                dialog.setMessage(msg);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the saved JPEG; the upload and submit steps decode this file, so it must not be
     * deleted before they run.
     */
    private void delete() {
        File files = new File(filePath);
        if (files.exists()) {
            files.delete();
        }
    }

    // 上传图像
    private void uploadFile(final boolean isAuth) {

        // The request body is built from the file at filePath, so that file must still exist when
        // uploading.
        final MultipartBody requestBodyParts = ChangeHeadPic.createRequestBody(new File(filePath));
        showDialogProgress("数据保存中...");
        new BaseTask<String>(this, HttpUtil.upload_down(this).upload(requestBodyParts))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dismissDialog();
                        if (!TextUtils.isEmpty(result)) {
                            // The server's non-empty response text becomes faceImgID, which is
                            // passed to addRealNameOCR or to the manual screen.
                            faceImgID = result;
                            if (isAuth) {
                                addRealNameOCR(faceImgID);
                            } else {
                                showManualAuthDialog();
                            }
                        } else {
                            // An empty response is treated as a failure and offers a retry with
                            // the same isAuth value.
                            showUploadRetryDialog(isAuth);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Nothing is shown if the activity is already finishing.
                        if (!isFinishing()) {
                            dismissDialog();
                            showUploadRetryDialog(isAuth);
                        }
                    }
                });
    }

    private void showUploadRetryDialog(final boolean isAuth) {
        // Not cancelable, so the user must choose: retry repeats the upload with the same isAuth
        // flag, and cancel closes the activity.
        new AlertDialog.Builder(this)
                .setMessage("数据保存失败")
                .setCancelable(false)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        uploadFile(isAuth);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * ID returned by the upload; it is also forwarded to the manual verification screen.
     */
    private String faceImgID;

    /**
     * Sends the identity bean's card fields together with the verify score, liveness value,
     * uploaded image ID and the face image as Base64, after passing the whole map through
     * SignUtil.sign.
     */
    public void addRealNameOCR(String faceImgID) {
        showDialogProgress("正在提交审核，请稍等");
        // Decodes the saved JPEG again so it can be sent as Base64 in facePic; the file must still
        // exist at this point.
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        final RequestParams requestBean = new RequestParams(RequestParams.USER_URL, false);
        requestBean.map.put("method", "com.shuige.user.getByUserInfoRealNew");
        requestBean.map.put("userName", username);
        requestBean.map.put("userType", "0");
        requestBean.map.put("idCard", idnumber);
        requestBean.map.put("gender", realNameVerifiBean.getGender());
        requestBean.map.put("nation", realNameVerifiBean.getNation());
        requestBean.map.put("birthDate", realNameVerifiBean.getBirthDate());
        requestBean.map.put("address", realNameVerifiBean.getAddress());
        requestBean.map.put("issuingAuthority", realNameVerifiBean.getIssuingAuthority());
        requestBean.map.put("issuingDate", realNameVerifiBean.getIssuingDate());
        requestBean.map.put("expiryDate", realNameVerifiBean.getExpiryDate());
        requestBean.map.put("idCardFront", realNameVerifiBean.getIdCardFront());
        requestBean.map.put("idCardBack", realNameVerifiBean.getIdCardBack());
        requestBean.map.put("score", score);
        requestBean.map.put("faceLiveness", faceLiveness);

        requestBean.map.put("faceImgI", faceImgID);
        requestBean.map.put("facePic", BitmapUtil.bitmapToBase64(bitmap));
        requestBean.map.put("token", UserSession.getInstance(this).getToken());
        new BaseTask<RealNameUpdataBean>(OfflineFaceLivenessActivity.this, HttpUtil.getmInstance(OfflineFaceLivenessActivity.this).updateRealName(SignUtil.sign(requestBean.map)))
                .handleResponse(new BaseTask.ResponseListener<RealNameUpdataBean>() {
                    @Override
                    public void onSuccess(RealNameUpdataBean result) {
                        dismissDialog();
                        // Notifies subscribers of a user-info change whether or not the result is
                        // real.
                        updateUserInfo();
                        // An isReal value of "1" means the check passed: the file is deleted, the
                        // result screen opens, and after one second the handler closes the earlier
                        // flow screens. Any other value goes to manual verification.
                        if ("1".equals(result.getIsReal())) {
                            delete();
                            startActivity(new Intent(OfflineFaceLivenessActivity.this, FaceVerifyResultActivity.class).putExtra("ISSUCESS", true));
                            handler.sendMessageDelayed(new Message(), 1000);
                        } else {
                            showManualAuthDialog();
                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure the file is deleted and the activity closes, with no message
                        // shown here.
                        delete();
                        dismissDialog();
                        finish();
                    }
                });
    }

    /**
     * Created with the activity on the main thread, so its delayed message is handled there; the
     * message contents are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each screen is closed only if its static instance is still set.
            if (RealNameAuthenActivity.instance != null)
                RealNameAuthenActivity.instance.finish();
            if (RealNameOCRPicActivity.instance != null)
                RealNameOCRPicActivity.instance.finish();
            if (IdentityCardInfoActivity.instance != null)
                IdentityCardInfoActivity.instance.finish();
        }
    };

    /**
     * Posts the saved face image as Base64 to the admin endpoint and deletes the file after either
     * outcome.
     */
    private void getFaceOpenStatus() {

        final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        final RequestParams requestParams = new RequestParams(RequestParams.ADMIN_URL, true);
        requestParams.map.put("method", "com.shuige.admin.insertAdminUserFace");
        requestParams.map.put("faceImage", BitmapUtil.bitmapToBase64(bitmap));
        requestParams.map.put("token", UserSession.getInstance(this).getToken());
        new BaseTask<String>(this, HttpUtil.getmInstance(this).postParams(requestParams.map))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        delete();
                    }

                    @Override
                    public void onFail() {
                        delete();
                    }
                });

    }


    /**
     * Identity card data from the launching intent; non-null after onCreate passes its check.
     */
    RealNameVerifiBean realNameVerifiBean;

    /**
     * Sends name, ID number, score and liveness value. The upload that follows runs in every case,
     * with isAuth true only when certStatus is "1", so a failed submission still ends in the
     * manual path after uploading.
     */
    public void addRealNameReturn() {
        showDialogProgress("正在提交审核，请稍等");
        final RealNameOCRSaveBean realNameOCRSaveBean = new RealNameOCRSaveBean("1.0.0");
        realNameOCRSaveBean.setRealName(username);
        realNameOCRSaveBean.setIdCard(idnumber);
        realNameOCRSaveBean.setScore(score);
        realNameOCRSaveBean.setFaceLiveness(faceLiveness);

        realNameOCRSaveBean.map.put("secret", "YOUR_SECRET");
        realNameOCRSaveBean.map.put("openid", "YOUR_OPENID");
        realNameOCRSaveBean.setOpenid("YOUR_OPENID");
        realNameOCRSaveBean.setSecret("YOUR_SECRET");
        new BaseTask<RealNameOCRSaveBean>(OfflineFaceLivenessActivity.this, HttpUtil.get_sealbao_realname(OfflineFaceLivenessActivity.this).submitRealName(realNameOCRSaveBean))
                .handleResponseFace(new BaseTask.ResponseListener<RealNameOCRSaveBean>() {
                    @Override
                    public void onSuccess(RealNameOCRSaveBean result) {
                        if ("1".equals(result.getCertStatus())) {
                            ToastHelper.getInstance().show(OfflineFaceLivenessActivity.this,"活体认证成功");
                            uploadFile(true);
                        } else {
                            uploadFile(false);
                        }
                    }

                    @Override
                    public void onFail() {
                        uploadFile(false);
                    }
                });
    }


    /**
     * Hands the score, file path, image ID and liveness value to IdentityCardInfoActivity, then
     * closes this activity; the JPEG is not deleted, because the next screen receives its path.
     */
    private void showManualAuthDialog() {
        dismissDialog();
        startActivity(new Intent(this, IdentityCardInfoActivity.class)
                .putExtra("score", score)
                .putExtra("filePath", filePath)
                .putExtra("faceImgID", faceImgID)
                .putExtra("faceLiveness", faceLiveness));
        finish();
    }
    private void updateUserInfo(){
        // Event marked RealName, posted on the default EventBus for any registered subscriber.
        UpdateUserInfoBean updateUserInfoBean = new UpdateUserInfoBean();
        updateUserInfoBean.setEventMark("RealName");
        updateUserInfoBean.setMessage("实名认证");
        updateUserInfoBean.setName("RealName");
        EventBus.getDefault().post(updateUserInfoBean);

    }
}
