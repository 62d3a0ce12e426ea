package com.example.sealsignbao.realname;

import com.example.xixin.activity.BaseActivity;

/**
 * Checks the user's face.
 */
public class FacePublicVerifyActivity extends BaseActivity {
}
