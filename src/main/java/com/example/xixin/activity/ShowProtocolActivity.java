package com.example.xixin.activity;

/**
 * Shows the user agreement.
 */
public class ShowProtocolActivity extends BaseActivity {
}
