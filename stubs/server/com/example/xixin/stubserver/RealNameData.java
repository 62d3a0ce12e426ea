// Stand-in for the app's business server (not the real one): what its real-name area keeps.
package com.example.xixin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploaded files, the ID cards the OCR knows, certified face checks, users' real-name records and
 * the manual-review queue. The OCR stand-in knows the cards of seed.json's "realName" section: each
 * names a picture file (relative to the seed file) and the text printed on that side of the card;
 * an uploaded picture with the same bytes reads as that text, any other picture reads as nothing.
 * Read and change it while holding the server state's lock.
 */
public final class RealNameData {
    public static final RealNameData INSTANCE = new RealNameData();

    /** A file sent to the upload service. */
    public static final class Upload {
        public String id;
        public String fileName;
        public byte[] bytes;
    }

    /** One side of a known card: "front" (the holder's data) or "back" (the issuer's). */
    static final class Card {
        String side;
        Map<String, String> fields = new LinkedHashMap<String, String>();
    }

    /** A face check against the ID holder's photo, as sent to be certified. */
    public static final class Cert {
        public String realName;
        public String idCard;
        public double score;
        public double faceLiveness;
        public String certStatus;
    }

    /** A user's real-name data: "verified", or "pending" while a manual review waits. */
    public static final class Record {
        public String mobile;
        public String status;
        public Map<String, String> fields = new LinkedHashMap<String, String>();
        public String time;
    }

    public final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
    /** SHA-256 of a known card picture → that side's printed text. */
    final Map<String, Card> cards = new LinkedHashMap<String, Card>();
    /** ID number → the last face check certified (or refused) for it. */
    public final Map<String, Cert> certs = new LinkedHashMap<String, Cert>();
    /** mobile → real-name record. */
    public final Map<String, Record> records = new LinkedHashMap<String, Record>();
    /** Manual reviews asked for, oldest first. */
    public final List<Record> reviews = new ArrayList<Record>();
    private int nextUpload = 1;

    void load(JsonObject seed) {
        uploads.clear();
        cards.clear();
        certs.clear();
        records.clear();
        reviews.clear();
        nextUpload = 1;
        JsonElement section = seed.get("realName");
        if (section == null) {
            return;
        }
        for (JsonElement e : section.getAsJsonObject().getAsJsonArray("cards")) {
            JsonObject o = e.getAsJsonObject();
            byte[] picture = seedFile(o.get("picture").getAsString());
            if (picture == null) {
                continue;
            }
            Card c = new Card();
            c.side = o.get("side").getAsString();
            for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("fields").entrySet()) {
                c.fields.put(f.getKey(), f.getValue().getAsString());
            }
            cards.put(sha256(picture), c);
        }
    }

    Upload keep(String fileName, byte[] bytes) {
        Upload up = new Upload();
        up.id = "rn" + (nextUpload++);
        up.fileName = fileName;
        up.bytes = bytes;
        uploads.put(up.id, up);
        return up;
    }

    /** What the OCR reads on a picture of this side of a card: the printed fields, or none. */
    Map<String, String> read(Upload picture, String side) {
        Card c = picture == null ? null : cards.get(sha256(picture.bytes));
        return c != null && c.side.equals(side) ? c.fields : new LinkedHashMap<String, String>();
    }

    /** A file named relative to the seed file (seed data such as pictures); null when missing. */
    static byte[] seedFile(String relative) {
        Path seed = Paths.get(System.getProperty("xixin.server.seed", "stubs/server/seed.json"));
        Path p = seed.resolveSibling(relative);
        try {
            return Files.readAllBytes(p);
        } catch (IOException e) {
            StubServer.log("seed file missing: " + p);
            return null;
        }
    }

    static String sha256(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
