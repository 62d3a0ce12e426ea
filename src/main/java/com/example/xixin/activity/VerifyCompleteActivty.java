package com.example.xixin.activity;

/**
 * Tells the user the device was vouched for.
 */
public class VerifyCompleteActivty extends BaseActivity {
}
