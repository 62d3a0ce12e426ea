package com.example.xixin.activity.seals;

import com.example.xixin.activity.BaseActivity;

/**
 * Upload the stamped files of an application (extra "applyId"; scanState 1 after a scan started
 * the stamping). Written as a bare screen for the seal-application issue, whose detail opens it;
 * the networked-seal issue, which owns stamping, writes it in full.
 */
public class ChooseUploadFileActiv extends BaseActivity {
    public static int scanState;
}
