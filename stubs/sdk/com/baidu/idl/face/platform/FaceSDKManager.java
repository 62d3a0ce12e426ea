// Stand-in for the Baidu face SDK (a closed SDK driving the camera): only the members the app uses.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.facesdk.FaceTracker;

/**
 * The SDK's entry: its licence check (nothing to check here), its one configuration and its tracker.
 */
public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig config = new FaceConfig();
    private final FaceTracker tracker = new FaceTracker();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public FaceConfig getFaceConfig() {
        return config;
    }

    public void setFaceConfig(FaceConfig config) {
        this.config = config;
    }

    public FaceTracker getFaceTracker() {
        return tracker;
    }
}
