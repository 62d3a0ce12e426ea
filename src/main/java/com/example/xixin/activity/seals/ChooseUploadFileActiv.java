package com.example.xixin.activity.seals;

import android.os.Bundle;

import com.example.xixin.activity.uploadfile.UploadSealFile;

/**
 * Upload the stamped files of an application (extra "applyId"), from its detail: the same job as
 * UploadSealFile, which does it. The detail's 去盖章 opens it under the scanner (extra "scan"):
 * scanState is 1 once that scan of a plain seal started the stamping, and the upload goes on here;
 * any other end of the scan (a networked seal's session, another seal) closes it.
 */
public class ChooseUploadFileActiv extends UploadSealFile {
    public static int scanState;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (getIntent().getBooleanExtra("scan", false) && scanState != 1) {
            finish();
        }
        scanState = 0;
    }
}
