// Stand-in for the ID-card camera screen (a device: the camera with the OCR SDK's card frame): no camera here.
package com.example.sealsignbao.realname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The real screen shows the camera with a card frame and saves the shot. This stand-in has no
 * camera: it "photographs" the picture file that the setting {@code xixin.camera.picture} names
 * (what the camera points at, set by whoever plays the user), saves a copy in the cache folder
 * and returns its path as "IDCARD". Nothing in front of the camera: no result.
 */
public class IdCardOcrActivity extends Activity {
    public static final String PICTURE = "xixin.camera.picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = System.getProperty(PICTURE);
        if (name != null && new File(name).isFile()) {
            try {
                File shot = new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + "_" + new File(name).getName());
                copy(new File(name), shot);
                setResult(RESULT_OK, new Intent().putExtra("IDCARD", shot.getAbsolutePath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static void copy(File from, File to) throws IOException {
        try (Source in = Okio.source(from); BufferedSink out = Okio.buffer(Okio.sink(to))) {
            out.writeAll(in);
        }
    }
}
