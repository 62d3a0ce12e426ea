/*
 * Shows the ID-card data passed in under the "IDCARD" extra as an editable form, with date pickers
 * and a gender picker, and on submit checks the form and asks for camera and storage permissions.
 * It then opens OfflineFaceLivenessActivity with a RealNameVerifiBean built from the form. When
 * this instance later gets a new intent carrying a photo path, score, face image id and liveness
 * value, it offers manual review. Manual review sends the stored form plus the photo as Base64
 * and, on success, deletes the photo and closes this screen and the OCR screen. The static
 * instance field exposes the live activity, and initJsonData turns address.json into three
 * index-aligned option lists.
 */
package com.example.sealsignbao.realname;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.bean.AddressData;
import com.example.sealsignbao.bean.AreaData;
import com.example.sealsignbao.bean.UserIdCardData;
import com.example.sealsignbao.bean.request.RealNameVerifiBean;
import com.example.sealsignbao.util.AssetFileReader;
import com.example.sealsignbao.util.ContractTypePicker;
import com.example.sealsignbao.util.ToastHelper;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.DatePickerUtils;
import com.example.xixin.uitl.UserSession;
import com.gj.base.lib.util.CollectionUtils;
import com.gj.base.lib.util.IdCardUtils;
import com.gj.base.lib.util.BitmapUtil;
import com.gj.base.lib.util.SettingUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 用户身份证信息
 */

public class IdentityCardInfoActivity extends BaseActivity {

    /**
     * Points at the most recently initialised instance; onDestroy clears it only while it still
     * refers to the dying object, so an older instance torn down late does not wipe a newer one's
     * reference.
     */
    public static IdentityCardInfoActivity instance = null;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_idcard)
    EditText edit_idcard;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.edit_nation)
    EditText edit_nation;
    @BindView(R.id.tv_birthDate)
    TextView tv_birthDate;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_issuingAuthority)
    EditText edit_issuingAuthority;
    @BindView(R.id.tv_issuingDate)
    TextView tv_issuingDate;
    @BindView(R.id.tv_expiryDate)
    TextView tv_expiryDate;
    /**
     * Card data from the launching intent; besides filling the form it supplies the front and back
     * card images, which have no form field and are copied from here on every submit.
     */
    UserIdCardData bean;

    /**
     * Set from the form just before the permission request; the permission callback runs later and
     * reads these fields, not the EditTexts.
     */
    private String name;
    private String idCode;

    /**
     * The four values below are overwritten by every onNewIntent call; all four must be non-empty
     * to offer manual review, and filePath is the local photo that manualAuth encodes and then
     * deletes.
     */
    private String faceLiveness;
    private String faceImgID;
    private String filePath;
    private String score;

    /**
     * Built by startLiveness and reused by manualAuth, so a manual review in this instance depends
     * on a prior submit having filled it.
     */
    private RealNameVerifiBean realNameVerifiBean;

    /**
     * Choices for the gender picker: male, female, other, filled in init.
     */
    List<String> listGender;

    /**
     * Filled by initJsonData with the same indexes at each level: options2Items.get(i) holds the
     * cities of province i, and options3Items.get(i).get(c) holds the areas of city c in that
     * province.
     */
    private ArrayList<AddressData> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AddressData>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaData>>> options3Items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_card_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        listGender = new ArrayList<String>();
        listGender.clear();
        listGender.add("男");
        listGender.add("女");
        listGender.add("其他");

        tv_title.setText("身份证信息确认");
        tv_right.setText("提交");

        // The card data is read only when the "IDCARD" extra is non-null; otherwise bean stays
        // null and the else branch below closes the screen.
        if (getIntent().getExtras().get("IDCARD") != null){
            bean = (UserIdCardData) getIntent().getExtras().getSerializable("IDCARD");
        }
        if (bean != null) {
            // Each value is copied only when non-empty, so an empty one leaves the view with its
            // layout text; the "" + prefix turns the value into a String.
            if (!TextUtils.isEmpty(bean.getName())){
                edit_name.setText(""+bean.getName());
            }
            if (!TextUtils.isEmpty(bean.getIdCardNo())){
                edit_idcard.setText(""+bean.getIdCardNo());
            }
            if (!TextUtils.isEmpty(bean.getGender())){
                tv_gender.setText(""+bean.getGender());
            }
            if (!TextUtils.isEmpty(bean.getNation())){
                edit_nation.setText(""+bean.getNation());
            }
            if (!TextUtils.isEmpty(bean.getBirthDate())){
                tv_birthDate.setText("" + bean.getBirthDate());
            }
            if (!TextUtils.isEmpty(bean.getAddress())){
                edit_address.setText("" + bean.getAddress());
            }
            if (!TextUtils.isEmpty(bean.getIssuingAuthority())){
                edit_issuingAuthority.setText("" + bean.getIssuingAuthority());
            }
            if (!TextUtils.isEmpty(bean.getIssuingDate())){
                tv_issuingDate.setText(bean.getIssuingDate());
            }
            if (!TextUtils.isEmpty(bean.getExpiryDate())){
                tv_expiryDate.setText(bean.getExpiryDate());
            }
        }else {
            // With no card data there is nothing to confirm, so the screen closes and a toast
            // reports the error.
            finish();
            ToastHelper.getInstance().show(mActivity,"数据上传错误");
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.ly_address, R.id.ly_gender, R.id.ly_issuingDate, R.id.ly_expiryDate, R.id.ly_birthDate})
    public void onClick(View view) {
        // Created on every click, but only the submit branch uses it.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ly_birthDate:
                // The picker gets the target TextView and the pattern yyyy-MM-dd; submit later
                // reads the date back only as that view's text.
                DatePickerUtils.show(mActivity, tv_birthDate, "请选择时间", "yyyy-MM-dd");
                break;
            case R.id.ly_expiryDate:
                DatePickerUtils.show(mActivity, tv_expiryDate, "请选择时间", "yyyy-MM-dd");
                break;
            case R.id.ly_gender:
                ContractTypePicker.show(mActivity, listGender, tv_gender, "选择性别");
                break;
            case R.id.ly_issuingDate:
                DatePickerUtils.show(mActivity, tv_issuingDate, "请选择时间", "yyyy-MM-dd");
                break;
            // Submit runs its checks in order: name non-empty, ID number accepted by IdCardUtils,
            // then the seven remaining fields; the first failure shows a toast and stops.
            case R.id.tv_right:
                name = edit_name.getText().toString();
                idCode = edit_idcard.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.getInstance().show(mActivity, "姓名不能为空");
                    return;
                }
                if (IdCardUtils.isInvalid(idCode)) {
                    ToastHelper.getInstance().show(mActivity, "身份证号格式不正确");
                    return;
                }
                // TextUtils.isEmpty is true only for null or zero length, so a field holding just
                // a space passes this check.
                if (TextUtils.isEmpty(tv_gender.getText().toString()) ||
                        TextUtils.isEmpty(edit_nation.getText().toString()) ||
                        TextUtils.isEmpty(tv_birthDate.getText().toString()) ||
                        TextUtils.isEmpty(edit_address.getText().toString()) ||
                        TextUtils.isEmpty(edit_issuingAuthority.getText().toString()) ||
                        TextUtils.isEmpty(tv_issuingDate.getText().toString()) ||
                        TextUtils.isEmpty(tv_expiryDate.getText().toString())) {
                    ToastHelper.getInstance().show(mActivity, "您提交的内容不完整");
                    return;
                }
                // All three permissions are requested together; rxpermissions2 request emits one
                // Boolean that is true only when every permission is granted.
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            startLiveness(name,idCode);
                        }else {
                            // On refusal the user may open the app settings; the negative button
                            // does nothing and leaves the form as it is.
                            ThemeDialogUtils.showDialog(mActivity, "提示", "相机 或者 读写手机存储 权限被关闭，是否设置开启？", new ThemeDialogUtils.ButtonClickListener() {
                                @Override
                                public void negativeButton() {

                                }

                                @Override
                                public void positiveButton() {
                                    //打开手机设置界面，让用户打开权限
                                    SettingUtils.openAppSettings(mActivity, 1);
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends the form to realNameVerify with the session token; on success it opens the liveness
     * screen with username, idnumber and certInfoId, the last taken from the response's user id.
     * The progress dialog is dismissed on success and on failure.
     */
    public void updateTuserNew(final String userName, final String idCard) {
        showDialogProgress("正在提交审核，请稍等");

        // This local bean shadows the card-data field, which is why the card images below are read
        // through this.bean.
        RealNameVerifiBean bean = new RealNameVerifiBean("1.0.0");
        bean.setUserName(userName);
        bean.setUserType("0");
        bean.setIdCard(idCard);
        bean.setGender(tv_gender.getText().toString());
        bean.setNation(edit_nation.getText().toString());
        bean.setBirthDate(tv_birthDate.getText().toString());
        bean.setAddress(edit_address.getText().toString());
        bean.setIssuingAuthority(edit_issuingAuthority.getText().toString());
        bean.setIssuingDate(tv_issuingDate.getText().toString());
        bean.setExpiryDate(tv_expiryDate.getText().toString());
        bean.setIdCardFront(this.bean.getCardFront());
        bean.setIdCardBack(this.bean.getCardReverse());

        new BaseTask<RealNameVerifiBean>(mActivity, HttpUtil.get_sealbao(mActivity).realNameVerify(bean, UserSession.getInstance(mActivity).getToken()))
                .handleResponse(new BaseTask.ResponseListener<RealNameVerifiBean>() {

                    @Override
                    public void onSuccess(RealNameVerifiBean response) {
                        dismissDialog();
                        Intent intent = new Intent(mActivity, OfflineFaceLivenessActivity.class);
                        intent.putExtra("username", userName);
                        intent.putExtra("idnumber", idCard);
                        intent.putExtra("certInfoId", response.getUserId());
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });

    }


    /**
     * Makes no network call: it copies the current form into the realNameVerifiBean field for
     * later use by manualAuth, then starts the liveness screen with username, idnumber and the
     * serialized bean in one Bundle.
     */
    public void startLiveness(final String userName, final String idCard) {
        realNameVerifiBean = new RealNameVerifiBean("1.0.0");
        realNameVerifiBean.setUserName(userName);
        realNameVerifiBean.setUserType("0");
        realNameVerifiBean.setIdCard(idCard);
        realNameVerifiBean.setGender(tv_gender.getText().toString());
        realNameVerifiBean.setNation(edit_nation.getText().toString());
        realNameVerifiBean.setBirthDate(tv_birthDate.getText().toString());
        realNameVerifiBean.setAddress(edit_address.getText().toString());
        realNameVerifiBean.setIssuingAuthority(edit_issuingAuthority.getText().toString());
        realNameVerifiBean.setIssuingDate(tv_issuingDate.getText().toString());
        realNameVerifiBean.setExpiryDate(tv_expiryDate.getText().toString());
        realNameVerifiBean.setIdCardFront(bean.getCardFront());
        realNameVerifiBean.setIdCardBack(bean.getCardReverse());

        Intent intent = new Intent(mActivity, OfflineFaceLivenessActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("username",userName);
        bundle.putString("idnumber",idCard);
        bundle.putSerializable("RealNameVerifiBean",realNameVerifiBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Reads address.json from assets and flattens it into the three option lists: cities get name
     * and code copied, and areas get name and code, the code stored through setId. For example, a
     * province whose second city has no areas yields options3Items.get(i) = [[a1, a2, ...],
     * [null]].
     */
    private void initJsonData() { //解析数据
        AssetFileReader assetFileReader = new AssetFileReader();
        String jsonCity = assetFileReader.read(mActivity, "address.json");
        ArrayList<AddressData> parseData = parseData(jsonCity);
        // options1Items is replaced by the parsed list, while the other two lists are appended to,
        // one entry per province, in the same order.
        this.options1Items = parseData;
        for (int i = 0; i < parseData.size(); i++) {//遍历省份
            ArrayList<AddressData> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AreaData>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < parseData.get(i).getSon().size(); c++) {//遍历该省份的所有城市
                AddressData CityName = new AddressData();
                CityName.setAreaName(parseData.get(i).getSon().get(c).getAreaName());
                CityName.setAreaCode(parseData.get(i).getSon().get(c).getAreaCode());
                CityList.add(CityName);//添加城市
                ArrayList<AreaData> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加 null 占位，防止三个选项长度不匹配造成崩溃
                if (parseData.get(i).getSon().get(c).getAreaName() == null || CollectionUtils.isEmpty(parseData.get(i).getSon().get(c).getSon())) {
                    City_AreaList.add(null);
                } else {
                    for (int i1 = 0; i1 < parseData.get(i).getSon().get(c).getSon().size(); i1++) {//添加该城市所有地区数据
                        AreaData DataArea = new AreaData();
                        String AreaName = parseData.get(i).getSon().get(c).getSon().get(i1).getAreaName();
                        String AreaCode = parseData.get(i).getSon().get(c).getSon().get(i1).getAreaCode();
                        DataArea.setAreaName(AreaName);
                        DataArea.setId(AreaCode);

                        City_AreaList.add(DataArea);
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);//添加城市
            options3Items.add(Province_AreaList);//添加地区
        }
    }

    /**
     * Parses a JSON array and maps each element to AddressData with Gson. Any exception is caught
     * and printed, and the entries parsed before it are returned, so empty or malformed input
     * gives an empty or partial list. For example, "[{...},{...}]" gives two entries, and an
     * element that is not an object ends parsing at that point.
     */
    public ArrayList<AddressData> parseData(String result) {//Gson 解析
        ArrayList<AddressData> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressData entity = gson.fromJson(data.optJSONObject(i).toString(), AddressData.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * Closes the progress dialog first; one button of the dialog starts manualAuth, the other
     * closes this activity.
     */
    private void showManualAuthDialog() {
        dismissDialog();
        ThemeDialogUtils.showDialog(this, "", "图片自动认证失败，是否需要转交人工审核认证？", "提交人工审核", "重新拍照", new ThemeDialogUtils.ButtonClickListener() {
            @Override
            public void negativeButton() {
                manualAuth();
            }

            @Override
            public void positiveButton() {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        filePath = intent.getStringExtra("filePath");
        score = intent.getStringExtra("score");
        faceImgID = intent.getStringExtra("faceImgID");
        faceLiveness = intent.getStringExtra("faceLiveness");
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(score) &&
                !TextUtils.isEmpty(faceImgID) && !TextUtils.isEmpty(faceLiveness)) {
            showManualAuthDialog();
        }
    }

    /**
     * Needs filePath from onNewIntent and realNameVerifiBean from startLiveness. The user name
     * is sent as both userName and realName. On success the local photo is deleted and the
     * recognition screen, if still open, is closed along with this one. On failure only the
     * progress dialog is closed and the photo stays on disk.
     */
    private void manualAuth() {
        showDialogProgress("正在提交人工审核，请稍等");
        
        // The photo is decoded in full from filePath and Base64-encoded below into facePic.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        RequestParams requestParams = new RequestParams();
        // The action string is also sent as the "method" value so the request names its own
        // operation.
        requestParams.setAction("com.shuige.user.manualReview");
        requestParams.values.put("method", requestParams.getAction());
        requestParams.values.put("token", UserSession.getInstance(this).getToken());
        requestParams.values.put("userName", realNameVerifiBean.getUserName());
        requestParams.values.put("realName", realNameVerifiBean.getUserName());
        requestParams.values.put("userType", "0");
        requestParams.values.put("idCard", realNameVerifiBean.getIdCard());
        requestParams.values.put("gender", realNameVerifiBean.getGender());
        requestParams.values.put("nation", realNameVerifiBean.getNation());
        requestParams.values.put("birthDate", realNameVerifiBean.getBirthDate());
        requestParams.values.put("address", realNameVerifiBean.getAddress());
        requestParams.values.put("issuingAuthority", realNameVerifiBean.getIssuingAuthority());
        requestParams.values.put("issuingDate", realNameVerifiBean.getIssuingDate());
        requestParams.values.put("expiryDate", realNameVerifiBean.getExpiryDate());
        requestParams.values.put("idCardFront", realNameVerifiBean.getIdCardFront());
        requestParams.values.put("idCardBack", realNameVerifiBean.getIdCardBack());
        //分数
        requestParams.values.put("score", score);
        //照片id
        requestParams.values.put("faceLiveness", faceLiveness);
        requestParams.values.put("faceImgI", faceImgID);
        requestParams.values.put("appName", "电子私章");
        requestParams.values.put("facePic", BitmapUtil.bitmapToBase64(bitmap));

        // The parameter map goes to manualReview through getmInstance, not the get_sealbao client
        // that realNameVerify uses.
        new BaseTask<>(this, HttpUtil.getmInstance(this).manualReview(requestParams.values))
                .handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissDialog();
                        delete();
                        ToastHelper.getInstance().show(getApplicationContext(), "人工审核提交成功");
                        // The OCR screen is closed through its static instance, but only while
                        // that reference is set.
                        if (RealNameOCRPicActivity.instance != null) {
                            RealNameOCRPicActivity.instance.finish();
                        }
                        finish();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Removes the captured face photo after a successful manual submission and skips the removal
     * when the file no longer exists.
     */
    private void delete() {
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
