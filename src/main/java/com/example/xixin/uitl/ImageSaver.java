package com.example.xixin.uitl;

import android.graphics.Bitmap;

import com.example.sealsignbao.config.PathConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where compressed photos are written before upload, and the clearing of that cache.
 */
public class ImageSaver {
    public static final String IMAGE_DIR = PathConstants.rootPath + PathConstants.fourthDirName + "/";
    public static final String CACHE_PATH = IMAGE_DIR + "upload_cache/";

    /** Writes the bitmap as IMAGE_DIR + name + ".jpeg". */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(IMAGE_DIR);
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name + ".jpeg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Deletes the files in the upload cache. */
    public static void clearCache() {
        File[] files = new File(CACHE_PATH).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
