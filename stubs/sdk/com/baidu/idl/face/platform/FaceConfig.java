// Stand-in for the Baidu face SDK (a closed SDK driving the camera): only the members the app uses.
package com.baidu.idl.face.platform;

import java.util.List;

/**
 * The capture's quality thresholds and liveness moves. The stand-in has no camera, so it only keeps them.
 */
public class FaceConfig {
    public float blurnessValue;
    public float brightnessValue;
    public int cropFaceValue;
    public int headPitchValue;
    public int headRollValue;
    public int headYawValue;
    public int minFaceSize;
    public float notFaceValue;
    public float occlusionValue;
    public boolean checkFaceQuality;
    public boolean sound;
    public List<LivenessTypeEnum> livenessTypeList;
    public boolean livenessRandom;
    public int livenessRandomCount;

    public void setBlurnessValue(float v) {
        blurnessValue = v;
    }

    public void setBrightnessValue(float v) {
        brightnessValue = v;
    }

    public void setCropFaceValue(int v) {
        cropFaceValue = v;
    }

    public void setHeadPitchValue(int v) {
        headPitchValue = v;
    }

    public void setHeadRollValue(int v) {
        headRollValue = v;
    }

    public void setHeadYawValue(int v) {
        headYawValue = v;
    }

    public void setMinFaceSize(int v) {
        minFaceSize = v;
    }

    public void setNotFaceValue(float v) {
        notFaceValue = v;
    }

    public void setOcclusionValue(float v) {
        occlusionValue = v;
    }

    public void setCheckFaceQuality(boolean v) {
        checkFaceQuality = v;
    }

    public void setSound(boolean v) {
        sound = v;
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> v) {
        livenessTypeList = v;
    }

    public void setLivenessRandom(boolean v) {
        livenessRandom = v;
    }

    public void setLivenessRandomCount(int v) {
        livenessRandomCount = v;
    }
}
