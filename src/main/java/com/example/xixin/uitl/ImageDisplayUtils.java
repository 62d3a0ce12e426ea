package com.example.xixin.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.xixin.api.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows a server image (a path under AppConfig.imageBaseUrl, fetched with the user's token).
 */
public class ImageDisplayUtils {
    /** The image at path, with placeholder shown while it loads or when it cannot. */
    public static void loadImage(ImageView view, String path, Context context, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        loader.displayImage(url(path, context), view, options);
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

    public static String url(String path, Context context) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return AppConfig.imageBaseUrl + path + "?token=" + UserSession.getInstance(context).getToken();
    }
}
