/*
 * Parses the asset named by AppConfig.caCertName as one X.509 certificate and always closes the
 * stream.
 */
package com.example.xixin.uitl;

import android.content.Context;

import com.example.xixin.api.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * The servers' certificate shipped in the assets (AppConfig.caCertName); null when it cannot be read.
 */
public class CertificateUtil {
    public static Certificate getCertificate(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(AppConfig.caCertName);
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (IOException | CertificateException e) {
            // A missing asset and an unparsable certificate both end here; callers must handle
            // null.
            return null;
        } finally {
            // The open call itself may have failed, leaving in null.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
