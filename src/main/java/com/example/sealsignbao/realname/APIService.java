package com.example.sealsignbao.realname;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.sealsignbao.realname.exception.FaceException;
import com.example.sealsignbao.realname.model.AccessToken;
import com.example.sealsignbao.realname.model.FaceSearchResult;
import com.example.sealsignbao.realname.model.LivenessVsIdcardResult;
import com.example.xixin.api.AppConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

/**
 * Calls of the online face service. Results arrive on the main thread.
 */
public class APIService {
    private static final APIService INSTANCE = new APIService();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    /** The last access token the face service gave; null until one arrives. */
    private String accessToken;

    public static APIService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Asks the face service for an access token with the app's key and secret. */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        HttpUrl url = HttpUrl.parse(AppConfig.faceApiUrl + "oauth/2.0/token").newBuilder()
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", ak)
                .addQueryParameter("client_secret", sk).build();
        call(new Request.Builder().url(url).build(), listener, new Answer<AccessToken>() {
            @Override
            public AccessToken read(JsonObject json) throws FaceException {
                if (!json.has("access_token")) {
                    throw new FaceException(json.has("error_description") ? json.get("error_description").getAsString() : "no token");
                }
                AccessToken token = new AccessToken(json.get("access_token").getAsString());
                accessToken = token.getAccessToken();
                return token;
            }
        });
    }

    /**
     * Compares a face (Base64 JPEG) with the one the face service keeps for userId; needs an access
     * token. The result holds the score (0-100) and the face token the business server can check.
     */
    public void searchUser(String userId, String imageBase64, final OnResultListener<FaceSearchResult> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("image", imageBase64);
        body.addProperty("image_type", "BASE64");
        body.addProperty("group_id_list", "users");
        body.addProperty("user_id", userId);
        call(post("rest/2.0/face/v3/search", body), listener, new Answer<FaceSearchResult>() {
            @Override
            public FaceSearchResult read(JsonObject json) throws FaceException {
                if (json.get("error_code").getAsInt() != 0) {
                    throw new FaceException(json.get("error_msg").getAsString());
                }
                JsonObject result = json.getAsJsonObject("result");
                return new FaceSearchResult(result.get("face_token").getAsString(),
                        result.getAsJsonArray("user_list").get(0).getAsJsonObject().get("score").getAsDouble());
            }
        });
    }

    /**
     * Checks the face in the picture at imagePath against the photo on record for this ID number
     * and name; needs an access token. error_code 216600: no such ID number; 216601: the ID number
     * and the name do not match.
     */
    public void policeVerify(String name, String idNumber, String imagePath,
                             final OnResultListener<LivenessVsIdcardResult> listener) {
        JsonObject body = new JsonObject();
        try {
            InputStream in = new FileInputStream(new File(imagePath));
            try {
                body.addProperty("image", Okio.buffer(Okio.source(in)).readByteString().base64());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            fail(listener, new FaceException(e.getMessage()));
            return;
        }
        body.addProperty("image_type", "BASE64");
        body.addProperty("id_card_number", idNumber);
        body.addProperty("name", name);
        call(post("rest/2.0/face/v3/person/verify", body), listener, new Answer<LivenessVsIdcardResult>() {
            @Override
            public LivenessVsIdcardResult read(JsonObject json) throws FaceException {
                if (json.get("error_code").getAsInt() != 0) {
                    throw new FaceException(json.get("error_code").getAsInt(), json.get("error_msg").getAsString());
                }
                JsonObject result = json.getAsJsonObject("result");
                return new LivenessVsIdcardResult(
                        result.get("score").getAsDouble(), result.get("faceliveness").getAsDouble());
            }
        });
    }

    /** Reads the result out of the face service's JSON answer, or refuses it. */
    private interface Answer<T> {
        T read(JsonObject json) throws FaceException;
    }

    /** A JSON POST to the face service at path, with the access token. */
    private Request post(String path, JsonObject body) {
        HttpUrl url = HttpUrl.parse(AppConfig.faceApiUrl + path).newBuilder()
                .addQueryParameter("access_token", String.valueOf(accessToken)).build();
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), body.toString());
        return new Request.Builder().url(url).post(json).build();
    }

    /** Sends the request; the answer's result, or its failure, goes to the listener on the main thread. */
    private <T> void call(Request request, final OnResultListener<T> listener, final Answer<T> answer) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, new FaceException(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final T result = answer.read(new JsonParser().parse(response.body().string()).getAsJsonObject());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (FaceException e) {
                    fail(listener, e);
                } catch (RuntimeException e) {
                    fail(listener, new FaceException(e.getMessage()));
                } catch (IOException e) {
                    fail(listener, new FaceException(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void fail(final OnResultListener<T> listener, final FaceException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
