package com.example.xixin.shadows;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco.initialize() calls SoLoader.init(), which needs ApplicationInfo.nativeLibraryDir (null under
 * Robolectric: NPE in ApplicationSoSource). Put SoLoader in its own test mode instead: every
 * loadLibrary() then succeeds without loading anything (nothing native is decoded under the JVM).
 * Registered for all tests in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        SoLoader.setInTestMode();
    }
}
