package com.example.sealsignbao.config;

import android.os.Environment;

/**
 * Where the app keeps its files on shared storage.
 */
public class PathConstants {
    public static String rootPath = Environment.getExternalStorageDirectory().getPath() + "/";
    public static String firstDirName = "xixinSeal";
    public static String secondDirName = "xixinContract";
    public static String thirdDirName = "xixinFile";
    public static String fourthDirName = "xixinImage";
}
