/*
 * Parses text as an int, returning 0 for null, non-numeric or out-of-range input.
 */
package com.example.xixincontract.util;

public class SafeIntParser {
    public static int parseIntOrZero(String num) {
        int res = 0;
        try {
            res = Integer.parseInt(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

}
