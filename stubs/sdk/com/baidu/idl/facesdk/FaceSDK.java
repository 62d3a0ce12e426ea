// Stand-in for the Baidu face SDK's native library (a closed SDK): only the members the app uses.
package com.baidu.idl.facesdk;

public class FaceSDK {
    /** The pixel layouts the tracker reads. */
    public enum ImgType {
        ARGB
    }
}
