package com.example.xixin.uitl;

import android.content.Context;
import android.text.TextUtils;

/**
 * Whether the saved login still holds a token.
 */
public class SessionUtil {

    public static boolean isSessionValid(Context context) {
        return !TextUtils.isEmpty(UserSession.getInstance(context).getToken());
    }
}
