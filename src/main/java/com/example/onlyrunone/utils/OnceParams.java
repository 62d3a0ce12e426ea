package com.example.onlyrunone.utils;

import com.example.xixin.api.request.RequestParams;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.SignUtil;

import java.util.Map;

/**
 * The form of a run-once gateway call: the common fields, the method and the user's token; call
 * {@link #signed} once the call's own fields are in.
 */
public class OnceParams {

    public static Map<String, String> of(String method) {
        return RequestParams.withToken(method, RequestParams.nonNull(AccountUtils.getToken())).map;
    }

    public static Map<String, String> signed(Map<String, String> form) {
        return SignUtil.signParams(form);
    }
}
