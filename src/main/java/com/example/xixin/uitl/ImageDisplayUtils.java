package com.example.xixin.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.xixin.api.AppConfig;
import com.example.sealsignbao.net.ImageLoader2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows a server image (a path under AppConfig.imageBaseUrl, fetched with the user's token).
 */
public class ImageDisplayUtils {
    /** The image at path, with placeholder shown while it loads or when it cannot. */
    public static void loadImage(ImageView view, String path, Context context, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader2.loader(context).displayImage(url(path, context), view, options);
    }

    /** The image at path, with nothing shown until it loads. */
    public static void displayImage(ImageView view, String path, Context context) {
        loadImage(view, path, context, 0);
    }

    /**
     * A person's picture, with the default avatar while it loads or when there is none; screen is
     * any view of the showing screen.
     */
    public static void displayAvatar(ImageView view, String path, View screen, int defaultAvatar) {
        loadImage(view, path, screen.getContext(), defaultAvatar);
    }

    /** The address of path: a full address (http…) or null as it is, else a server path with the token. */
    public static String url(String path, Context context) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return serverUrl(path, context);
    }

    /** The address of a path under AppConfig.imageBaseUrl, with the user's token, whatever the path. */
    public static String serverUrl(String path, Context context) {
        return AppConfig.imageBaseUrl + path + "?token=" + UserSession.getInstance(context).getToken();
    }
}
