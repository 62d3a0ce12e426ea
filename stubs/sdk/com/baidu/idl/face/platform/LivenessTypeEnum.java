// Stand-in for the Baidu face SDK (a closed SDK driving the camera): only the members the app uses.
package com.baidu.idl.face.platform;

/**
 * A move the liveness check asks for.
 */
public enum LivenessTypeEnum {
    Mouth
}
