/*
 * Keeps an ordered list of live activities with no duplicates, plus the one now in the foreground.
 * ActivityTracker feeds it: pushActivity on creation, setCurrentActivity on resume and pause,
 * removeActivity on destruction. The list is created lazily by pushActivity or getActivities, and
 * every query method treats a null list as empty. destroy drops all references, after which a push
 * or getActivities starts a fresh empty list.
 */
package com.example.xixin;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用内所有页面的栈，管理当前应用的所有页面
 */
public class ActivityStack {
    protected final String tag = getClass().getSimpleName();
    private Application application;
    private Activity currentActivity;
    /**
     * Null until the first pushActivity or getActivities call creates it.
     */
    public List<Activity> activities;

    public ActivityStack(Application application) {
        this.application = application;
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        if (activities != null) {
            activities.clear();
        }
        activities = null;
        currentActivity = null;
        application = null;
    }

    /**
     * 设置当前Activity
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public List<Activity> getActivities() {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        return activities;
    }

    /**
     * 添加Activity到列表中
     */
    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        // Add and remove hold a lock on the class object, shared by all instances, so the contains
        // check and the change act as one step and two callers can't both pass contains and add
        // the same activity twice.
        synchronized (ActivityStack.class) {
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    /**
     * 将Activity移除出列表
     */
    public void removeActivity(Activity activity) {
        if (activities != null) {
            synchronized (ActivityStack.class) {
                if (activities.contains(activity)) {
                    activities.remove(activity);
                }
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOf(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                // Compares the exact runtime class, so instances of a subclass of cls are not
                // matched.
                if (activity.getClass().equals(cls)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 判断列表中是否存在指定类的Activity
     */
    public boolean containsActivity(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 结束全部Activity
     */
    public void finishAllActivities() {
        // Removing through the iterator empties the list as it finishes each activity;
        // getActivities creates the list first if it is null, so this also works before any push.
        Iterator<Activity> it = getActivities().iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            activity.finish();
            it.remove();
        }
    }
}
