package com.example.xixin.api;

/**
 * Where the app's servers are. Every address comes from a setting (a system property, which a
 * test or the start sets), and points at this machine when none is given.
 */
public class AppConfig {
    /** Base URL of the business server (gateway, uploads, pay and contract services). */
    public static String serverUrl = System.getProperty("xixin.server.url", "http://127.0.0.1:8080/");
    /** The release build trusts only the platform's certificates; others also trust caCertName. */
    public static boolean isProduction = Boolean.getBoolean("xixin.production");
    public static boolean isLocalServer = true;
    /** Asset holding the test servers' certificate. */
    public static String caCertName = "server_ca.pem";
    public static String imageBaseUrl = serverUrl + "file/";
    public static String weatherApiBase = System.getProperty("xixin.weather.url", serverUrl);
    public static String weatherApiKey = System.getProperty("xixin.weather.key", "xixin");
    public static String ehFileApiBaseUrl = serverUrl;
    public static String ehViewFileUrl = serverUrl + "file/";
    public static String qrCodeDemoPageUrl = serverUrl + "page/task.html";
    /** The paid-user agreement page of the release build (other builds read it from serverUrl). */
    public static String agreementUrl = System.getProperty("xixin.agreement.url", serverUrl + "xixincontract/index.html");
    /** A server whose replies carry the time in their Date header. */
    public static String timeUrl = System.getProperty("xixin.time.url", serverUrl);
    /** The online face service (access tokens, face match). */
    public static String faceApiUrl = System.getProperty("xixin.face.url", serverUrl);
    /** The push service the push SDK keeps its connection to (client ids, queued messages). */
    public static String pushUrl = System.getProperty("xixin.push.url", serverUrl);
    public static String appKey = System.getProperty("xixin.app.key", "xixin-android");
    public static String appSecret = System.getProperty("xixin.app.secret", "xixin-secret");
}
