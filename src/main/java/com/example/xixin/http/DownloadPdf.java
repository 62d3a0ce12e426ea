/*
 * sealFiledown resolves the address with ImageDisplayUtils.url and aims at filesDir/type/name. It
 * shows the dialog, then a background thread fetches the file with one shared OkHttpClient and
 * streams the body to disk. The result returns to the UI thread, which dismisses the dialog and
 * toasts either the saved path or a failure message.
 */
package com.example.xixin.http;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.example.xixin.uitl.ImageDisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a seal file (a server path under AppConfig.imageBaseUrl, or a full address) into the
 * app's files, in a folder per kind (pdf, doc, xls), showing the dialog meanwhile and telling the
 * user where it went.
 */
public class DownloadPdf {
    private static final OkHttpClient client = new OkHttpClient();

    public static void sealFiledown(final String url, final String name, final Dialog dialog,
                                    final Activity activity, final String type) {
        final String address = ImageDisplayUtils.url(url, activity);
        // For type "pdf" and name "a.pdf" the target is filesDir/pdf/a.pdf. FileOutputStream
        // truncates a file that is already there, so an earlier download is overwritten.
        final File file = new File(new File(activity.getFilesDir(), type), name);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    // Any IOException, whether from the network or from writing, counts as a
                    // failed download.
                    saved = save(address, file);
                } catch (IOException e) {
                    saved = false;
                }
                final boolean ok = saved;
                // The dialog and the Toast must be touched on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(activity, ok ? "已下载到" + file.getPath() : "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static boolean save(String address, File file) throws IOException {
        // try-with-resources closes the response, and with it the body, on every return path.
        try (Response response = client.newCall(new Request.Builder().url(address).build()).execute()) {
            // A non-2xx reply or a missing body returns false before any file is created.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
            // throws an IOException, which sealFiledown reports as a failure.
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which stops the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        }
    }
}
