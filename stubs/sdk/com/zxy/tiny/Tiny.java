// Stand-in for the Tiny image-compression library (no registry serves it): only the members the app calls.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;

/**
 * Compresses images: decodes a file scaled down to at most maxSide pixels on its longer side (with
 * Android's BitmapFactory) and hands the bitmap to the callback on the main thread.
 */
public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /**
     * The application is only stored; nothing in this stub reads it.
     */
    public void init(Application application) {
        this.application = application;
    }

    public FileSource source(String path) {
        return new FileSource(path);
    }

    public static class BitmapCompressOptions {
        public int maxSide = 1280;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public static class FileSource {
        private final String path;

        FileSource(String path) {
            this.path = path;
        }

        public BitmapCompression asBitmap() {
            return new BitmapCompression(path);
        }
    }

    public static class BitmapCompression {
        private final String path;
        private BitmapCompressOptions options = new BitmapCompressOptions();

        BitmapCompression(String path) {
            this.path = path;
        }

        public BitmapCompression withOptions(BitmapCompressOptions options) {
            this.options = options;
            return this;
        }

        /**
         * Decoding and scaling run synchronously on the calling thread here, and only the callback
         * is posted to the main looper, whereas Tiny does this work on a background thread.
         */
        public void compress(final BitmapCallback callback) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > options.maxSide) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            decode.inPreferredConfig = options.config;
            final Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.callback(bitmap != null, bitmap);
                }
            });
        }
    }
}
