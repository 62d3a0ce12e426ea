/*
 * Wraps one Retrofit call whose body is a BaseEntity envelope and turns its outcome into callbacks
 * on one of five listener interfaces. Every handler first checks connectivity through NetworkUtil
 * and then enqueues the shared call. A response counts as success only when it is HTTP-successful,
 * has no error body, and the envelope code is "0" or "OK"; the envelope's data then goes to
 * onSuccess. The handlers differ in how failures are reported: with no detail, by error code, by
 * message, by ApiException, or with upload progress. Because the task holds a single call, only
 * one handler should run per task.
 */
package com.example.xixin.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.xixin.baen.BaseEntity;
import com.gj.base.lib.util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseTask<T> {

    /**
     * Envelope code treated as success; it is compared with equals, so only this exact string
     * matches.
     */
    private final String SUCCESS = "0";
    private final String TAG = "response";
    /**
     * Second accepted success code; the match is case-sensitive, so "ok" counts as a failure.
     */
    private final String OK = "OK";
    /**
     * The single call every handler enqueues; Retrofit lets a Call be enqueued only once, so
     * running a second handler on the same task throws IllegalStateException.
     */
    private Call<BaseEntity<T>> mCall;
    private Context mContext;

    /**
     * The context serves both the connectivity check and the toasts shown on failure.
     */
    public BaseTask(Context context, Call call) {
        this.mCall = call;
        this.mContext = context;
    }

    /**
     * 请求
     */
    public void handleResponse(final ResponseListener responseListener) {

        // When offline, only a toast is shown and neither onSuccess nor onFail fires.
        boolean isNetConnect = NetworkUtil.getInstance(mContext).isConnected();
        if (isNetConnect) {
            mCall.enqueue(new Callback<BaseEntity<T>>() {
                @Override
                public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                    // Requires a 2xx status with no error body; anything else goes straight to
                    // onFail with no detail.
                    if (response.isSuccessful() && response.errorBody() == null) {
                        if (response.body().getCode().equals(SUCCESS) || response.body().getCode().equals(OK)) {
                            // Data is passed as is, so it can be null when the envelope carries
                            // none, unlike handleErrorCodeResponse, which swaps null for an empty
                            // string.
                            responseListener.onSuccess(response.body().getData());
                        } else {

                            // On any code other than "0" or "OK", the server message is toasted
                            // before onFail, so the listener need not show it again.
                            Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            responseListener.onFail();
                        }
                    } else {
                        responseListener.onFail();
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                    responseListener.onFail();
                }
            });
        } else {
            Toast.makeText(mContext, "无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like handleResponse, but failures report a string: the envelope code on business errors, or
     * "连接超时" (connection timeout) for transport errors and bodiless HTTP failures.
     */
    public void handleErrorCodeResponse(final ResponseErrorCodeListener responseListener) {

        boolean isNetConnect = NetworkUtil.getInstance(mContext).isConnected();
        if (isNetConnect) {
            mCall.enqueue(new Callback<BaseEntity<T>>() {
                @Override
                public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                    if (response.isSuccessful() && response.errorBody() == null) {
                        if (response.body().getCode().equals(SUCCESS) || response.body().getCode().equals(OK)) {
                            if (response.body().getData() != null) {
                                responseListener.onSuccess(response.body().getData());
                            } else {
                                // Null data becomes an empty string, so onSuccess never receives
                                // null here; the string is passed through the raw listener type
                                // regardless of T.
                                responseListener.onSuccess("");
                            }
                        } else {
                            Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            // The message is toasted, then the envelope code goes to onFail so
                            // callers can branch on it.
                            responseListener.onFail(response.body().getCode());
                        }
                    } else {
                        // Retrofit leaves body() null for non-2xx responses, so this path usually
                        // ends in the timeout text below.
                        if (response.body() != null) {
                            if (TextUtils.isEmpty(response.body().getMsg())) {
                                responseListener.onFail("连接超时");
                            } else {
                                // A non-empty message leads to the envelope code being reported,
                                // while an empty one leads to the fixed timeout text.
                                responseListener.onFail(response.body().getCode());
                            }
                        } else {
                            responseListener.onFail("连接超时");
                        }


                    }
                }

                @Override
                public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                    // Every transport failure, whether a timeout or not, is reported with the same
                    // timeout text.
                    responseListener.onFail("连接超时");
                }
            });
        } else {
            Toast.makeText(mContext, "无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 请求
     */
    public void handleResponse(final ResponseExceptionListener responseListener) {

        // In this overload every failure is wrapped in an ApiException holding a code and a
        // message, and no toast is shown for server errors; when offline it still only toasts and
        // skips the listener.
        boolean isNetConnect = NetworkUtil.getInstance(mContext).isConnected();
        if (isNetConnect) {
            mCall.enqueue(new Callback<BaseEntity<T>>() {
                @Override
                public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                    if (response.isSuccessful() && response.errorBody() == null) {
                        if (response.body().getCode().equals(SUCCESS) || response.body().getCode().equals(OK)) {
                            responseListener.onSuccess(response.body().getData());
                        } else {
                            // The server code and message go into the exception unchanged; nothing
                            // is toasted, so display is left to the listener.
                            responseListener.onFail(new ApiException(response.body().getCode(), response.body().getMsg()));
                        }
                    } else {
                        if (response.body() != null) {
                            if (TextUtils.isEmpty(response.body().getMsg())) {
                                // Keeps the body's code but replaces an empty message with the
                                // timeout text.
                                responseListener.onFail(new ApiException(response.body().getCode(), "连接超时"));
                            } else {
                                responseListener.onFail(new ApiException(response.body().getCode(), response.body().getMsg()));
                            }
                        } else {
                            // "-1" marks failures with no envelope to take a code from; the same
                            // code is used for transport failures below.
                            responseListener.onFail(new ApiException("-1", "连接超时"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                    // The throwable's message is used as is and can be null, for example for an
                    // exception created without a message.
                    responseListener.onFail(new ApiException("-1", t.getMessage()));
                }
            });
        } else {
            Toast.makeText(mContext, "无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求
     */
    public void handleResponseNew(final ResponseNewListener responseListener) {

        // Result handling matches handleErrorCodeResponse, except that failures carry the server
        // message instead of the code and business errors get no toast; when offline, the listener
        // is also notified through onNetError after the toast.
        boolean isNetConnect = NetworkUtil.getInstance(mContext).isConnected();
        if (isNetConnect) {
            mCall.enqueue(new Callback<BaseEntity<T>>() {
                @Override
                public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                    if (response.isSuccessful() && response.errorBody() == null) {
                        if (response.body().getCode().equals(SUCCESS) || response.body().getCode().equals(OK)) {
                            if (response.body().getData() != null) {
                                responseListener.onSuccess(response.body().getData());
                            } else {
                                responseListener.onSuccess("");
                            }
                        } else {
                            // The server message, not the code, is passed, and no toast is shown,
                            // so displaying it is up to the listener.
                            responseListener.onFail(response.body().getMsg());
                        }
                    } else {
                        if (response.body() != null) {
                            if (TextUtils.isEmpty(response.body().getMsg())) {
                                responseListener.onFail("连接超时");
                            } else {
                                responseListener.onFail(response.body().getMsg());
                            }
                        } else {
                            responseListener.onFail("连接超时");
                        }


                    }
                }

                @Override
                public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                    responseListener.onFail("连接超时");
                }
            });
        } else {
            Toast.makeText(mContext, "无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();
            // Lets the caller react to a lost connection separately from a failed request.
            responseListener.onNetError();
        }
    }

    /**
     * Handling matches handleResponseNew, but the call enqueues a RetrofitCallback so progress
     * reaches the listener through onLoading; results arrive in its onSuccess instead of
     * onResponse.
     */
    public void handleResponseUploadProgress(final ResponseUploudProgressListener responseListener) {
        boolean isNetConnect = NetworkUtil.getInstance(mContext).isConnected();
        if (isNetConnect) {
            mCall.enqueue(new RetrofitCallback<BaseEntity<T>>() {
                @Override
                public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                    responseListener.onFail("连接超时");
                }

                @Override
                public void onSuccess(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                    if (response.isSuccessful() && response.errorBody() == null) {
                        if (response.body().getCode().equals(SUCCESS) || response.body().getCode().equals(OK)) {
                            if (response.body().getData() != null) {
                                responseListener.onSuccess(response.body().getData());
                            } else {
                                responseListener.onSuccess("");
                            }
                        } else {
                            responseListener.onFail(response.body().getMsg());
                        }
                    } else {
                        if (response.body() != null) {
                            if (TextUtils.isEmpty(response.body().getMsg())) {
                                responseListener.onFail("连接超时");
                            } else {
                                responseListener.onFail(response.body().getMsg());
                            }
                        } else {
                            responseListener.onFail("连接超时");
                        }
                    }
                }

                @Override
                public void onLoading(long total, long progress) {
                    // Forwards total and progress unchanged; for example, total 200 and progress
                    // 50 mean a quarter done, and the listener computes that ratio itself.
                    responseListener.onLoading(total, progress);
                }
            });
        } else {
            Toast.makeText(mContext, "无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();
            // Offline is reported as the same timeout failure, so the listener cannot tell it
            // apart from a failed request.
            responseListener.onFail("连接超时");
        }
    }

    /**
     * 人脸比对请求
     */
    public void handleResponseFace(final ResponseListener responseListener) {

        // Identical to the first handleResponse except that no toast is shown when the envelope
        // code signals failure.
        boolean isNetConnect = NetworkUtil.getInstance(mContext).isConnected();
        if (isNetConnect) {
            mCall.enqueue(new Callback<BaseEntity<T>>() {
                @Override
                public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                    if (response.isSuccessful() && response.errorBody() == null) {
                        if (response.body().getCode().equals(SUCCESS) || response.body().getCode().equals(OK)) {
                            responseListener.onSuccess(response.body().getData());
                        } else {
                            responseListener.onFail();
                        }
                    } else {
                        responseListener.onFail();
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                    responseListener.onFail();
                }
            });
        } else {
            Toast.makeText(mContext, "无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Minimal listener: failures carry no detail, so callers only learn that the request failed.
     */
    public interface ResponseListener<T> {

        void onSuccess(T data);

        void onFail();

    }

    /**
     * onFail receives either an envelope code or the fixed timeout text, so callers must handle
     * both kinds of string.
     */
    public interface ResponseErrorCodeListener<T> {

        void onSuccess(T data);

        void onFail(String code);

    }

    /**
     * onFail receives the server message or the fixed timeout text; onNetError fires only from
     * handleResponseNew when offline.
     */
    public interface ResponseNewListener<T> {

        void onSuccess(T data);

        void onFail(String msg);

        //网络连接断开
        void onNetError();
    }

    /**
     * Paired with the ApiException overload of handleResponse; the exception's code is "-1" when
     * no envelope was available.
     */
    public interface ResponseExceptionListener<T> {

        void onSuccess(T data);

        void onFail(ApiException e);

    }

    /**
     * onLoading receives the values RetrofitCallback reports; onFail also covers the offline case,
     * with the timeout text.
     */
    public interface ResponseUploudProgressListener<T> {
        void onSuccess(T data);

        void onFail(String msg);

        void onLoading(long total, long progress);
    }
}
