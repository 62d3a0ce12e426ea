// Stand-in for the online face service the app calls (not the real one): its apps, tokens and kept faces.
package com.example.xixin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Apps (apiKey → secretKey) and the ID holders on record (name, ID number and photo file, relative
 * to the seed file: what the identity check compares a live face with) come from seed.json's "face"
 * section; faces are kept per user id (the login phone) by {@link #enroll}. Two faces compare by the correlation of their 16x16 grey
 * thumbnails: the same picture scores near 100, an unrelated one near 0. Read and change it while
 * holding the server state's lock.
 */
public final class FaceData {
    public static final FaceData INSTANCE = new FaceData();
    /** From this score on, two faces are the same person. */
    public static final double SAME_PERSON = 80;
    private static final int SIDE = 16;
    private static final long CHECK_TTL_MILLIS = 5 * 60 * 1000L;

    static final class FaceError extends Exception {
        final int code;

        FaceError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An ID holder on record. */
    static final class Citizen {
        String name;
        double[] photo;
    }

    private static final class Check {
        String userId;
        double score;
        long at;
    }

    final Map<String, String> apps = new LinkedHashMap<String, String>();
    final Set<String> accessTokens = new HashSet<String>();
    /** user id → thumbnail of the face kept for them. */
    final Map<String, double[]> faces = new LinkedHashMap<String, double[]>();
    /** ID number → its holder on record. */
    final Map<String, Citizen> citizens = new LinkedHashMap<String, Citizen>();
    /** face_token → one search's outcome, until the business server takes it. */
    private final Map<String, Check> checks = new LinkedHashMap<String, Check>();

    void load(JsonObject seed) {
        apps.clear();
        accessTokens.clear();
        faces.clear();
        checks.clear();
        citizens.clear();
        JsonElement face = seed.get("face");
        if (face != null) {
            for (JsonElement app : face.getAsJsonObject().getAsJsonArray("apps")) {
                apps.put(app.getAsJsonObject().get("apiKey").getAsString(),
                        app.getAsJsonObject().get("secretKey").getAsString());
            }
            JsonElement list = face.getAsJsonObject().get("citizens");
            for (JsonElement e : list == null ? new com.google.gson.JsonArray() : list.getAsJsonArray()) {
                byte[] photo = RealNameData.seedFile(e.getAsJsonObject().get("photo").getAsString());
                Citizen c = new Citizen();
                c.name = e.getAsJsonObject().get("name").getAsString();
                try {
                    c.photo = photo == null ? null : descriptor(photo);
                } catch (FaceError err) {
                    c.photo = null;
                }
                citizens.put(e.getAsJsonObject().get("idCardNo").getAsString(), c);
            }
        }
    }

    /** Keeps a face (JPEG or PNG bytes) for a user, replacing any earlier one. */
    public void enroll(String userId, byte[] image) {
        try {
            faces.put(userId, descriptor(image));
        } catch (FaceError e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    boolean knowsApp(String apiKey, String secretKey) {
        return apiKey != null && secretKey != null && secretKey.equals(apps.get(apiKey));
    }

    String issueAccessToken() {
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        accessTokens.add(token);
        return token;
    }

    String recordCheck(String userId, double score) {
        Check c = new Check();
        c.userId = userId;
        c.score = score;
        c.at = System.currentTimeMillis();
        String faceToken = UUID.randomUUID().toString().replace("-", "");
        checks.put(faceToken, c);
        return faceToken;
    }

    /** Uses up a face_token; true when it was a recent match for this user. */
    boolean takeMatch(String faceToken, String userId) {
        Check c = checks.remove(faceToken);
        return c != null && c.userId.equals(userId) && c.score >= SAME_PERSON
                && System.currentTimeMillis() - c.at < CHECK_TTL_MILLIS;
    }

    /** The picture as a 16x16 grey thumbnail (block averages). */
    static double[] descriptor(byte[] image) throws FaceError {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            img = null;
        }
        if (img == null || img.getWidth() < SIDE || img.getHeight() < SIDE) {
            throw new FaceError(222203, "image check fail");
        }
        double[] d = new double[SIDE * SIDE];
        int[] n = new int[SIDE * SIDE];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                int cell = (y * SIDE / img.getHeight()) * SIDE + x * SIDE / img.getWidth();
                d[cell] += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                n[cell]++;
            }
        }
        for (int i = 0; i < d.length; i++) {
            d[i] /= n[i];
        }
        return d;
    }

    /**
     * How surely a picture shows a live face, 0-1. There is no liveness model here: a picture with
     * contrast (its thumbnail's standard deviation, 64 grey levels or more = 1) counts as live, a
     * flat one (a blank wall) as not.
     */
    static double liveness(double[] d) {
        double m = 0, v = 0;
        for (double x : d) {
            m += x / d.length;
        }
        for (double x : d) {
            v += (x - m) * (x - m) / d.length;
        }
        return Math.round(100 * Math.min(1, Math.sqrt(v) / 64)) / 100.0;
    }

    /** 100 × the correlation of two thumbnails (0 when negative or when one is flat). */
    static double score(double[] a, double[] b) {
        double ma = 0, mb = 0;
        for (int i = 0; i < a.length; i++) {
            ma += a[i] / a.length;
            mb += b[i] / b.length;
        }
        double ab = 0, aa = 0, bb = 0;
        for (int i = 0; i < a.length; i++) {
            ab += (a[i] - ma) * (b[i] - mb);
            aa += (a[i] - ma) * (a[i] - ma);
            bb += (b[i] - mb) * (b[i] - mb);
        }
        if (aa == 0 || bb == 0) {
            return 0;
        }
        return Math.max(0, Math.round(1000 * ab / Math.sqrt(aa * bb)) / 10.0);
    }
}
