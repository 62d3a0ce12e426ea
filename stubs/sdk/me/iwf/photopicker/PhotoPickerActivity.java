// Stand-in for the PhotoPicker library (a gallery/camera picker; no registry serves it): only the members the app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The plainest picker: there is no gallery or camera here, so it "takes" one photo (a drawn
 * picture written as a JPEG file in the app's cache) and answers RESULT_OK with its path.
 */
public class PhotoPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        try {
            paths.add(takePhoto(new File(getCacheDir(), "photopicker")).getPath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    static File takePhoto(File dir) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(200, 220, 240));
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }
}
