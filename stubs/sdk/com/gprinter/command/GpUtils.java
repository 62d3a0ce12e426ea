// Stand-in for the gprinter label printer SDK (a closed SDK driving a device): only the members the app calls.
package com.gprinter.command;

import java.util.Vector;

/**
 * Byte helpers.
 */
public class GpUtils {
    public static byte[] ByteTo_byte(Vector<Byte> bytes) {
        byte[] out = new byte[bytes.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = bytes.get(i);
        }
        return out;
    }
}
