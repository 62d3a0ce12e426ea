package com.example.xixin.api.request;

import android.content.Context;

import com.example.xixin.api.AppConfig;
import com.example.xixin.uitl.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The common fields of one gateway request (method, app key, version, format, timestamp, nonce,
 * sign) and the map of fields a form call sends.
 */
public class RequestParams {
    /** Which service a request goes to: all names stand for the one gateway. */
    public static final String DEFAULT_TYPE = "gateway";
    public static final String API_BASE = DEFAULT_TYPE;
    public static final String APP_KEY = DEFAULT_TYPE;
    public static final String BASE_URL = DEFAULT_TYPE;
    public static final String ADMIN_URL = DEFAULT_TYPE;
    public static final String USER_URL = DEFAULT_TYPE;
    public static final String CONTRACT_SERVICE = DEFAULT_TYPE;
    public static final String CONTRACT_TYPE_SERVICE = DEFAULT_TYPE;
    public static final String DEFAULT_API = DEFAULT_TYPE;
    public static final String DEFAULT_KEY = DEFAULT_TYPE;
    public static final String DEFAULT_MODE = DEFAULT_TYPE;
    public static final String DEFAULT_SERVER = DEFAULT_TYPE;
    public static final String DEFAULT_SERVICE = DEFAULT_TYPE;
    public static final String DEFAULT_URL = DEFAULT_TYPE;
    public static final String MODE_CONTRACT_LIST = DEFAULT_TYPE;
    public static final String MODE_CONTRACT_TYPE = DEFAULT_TYPE;
    public static final String TYPE_DEFAULT = DEFAULT_TYPE;

    /** Local clock minus the server's clock, in milliseconds. */
    public static long timeOffset;

    /** The fields a form call sends; every name below is this one map. */
    public Map<String, String> params = new HashMap<>();
    public Map<String, String> paramMap = params;
    public Map<String, String> extraParams = params;
    public Map<String, String> values = params;
    public Map<String, String> map = params;

    private String method;
    private String sign = AppConfig.appSecret;
    private final String version = "1.0";
    private final String format = "json";
    private final String timestamp;
    private final String nonce = UUID.randomUUID().toString().replace("-", "");
    private String oldPass;
    private String sessionId;
    private String newPass;

    public RequestParams() {
        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - timeOffset));
    }

    /** A request of one form session (the uploads it refers to carry the same key). */
    public RequestParams(String sessionId) {
        this();
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** With common true, the common fields go into the map as well. */
    public RequestParams(String service, boolean common) {
        this();
        if (common) {
            params.put("openid", getAppKey());
            params.put("v", version);
            params.put("timestamp", timestamp);
            params.put("format", format);
            params.put("nonce", nonce);
        }
    }

    /** The gateway form of {@code method} with the user's token; the caller adds its fields and signs it. */
    public static RequestParams tokenForm(Context context, String method) {
        return withToken(method, UserSession.getInstance(context).getToken());
    }

    /** The gateway form of {@code method} with the given token. */
    public static RequestParams withToken(String method, String token) {
        RequestParams rp = new RequestParams(DEFAULT_TYPE, true);
        rp.setMethod(method);
        rp.params.put("token", token);
        return rp;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** A field's value as sent: none goes as "". */
    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
        params.put("method", method);
    }

    public void setService(String method) {
        setMethod(method);
    }

    public String getService() {
        return method;
    }

    public void setApi(String method) {
        setMethod(method);
    }

    public void setAction(String method) {
        setMethod(method);
    }

    public String getAction() {
        return method;
    }

    public String getSignature() {
        return method;
    }

    public String sign() {
        return method;
    }

    /** Before setSign, the app secret that signatures start from. */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVersion() {
        return version;
    }

    public String getV() {
        return version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAppKey() {
        return AppConfig.appKey;
    }

    public String getOpenid() {
        return AppConfig.appKey;
    }

    public String getFormat() {
        return format;
    }

    public String getNonce() {
        return nonce;
    }

    public String getPlatform() {
        return "android";
    }

    public String getClientId() {
        return AppConfig.appKey;
    }

    public String getOldPass() {
        return oldPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
}
