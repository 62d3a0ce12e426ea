/*
 * Builds one multipart form with the session token and each file's bytes under the part name
 * "file", then posts it through the contract API; the listener gets the server's page list. uris
 * and names are paired by index. Each file is read fully into memory while the form is built, so a
 * failed read throws IOException before any request is sent.
 */
package com.example.xixincontract.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixincontract.bean.ContractReqData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Uploads a contract's files (photos or a local file); the server keeps each as a page and answers
 * with their addresses.
 */
public final class ContractUploads {

    private ContractUploads() {
    }

    /** Uploads the files behind the uris (named by {@code names}); the listener gets the pages. */
    public static void upload(Context context, List<Uri> uris, List<String> names,
                              BaseTask.ResponseListener<List<ContractReqData.FileBean>> listener) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", UserSession.getInstance(context).getToken());
        // names must be at least as long as uris, or names.get throws IndexOutOfBoundsException.
        for (int i = 0; i < uris.size(); i++) {
            String name = names.get(i);
            body.addFormDataPart("file", name, RequestBody.create(MediaType.parse(mimeOf(name)),
                    read(context, uris.get(i))));
        }
        new BaseTask<List<ContractReqData.FileBean>>(context,
                HttpUtil.get_Contract(context).uploadContractFiles(body.build())).handleResponse(listener);
    }

    /**
     * Takes the text after the last dot, lowercased, and asks MimeTypeMap for its type; for
     * example "Scan.PDF" gives "pdf", which maps to "application/pdf". No dot, a trailing dot or
     * an unknown extension falls back to "application/octet-stream".
     */
    static String mimeOf(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null; turning that into IOException gives the caller one kind
        // of failure to handle.
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        // try-with-resources closes the buffered source and with it the underlying stream, even
        // when the read fails.
        try (BufferedSource source = Okio.buffer(Okio.source(in))) {
            return source.readByteArray();
        }
    }
}
