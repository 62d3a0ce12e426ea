/*
 * Every accessor passes AppConfig.serverUrl to service(), so all of them return the same cached
 * ApiService. service() builds one instance per base URL on first use, with a 15 s connect timeout
 * and a 30 s read timeout, and keeps it for the life of the process.
 */
package com.example.xixin.http;

import android.content.Context;

import com.example.xixin.api.ApiService;
import com.example.xixin.api.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's Retrofit services. Each accessor returns ApiService against the server that holds
 * its calls; all of them are addresses from AppConfig.
 */
public class HttpUtil {
    /**
     * A cache keyed by base URL; it is only read and written inside the synchronized service().
     */
    private static final Map<String, ApiService> services = new HashMap<>();

    /** The gateway: form calls dispatched on their method field. */
    public static ApiService getmInstance(Context context) {
        return service(AppConfig.serverUrl);
    }

    /** The pay service (REST). */
    public static ApiService getmInstance3(Context context) {
        return service(AppConfig.serverUrl);
    }

    public static ApiService signet_upload(Context context) {
        return service(AppConfig.serverUrl);
    }

    public static ApiService upload_down(Context context) {
        return service(AppConfig.serverUrl);
    }

    public static ApiService get_Contract(Context context) {
        return service(AppConfig.serverUrl);
    }

    public static ApiService get_Account(Context context) {
        return service(AppConfig.serverUrl);
    }

    public static ApiService get_sealbao(Context context) {
        return service(AppConfig.serverUrl);
    }

    public static ApiService get_sealbao_realname(Context context) {
        return service(AppConfig.serverUrl);
    }

    /**
     * Being synchronized, two threads asking at the same moment get one shared instance instead of
     * building two.
     */
    private static synchronized ApiService service(String baseUrl) {
        ApiService service = services.get(baseUrl);
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit uses the first converter that accepts a type, so String and primitive
            // bodies go through the scalars converter as plain text, and everything else goes
            // through Gson. Retrofit rejects a base URL that does not end in "/".
            service = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
