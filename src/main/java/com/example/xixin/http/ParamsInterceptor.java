/*
 * intercept() rebuilds each request from the three maps a subclass returns. The header map
 * replaces same-name headers, and the query map appends parameters to the URL. Form fields are
 * added to a FormBody or a MultipartBody, and any other body, or no body, gets none. The maps are
 * fetched again on every request, so a subclass can return current values each time, and a null
 * map skips that step.
 */
package com.example.xixin.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the fields a subclass names to every request: headers, query parameters, and form fields
 * (to a form body, or as parts of a multipart body).
 */
public abstract class ParamsInterceptor implements Interceptor {
    public abstract Map<String, String> getHeaderMap();

    public abstract Map<String, String> getQueryParamMap();

    public abstract Map<String, String> getFormBodyParamMap();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Map<String, String> headers = getHeaderMap();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header() replaces any existing value with the same name instead of adding a
                // second one.
                builder.header(e.getKey(), e.getValue());
            }
        }
        Map<String, String> query = getQueryParamMap();
        if (query != null) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : query.entrySet()) {
                // addQueryParameter appends, so a name already in the URL is sent twice.
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build());
        }
        Map<String, String> form = getFormBodyParamMap();
        RequestBody body = request.body();
        if (form != null && body instanceof FormBody) {
            FormBody old = (FormBody) body;
            FormBody.Builder nb = new FormBody.Builder();
            for (int i = 0; i < old.size(); i++) {
                // The old pairs are copied in their already-encoded form, so they are not encoded
                // a second time.
                nb.addEncoded(old.encodedName(i), old.encodedValue(i));
            }
            for (Map.Entry<String, String> e : form.entrySet()) {
                // New fields go through add(), which encodes them.
                nb.add(e.getKey(), e.getValue());
            }
            // The method stays the same; only the body is swapped for the longer one.
            builder.method(request.method(), nb.build());
        } else if (form != null && body instanceof MultipartBody) {
            MultipartBody old = (MultipartBody) body;
            // The old boundary and type are reused, so the new parts join the same multipart body
            // format.
            MultipartBody.Builder nb = new MultipartBody.Builder(old.boundary()).setType(old.type());
            for (MultipartBody.Part part : old.parts()) {
                nb.addPart(part);
            }
            for (Map.Entry<String, String> e : form.entrySet()) {
                nb.addFormDataPart(e.getKey(), e.getValue());
            }
            builder.method(request.method(), nb.build());
        }
        // The request goes on with the new headers, URL and body; any part whose map was null is
        // left as it was.
        return chain.proceed(builder.build());
    }
}
