// Stand-in for the document-scanner library com.scanlibrary (a camera device): only the members the app calls.
package com.scanlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The plainest scanner: there is no camera here, so it "scans" one page (a drawn white page
 * written as a JPEG file in the app's cache) and answers RESULT_OK with its Uri under
 * "scannedResult". The extra "selectContent" (camera or gallery) is accepted and not used.
 */
public class ScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            File dir = new File(getCacheDir(), "scans");
            dir.mkdirs();
            Bitmap page = Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888);
            new Canvas(page).drawColor(Color.WHITE);
            File file = new File(dir, "SCAN_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                page.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra("scannedResult", Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
