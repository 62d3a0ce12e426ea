package com.gj.base.lib.util;

/**
 * Finds emoji in typed text.
 */
public class EmojiUtils {
    /** True when the text holds a character outside the Basic Multilingual Plane or a symbol/dingbat emoji. */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
