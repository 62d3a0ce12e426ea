package com.example.xixin.activity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Upload bodies of a picture file.
 */
public class ChangeHeadPic {
    /** A multipart body with the file as the part "file". */
    public static MultipartBody createRequestBody(File file) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
    }

    public static MultipartBody buildFileBody(File file) {
        return createRequestBody(file);
    }
}
