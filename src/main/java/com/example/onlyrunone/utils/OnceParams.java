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
        RequestParams params = new RequestParams(RequestParams.DEFAULT_TYPE, true);
        params.setMethod(method);
        String token = AccountUtils.getToken();
        params.map.put("token", token == null ? "" : token);
        return params.map;
    }

    public static Map<String, String> signed(Map<String, String> form) {
        return SignUtil.signParams(form);
    }
}
