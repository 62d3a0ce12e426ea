package com.gj.base.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks of a resident ID number (18 characters: 6-digit area, birth date yyyyMMdd, 3-digit
 * sequence, and a check character computed from the first 17 by ISO 7064 MOD 11-2).
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    /** True when id is not a well-formed ID number (wrong length or characters, no such or a future birth date, wrong check). */
    public static boolean isInvalid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).after(new Date())) {
                return true;
            }
        } catch (ParseException e) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK.charAt(sum % 11) != Character.toUpperCase(id.charAt(17));
    }
}
