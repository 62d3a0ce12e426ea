// Stand-in for the Baidu face SDK (a closed SDK driving the camera): only the members the app uses.
package com.baidu.idl.face.platform;

import java.util.List;

/**
 * The capture's quality thresholds and liveness moves. The stand-in has no camera, so it ignores them.
 */
public class FaceConfig {
    public void setBlurnessValue(float v) {
    }

    public void setBrightnessValue(float v) {
    }

    public void setCropFaceValue(int v) {
    }

    public void setHeadPitchValue(int v) {
    }

    public void setHeadRollValue(int v) {
    }

    public void setHeadYawValue(int v) {
    }

    public void setMinFaceSize(int v) {
    }

    public void setNotFaceValue(float v) {
    }

    public void setOcclusionValue(float v) {
    }

    public void setCheckFaceQuality(boolean v) {
    }

    public void setSound(boolean v) {
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> v) {
    }

    public void setLivenessRandom(boolean v) {
    }

    public void setLivenessRandomCount(int v) {
    }
}
