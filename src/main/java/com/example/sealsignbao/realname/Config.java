package com.example.sealsignbao.realname;

/**
 * The face service's app credentials, from settings.
 */
public class Config {
    public static String apiKey = System.getProperty("xixin.face.apiKey", "xixin-face");
    public static String secretKey = System.getProperty("xixin.face.secretKey", "xixin-face-secret");
}
