/*
 * Screen where the user photographs the front and back of an ID card and submits both for
 * recognition. Tapping either photo slot first requests camera and storage permissions, then opens
 * IdCardOcrActivity. The returned image path is shown in that slot and stored in pathMap under "0"
 * (front) or "1" (back). The next-step action uploads the two files one after the other, using
 * upindex to track which one is in flight, keeps each returned id, and then sends both ids to the
 * card-recognition call. The result, or on request an empty one, goes to IdentityCardInfoActivity
 * under the "IDCARD" extra.
 */
package com.example.sealsignbao.realname;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.bean.UserIdCardData;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.activity.ChangeHeadPic;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UserSession;
import com.gj.base.lib.utils.ImageLoadUtil;
import com.gj.base.lib.util.SettingUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class RealNameOCRPicActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.img_up)
    ImageView img_up;

    @BindView(R.id.img_below)
    ImageView img_below;
    /**
     * Local path of the front photo, set only in onActivityResult. Together with belowImgPath it
     * decides whether the next-step action may start uploading.
     */
    private String upImgPath;
    /**
     * Id returned by the upload call for the front photo. It is sent as idCardFrontSidePic and
     * copied onto the recognition result as the card front.
     */
    private String upImgPathID;
    private String belowImgPath;
    private String belowImgPathID;
    /**
     * Keys are the strings "0" and "1", matching index + "" in forupload. Index 0 therefore reads
     * the front path and index 1 the back path.
     */
    private Map<String, String> pathMap;
    /**
     * Which upload is in progress: 0 is the front, 1 the back, 2 both done. An upload failure and
     * onResume reset it to 0, so a new attempt starts again from the front photo.
     */
    private int upindex = 0;
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell which slot a
     * returned photo belongs to.
     */
    public static final int ADD_IDCARD_UP = 101;
    public static final int ADD_IDCARD_BELOW = 102;
    boolean first = false;
    /**
     * Most recent instance of this screen, set in init and cleared in onDestroy.
     */
    public static RealNameOCRPicActivity instance=null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_other_authen;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance=this;
        tv_title.setText("上传身份证认证");
        tv_right.setText("下一步");
        // Created once per activity. onActivityResult and forupload then use it without a null
        // check.
        pathMap = new HashMap<>();
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.img_up, R.id.img_below})
    public void onClick(View view) {

        //动态权限申请
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // Both photos must have been returned first. Otherwise a toast asks the user to
                // finish all photos and nothing is uploaded. Uploading starts at upindex, which is
                // 0 after onResume or after a failed upload.
                if (!TextUtils.isEmpty(upImgPath)&&!TextUtils.isEmpty(belowImgPath)){
                    forupload(upindex);
                } else {
                    ToastHelper.getInstance().showToast(mActivity, "请完成全部照片拍摄");
                    return;
                }
                break;
            case R.id.img_up:
                // request emits one true only when all three permissions are granted. Any denial
                // shows a dialog whose positive button opens the app's settings page.
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // The photo comes back in onActivityResult with ADD_IDCARD_UP,
                                    // which fills the front slot.
                                    startActivityForResult(new Intent(RealNameOCRPicActivity.this,
                                            IdCardOcrActivity.class), ADD_IDCARD_UP);
                                } else {
                                    ThemeDialogUtils.showDialog(mActivity, "提示",  "相机 或者 读写手机存储 权限被关闭，是否设置开启？", new ThemeDialogUtils.ButtonClickListener() {
                                        @Override
                                        public void positiveButton() {
                                            SettingUtils.openAppSettings(mActivity, 1);
                                        }

                                        @Override
                                        public void negativeButton() {

                                        }
                                    });
                                }
                            }
                        });

                break;

            case R.id.img_below:
                // Same flow as the front slot, but tagged ADD_IDCARD_BELOW so the returned photo
                // fills the back slot.
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startActivityForResult(new Intent(RealNameOCRPicActivity.this,
                                            IdCardOcrActivity.class), ADD_IDCARD_BELOW);
                                } else {
                                    ThemeDialogUtils.showDialog(mActivity, "提示",  "相机 或者 读写手机存储 权限被关闭，是否设置开启？", new ThemeDialogUtils.ButtonClickListener() {
                                        @Override
                                        public void positiveButton() {
                                            SettingUtils.openAppSettings(mActivity, 1);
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

    public void forupload(int index) {

        // An index of 2 means both files are uploaded, so the call does nothing. Example:
        // forupload(0) sends pathMap "0", its success calls forupload(1) for "1", and the second
        // success calls forupload(2), which returns at once.
        if (index < 2) {
            MultipartBody requestBody = ChangeHeadPic.buildFileBody(new File(pathMap.get(index + "")));
            uploadFile(requestBody);
        }
    }

    private void uploadFile(MultipartBody requestBody) {
        // saveStr comes from BaseActivity. The progress dialog is shown again for each upload. In
        // this method only onFail dismisses it; after the second upload, submitIdcardInfo's
        // callbacks do.
        showDialogProgress(saveStr);
        new BaseTask<String>(mActivity, HttpUtil.upload_down(mActivity).upload(requestBody))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // upindex tells which file this result belongs to. The first success
                        // stores the front id and starts the back upload. The second stores the
                        // back id and moves on to recognition.
                        if (upindex == 0) {
                            upindex = upindex + 1;
                            forupload(upindex);
                            upImgPathID = result;
                        } else if (upindex == 1) {
                            upindex = upindex + 1;
                            forupload(upindex);
                            belowImgPathID = result;
                            // Runs only after the second success, when the back id has just been
                            // stored.
                            submitIdcardInfo();
                        }
                    }

                    @Override
                    public void onFail() {
                        // The reset is skipped once the activity is finishing. Otherwise the next
                        // tap on next-step uploads both photos again, starting from the front.
                        if (!isFinishing()) {
                            dismissDialog();
                            ToastHelper.getInstance().showToast(mActivity, "erro");
                            first = false;
                            upindex = 0;
                        }
                    }
                });
    }

    /**
     * 身份信息识别并提交
     */
    private void submitIdcardInfo() {

        showDialogProgress(saveStr);

        //身份证识别
        RequestParams params = new RequestParams();
        // The method name is also copied into paramMap as "method", next to the session token and
        // the two upload ids.
        params.setMethod("com.lifesea.flow.facade.BasicServerPlatFacade.IdCardDiscernment");
        params.paramMap.put("method", params.getMethod());
        params.paramMap.put("token", UserSession.getInstance(mActivity).getToken());
        params.paramMap.put("idCardFrontSidePic", upImgPathID);
        params.paramMap.put("idCardBackSidePic", belowImgPathID);
        new BaseTask<UserIdCardData>(mActivity, HttpUtil.getmInstance(mActivity).queryIdCard(params.paramMap))
                .handleResponse(new BaseTask.ResponseListener<UserIdCardData>() {
                    @Override
                    public void onSuccess(UserIdCardData result) {
                        //记录身份证正反面照片ID
                        if (result != null) {
                            // The ids are attached even when recognition fails, so the
                            // manual-entry path still carries both photos.
                            result.setCardFront(upImgPathID);
                            result.setCardReverse(belowImgPathID);
                        }

                        // Recognition counts as successful only when both a name and an ID number
                        // came back. A null result, name or number leads to the dialog below.
                        if (result != null && result.getName() != null && result.getIdCardNo() != null) {
                            //识别成功 跳转到身份信息详情
                            dismissDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("IDCARD", result);
                            startActivity(new Intent(mActivity, IdentityCardInfoActivity.class).putExtras(bundle));
                        } else {
                            dismissDialog();
                            //识别失败 可继续上传或手动输入
                            ThemeDialogUtils.showDialog(mActivity,  "提示", "照片未识别",
                                    "继续上传", "手动输入", new ThemeDialogUtils.ButtonClickListener() {
                                        @Override
                                        public void positiveButton() {
                                            // The detail screen gets what was read (if anything)
                                            // and the two photo ids, to be typed in by hand.
                                            UserIdCardData typed = result != null ? result : new UserIdCardData();
                                            typed.setCardFront(upImgPathID);
                                            typed.setCardReverse(belowImgPathID);
                                            startActivity(new Intent(mActivity, IdentityCardInfoActivity.class).putExtra("IDCARD", typed));
                                        }

                                        @Override
                                        public void negativeButton() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFail() {
                        // Only the progress dialog is closed; no message is shown.
                        dismissDialog();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted. A slot is filled only when data carries a non-null path
        // under "IDCARD".
        if (requestCode == ADD_IDCARD_UP) {
            if (data != null) {
                String path = data.getExtras().getString("IDCARD");
                if (path != null) {
                    ImageLoadUtil.load(mActivity, path, img_up);
                    upImgPath = path;
                    // Key "0" is what forupload(0) reads. Picking a new front photo overwrites the
                    // previous path.
                    pathMap.put("0", path);
                }
            }

        } else if (requestCode == ADD_IDCARD_BELOW) {
            if (data != null) {
                String path = data.getExtras().getString("IDCARD");
                if (path != null) {
                    ImageLoadUtil.load(mActivity, path, img_below);
                    belowImgPath = path;
                    // Key "1" is what forupload(1) reads. A new back photo replaces the earlier
                    // one.
                    pathMap.put("1", path);
                }
            }

        }
    }

    private void delete(String previewImgPath) {
        try {
            File file = new File(previewImgPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because of this reset, after returning from the camera screen or the detail screen, the
        // next upload run begins with the front photo.
        upindex = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears instance only if it still points to this activity, so a newer activity that has
        // replaced it is left in place.
        if (instance == this) {
            instance = null;
        }
    }
}
