package com.example.sealsignbao.realname;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.sealsignbao.realname.exception.FaceException;
import com.example.sealsignbao.realname.model.AccessToken;
import com.example.xixin.api.AppConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls of the online face service. Results arrive on the main thread.
 */
public class APIService {
    private static final APIService INSTANCE = new APIService();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static APIService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Asks the face service for an access token with the app's key and secret. */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        HttpUrl url = HttpUrl.parse(AppConfig.faceApiUrl + "oauth/2.0/token").newBuilder()
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", ak)
                .addQueryParameter("client_secret", sk).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    if (!json.has("access_token")) {
                        fail(listener, json.has("error_description") ? json.get("error_description").getAsString() : "no token");
                        return;
                    }
                    final AccessToken token = new AccessToken(json.get("access_token").getAsString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(token);
                        }
                    });
                } catch (RuntimeException e) {
                    fail(listener, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final OnResultListener<AccessToken> listener, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new FaceException(msg));
            }
        });
    }
}
