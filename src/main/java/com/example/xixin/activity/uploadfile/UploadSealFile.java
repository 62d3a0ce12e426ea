package com.example.xixin.activity.uploadfile;

import com.example.xixin.activity.BaseActivity;

/**
 * Uploads the stamped file of an application.
 */
public class UploadSealFile extends BaseActivity {
}
