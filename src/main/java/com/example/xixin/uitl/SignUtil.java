/*
 * Builds lowercase MD5 hex signatures in two ways. The varargs form joins its non-null parts with
 * no separator. The map form joins the fields as key=value& in sorted key order, appends
 * AppConfig.appSecret and stores the digest under "sign". Every other named signer calls one of
 * these two methods.
 */
package com.example.xixin.uitl;

import com.example.xixin.api.AppConfig;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures: the MD5 of the signed parts, in the order given. The named signers differ
 * only in the parts their callers pass.
 */
public class SignUtil {

    public static String sign(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Null parts are dropped rather than written as "null", so sign("a", null, "b") gives
            // the same digest as sign("ab"); since no separator is added, sign("ab", "c") also
            // equals sign("a", "bc").
            if (part != null) {
                sb.append(part);
            }
        }
        return md5(sb.toString());
    }

    /** Signs the map's fields in key order with the app secret and puts the result under "sign". */
    public static Map<String, String> signParams(Map<String, String> params) {
        // Dropping an earlier signature first keeps it out of the signed text when a map is signed
        // a second time.
        params.remove("sign");
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key, so {b=2, a=1} becomes "a=1&b=2&", and the secret follows
        // the trailing '&'.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        params.put("sign", md5(sb.append(AppConfig.appSecret).toString()));
        // This is the same map the caller passed in, now changed in place.
        return params;
    }

    public static Map<String, String> sign(Map<String, String> params) {
        return signParams(params);
    }

    public static String getSign(Object... parts) {
        return sign(parts);
    }

    public static String signUserEntList(Object... parts) {
        return sign(parts);
    }

    public static String modifyPassSign(Object... parts) {
        return sign(parts);
    }

    public static String signScan(Object... parts) {
        return sign(parts);
    }

    public static String signScanWithApplyId(Object... parts) {
        return sign(parts);
    }

    public static String signDeptList(Object... parts) {
        return sign(parts);
    }

    public static String signEmpList(Object... parts) {
        return sign(parts);
    }

    public static String signTransfer(Object... parts) {
        return sign(parts);
    }

    public static String signComment(Object... parts) {
        return sign(parts);
    }

    public static String signApprove(Object... parts) {
        return sign(parts);
    }

    public static String signUntread(Object... parts) {
        return sign(parts);
    }

    public static String createSign(Object... parts) {
        return sign(parts);
    }

    public static String signDefaultEnterprise(Object... parts) {
        return sign(parts);
    }

    public static String signQueryEnterprise(Object... parts) {
        return sign(parts);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // The signum 1 makes the digest a positive number, and %032x pads with leading zeros,
            // so the result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 support is required on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
