// Stand-in for the Baidu face SDK's liveness screen (a closed SDK driving the camera): no camera here.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * The real screen shows the camera preview, asks the user for head and mouth moves and hands the
 * best frame to {@link #onLivenessCompletion}. This stand-in has no camera: once resumed it
 * captures whatever {@link #scene} holds (what the camera points at, set by whoever plays the
 * user) as "bestImage0", a Base64 JPEG. An empty scene ends with Error_DetectTimeout.
 */
public class FaceLivenessActivity extends Activity {
    /** What is in front of the camera; null when nobody is. */
    public static volatile Bitmap scene;

    /** True once a capture has ended with a picture. */
    protected boolean mIsCompletion;
    private boolean captured;

    @Override
    protected void onResume() {
        super.onResume();
        if (captured) {
            return;
        }
        captured = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        });
    }

    private void capture() {
        Bitmap frame = scene;
        if (frame == null) {
            onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "未检测到人脸", null);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        HashMap<String, String> images = new HashMap<String, String>();
        images.put("bestImage0", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        mIsCompletion = true;
        onLivenessCompletion(FaceStatusEnum.OK, "活体检测成功", images);
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
