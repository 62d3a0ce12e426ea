package com.example.sealsignbao.realname;

/**
 * The face service's app credentials and the face SDK's licence, from settings.
 */
public class Config {
    public static String apiKey = System.getProperty("xixin.face.apiKey", "xixin-face");
    public static String secretKey = System.getProperty("xixin.face.secretKey", "xixin-face-secret");
    public static String licenseID = System.getProperty("xixin.face.licenseID", "xixin-face-android");
    public static String licenseFileName = System.getProperty("xixin.face.licenseFile", "idl-license.face-android");
}
