// Stand-in for the app's business server (not the real one): the parts of the multipart/form-data uploads the app sends.
package com.example.xixin.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Reads the uploads of every area (contract files, seal files, real-name photos). */
final class Multipart {

    private Multipart() {
    }

    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** The parts of a multipart/form-data body. */
    static List<Part> parts(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<Part>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        // Keeps everything after `boundary=` as the boundary. The standard allows further
        // parameters after it, and these would be kept as part of it.
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            p.bytes = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, p.bytes, 0, p.bytes.length);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String header, String key) {
        String marker = key + "=\"";
        // Finds an attribute only when written exactly as `; key="value"`. The multipart standard
        // also allows unquoted values and other spacing around the semicolon, and those give null
        // here.
        int i = header.indexOf("; " + marker);
        if (i < 0) {
            return null;
        }
        i += 2 + marker.length();
        int end = header.indexOf('"', i);
        return end < 0 ? null : header.substring(i, end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
