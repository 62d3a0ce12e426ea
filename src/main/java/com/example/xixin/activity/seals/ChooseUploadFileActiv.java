package com.example.xixin.activity.seals;

import com.example.xixin.activity.uploadfile.UploadSealFile;

/**
 * Upload the stamped files of an application (extra "applyId"), from its detail: the same job as
 * UploadSealFile, which does it. scanState is 1 once a scan of a plain seal started the stamping.
 */
public class ChooseUploadFileActiv extends UploadSealFile {
    public static int scanState;
}
