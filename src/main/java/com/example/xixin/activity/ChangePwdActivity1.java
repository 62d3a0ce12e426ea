package com.example.xixin.activity;

/**
 * Resets a forgotten password.
 */
public class ChangePwdActivity1 extends BaseActivity {
}
