// Stand-in for the Baidu face SDK (a closed SDK driving the camera): only the members the app uses.
package com.baidu.idl.face.platform;

/**
 * How a liveness capture ended.
 */
public enum FaceStatusEnum {
    OK,
    /** Nobody was found in front of the camera in time. */
    Error_DetectTimeout,
    /** The asked-for moves were not made in time. */
    Error_LivenessTimeout,
    /** The whole capture took too long. */
    Error_Timeout
}
