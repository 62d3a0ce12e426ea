package com.example.xixin.activity.xixinpay;

import android.app.Activity;

/**
 * The order-list screen, which the app does not have: nothing opens it, so {@link #instance} (the
 * open list, which the pay screen closes after a payment) stays null.
 */
public class OrderListActivity {
    public static Activity instance;
}
