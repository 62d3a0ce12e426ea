// Stand-in for the Getui push SDK (a closed push service): only the members the app calls.
package com.igexin.sdk;

import android.content.Context;

/**
 * Keeps the push service and the app's intent service that receives its messages.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushService;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        pushService = pushServiceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        intentService = intentServiceClass;
    }

    /** Acknowledges a message; accepted whenever the service is set up. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return pushService != null && intentService != null;
    }
}
