// Stand-in for the Baidu face SDK's native library (a closed SDK): only the members the app uses.
package com.baidu.idl.facesdk;

/**
 * A tracked face: its width and centre in the picture.
 */
public class FaceInfo {
    public int mWidth;
    public int mCenter_x;
    public int mCenter_y;
}
