// Stand-in for the Baidu OCR SDK's camera UI (a closed SDK): only the members the app uses.
package com.baidu.ocr.ui.camera;

/**
 * Asked by the OCR camera when it needs the camera permission; true when it was already granted.
 */
public interface PermissionCallback {
    boolean onRequestPermission();
}
