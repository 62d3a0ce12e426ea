/*
 * Fetches a file through the app's Retrofit client and writes it to a fixed folder on shared
 * storage, reporting the outcome only as a toast. downloadPdf builds the sign-document address and
 * hands it to downloadFile, which makes the request and writes the file.
 */
package com.example.sealsignbao.utils;

import android.app.Activity;
import android.content.Context;

import com.example.sealsignbao.config.PathConstants;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.api.AppConfig;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads a file from the server into the app's file folder on shared storage.
 */
public class FileDownloader {

    /** The signed PDF of a sign document, saved as {@code fileName}. */
    public static void downloadPdf(String id, final Context context, final String fileName, Activity activity) {
        // The session token goes in the query string, so the address carries the user's
        // credentials.
        String url = AppConfig.serverUrl + "signature/download/" + id
                + "?token=" + UserSession.getInstance(context).getToken();
        downloadFile(url, context, fileName, activity);
    }

    /** The file at url (a full address), saved as {@code fileName}. */
    public static void downloadFile(String url, final Context context, final String fileName, Activity activity) {
        HttpUtil.getmInstance(context).downloadUrl(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An error status or an empty body ends with a failure toast, and no file is
                // written.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastHelper.getInstance().showToast(context, "下载失败");
                    return;
                }
                File dir = new File(PathConstants.rootPath + PathConstants.thirdDirName);
                File file = new File(dir, fileName);
                try {
                    // mkdirs returns false when the folder already exists, so its result is not
                    // checked; if the folder really cannot be made, opening the file throws and
                    // the failure toast shows.
                    dir.mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // The whole body is read into memory in one go before it is written.
                        out.write(response.body().bytes());
                    } finally {
                        out.close();
                    }
                    ToastHelper.getInstance().showToast(context, "已下载到" + file.getPath());
                } catch (IOException e) {
                    ToastHelper.getInstance().showToast(context, "下载失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastHelper.getInstance().showToast(context, "下载失败");
            }
        });
    }
}
