/*
 * Mirrors activity lifecycles into an ActivityStack: created activities are pushed, the resumed
 * one becomes current, current is cleared on pause, and destroyed ones are removed. Start, stop
 * and save-state events are ignored.
 */
package com.example.xixin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private ActivityStack activityStack;

    public ActivityTracker(ActivityStack activityStack) {
        this.activityStack = activityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity stays out of the list when its intent carries the boolean extra
        // is_not_add_activity_list set to true; with no intent or no extra, it is pushed.
        boolean shouldPushActivity = true;
        if (activity.getIntent() != null) {
            shouldPushActivity = !activity.getIntent().getBooleanExtra("is_not_add_activity_list", false);
        }
        if (shouldPushActivity) {
            activityStack.pushActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityStack.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears current only while the pausing activity is still the current one, so it never
        // wipes a different activity that has already become current.
        if (activityStack.getCurrentActivity() == activity) {
            activityStack.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.removeActivity(activity);
    }
}
