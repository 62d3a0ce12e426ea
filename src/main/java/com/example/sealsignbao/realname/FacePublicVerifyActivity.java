/*
 * Takes the best frame of a finished liveness capture and makes sure the shared APIService holds
 * an access token. It then asks the face service how closely that frame matches the face kept
 * under the logged-in user's name. A match ends the screen at once when only checking; otherwise
 * it first runs the server's face login with the match's face token and stores the new session.
 * Every failure shows a toast and ends the screen with result_intent false.
 */
package com.example.sealsignbao.realname;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.example.sealsignbao.realname.exception.FaceException;
import com.example.sealsignbao.realname.model.AccessToken;
import com.example.sealsignbao.realname.model.FaceSearchResult;
import com.example.xixin.BaseApplication;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AutoLoginUtil;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks that the face in front of the camera is the logged-in user's, through the online face
 * service. Extra "verify" true only checks (before signing); false (face login) then also logs in
 * on this device and keeps the new token. The result intent carries "result_intent": true on success.
 */
public class FacePublicVerifyActivity extends FaceLivenessActivity {
    /** The face service's score from which two faces are the same person. */
    private static final double SAME_PERSON = 80;

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // Only the frame under the key bestImage0 is used; a status other than OK, a missing map
        // or a missing frame ends the check here.
        if (status != FaceStatusEnum.OK || base64ImageMap == null || base64ImageMap.get("bestImage0") == null) {
            fail("人脸采集失败，请重试");
            return;
        }
        final String image = base64ImageMap.get("bestImage0");
        final APIService api = APIService.getInstance();
        api.init(this);
        // The token lives in the APIService singleton, so a later check in the same process skips
        // the token request. The first check fetches a token and searches only once it has
        // arrived.
        if (api.getAccessToken() != null) {
            search(image);
            return;
        }
        api.initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                search(image);
            }

            @Override
            public void onError(FaceException error) {
                fail("在线活体token获取失败");
            }
        }, Config.apiKey, Config.secretKey);
    }

    private void search(String image) {
        // The session's user name is the user_id the face is searched under.
        final String phone = UserSession.getInstance(this).getUserName();
        APIService.getInstance().searchUser(phone, image, new OnResultListener<FaceSearchResult>() {
            @Override
            public void onResult(FaceSearchResult result) {
                // Scores below 80 fail: 79.9 is refused, while 80 passes.
                if (result.getScore() < SAME_PERSON) {
                    fail("人脸验证未通过");
                } else if (getIntent().getBooleanExtra("verify", false)) {
                    done(true);
                } else {
                    login(phone, result.getFaceToken());
                }
            }

            @Override
            public void onError(FaceException error) {
                fail("人脸验证未通过，" + error.getMessage());
            }
        });
    }

    private void login(final String phone, String faceToken) {
        // AutoLoginUtil builds the login form from the faceLogin method name and this phone, and
        // the face token from the search is added before SignUtil signs the map.
        Map<String, String> params = AutoLoginUtil.loginForm(this, "com.shuige.user.faceLogin", phone);
        params.put("faceToken", faceToken);
        HttpUtil.getmInstance(this).login(SignUtil.signParams(params)).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean body = response.body();
                // A missing body and a reply without data are told apart; only the second shows
                // the server's own message.
                if (body == null) {
                    fail("数据异常");
                } else if (body.getData() == null) {
                    fail("登录失败，" + body.getMsg());
                } else {
                    // On success it stores the token, user type, phone, login time (yyyy-MM-dd
                    // HH:mm:ss), user name and the whole reply before closing with success.
                    UserSession.getInstance(FacePublicVerifyActivity.this).setToken(body.getData().getToken());
                    BaseApplication.setCurrentFormId(body.getData().getUserType());
                    BaseApplication.contractPath = phone;
                    PrefUtil.saveLoginTime(FacePublicVerifyActivity.this,
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    PrefUtil.saveUserName(FacePublicVerifyActivity.this, body.getData().getUserName());
                    PrefUtil.saveLoginInfo(FacePublicVerifyActivity.this, body);
                    done(true);
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                fail("登录失败，请稍后重试");
            }
        });
    }

    private void fail(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        done(false);
    }

    private void done(boolean ok) {
        // Success and failure both return RESULT_OK; only the result_intent extra tells them
        // apart.
        setResult(RESULT_OK, new Intent().putExtra("result_intent", ok));
        finish();
    }
}
