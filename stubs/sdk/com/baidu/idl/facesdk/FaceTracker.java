// Stand-in for the Baidu face SDK's on-device face tracker (a closed native library): only the members the app uses.
package com.baidu.idl.facesdk;

/**
 * The real tracker finds faces in a picture with a native model. The stand-in has none, so it
 * tracks no face: {@link #get_TrackedFaceInfo()} is null and callers keep the whole picture.
 */
public class FaceTracker {
    public enum ActionType {
        RECOGNIZE
    }

    public void clearTrackedFaces() {
    }

    /** Returns the number of faces found: none. */
    public int prepare_data_for_verify(int[] argb, int rows, int cols, int imgType, int actionType) {
        return 0;
    }

    public FaceInfo[] get_TrackedFaceInfo() {
        return null;
    }
}
