/*
 * Gives Retrofit a converter for every response type, which parses the body's character stream
 * with one shared Gson instance and the adapter for the declared type.
 */
package com.gj.base.lib.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a JSON reply body into the call's declared type.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // TypeToken.get keeps the generic parameters, so a List<Foo> is parsed into
                    // Foo objects, not maps.
                    return gson.getAdapter(TypeToken.get(type)).fromJson(value.charStream());
                } finally {
                    // The body is closed whether parsing succeeds or throws.
                    value.close();
                }
            }
        };
    }
}
