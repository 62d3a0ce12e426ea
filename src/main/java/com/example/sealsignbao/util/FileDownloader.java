package com.example.sealsignbao.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (a contract's PDF, a certificate) into the app's download folder and says where
 * it went.
 */
public class FileDownloader {

    /** Told on the main thread when a download ended: the saved file, or null when it failed. */
    public interface Listener {
        void onDone(File file);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Downloads url as fileName and shows where it was saved (or that it failed). */
    public static void downloadFile(String url, Context context, String fileName, final Activity activity) {
        download(url, context, fileName, new Listener() {
            @Override
            public void onDone(File file) {
                ToastHelper.getInstance().show(activity, file != null ? "已下载到 " + file.getPath() : "下载失败");
            }
        });
    }

    /** Downloads url as fileName in the download folder, on a worker thread. */
    public static void download(final String url, Context context, final String fileName, final Listener listener) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File folder = dir != null ? dir : new File(context.getFilesDir(), "download");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved = null;
                try {
                    saved = fetch(url, new File(folder, fileName));
                } catch (IOException | RuntimeException e) {
                    saved = null;
                }
                final File result = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDone(result);
                    }
                });
            }
        }, "file-download").start();
    }

    private static File fetch(String url, File target) throws IOException {
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            target.getParentFile().mkdirs();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
            return target;
        } finally {
            response.close();
        }
    }
}
