package com.example.xixin.activity;

/**
 * Tells the user this device's authorization was cancelled.
 */
public class CancleAuthActivity extends BaseActivity {
}
