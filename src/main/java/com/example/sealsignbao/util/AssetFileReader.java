package com.example.sealsignbao.util;

import android.content.Context;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/**
 * Reads a text file of the app's assets.
 */
public class AssetFileReader {
    /** The asset's text (UTF-8), or null when it cannot be read. */
    public String read(Context context, String assetName) {
        try (BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(assetName)))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }
}
