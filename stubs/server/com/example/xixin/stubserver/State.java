// Stand-in for the app's business server (not the real one): its in-memory data, seeded from seed.json.
package com.example.xixin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Everything the stand-in server knows. Fields are public so tests and other areas can read and
 * change them; do so while holding this object's lock ({@code synchronized (state) {...}}), as
 * every request does.
 *
 * <p>The seed is {@code stubs/server/seed.json} relative to the working directory (the project root),
 * or the file named by the system property {@code xixin.server.seed}. The account data lives here;
 * another area keeps its data in its own class and loads it through {@code StubServer.onLoad}
 * ({@link #seed} holds the whole parsed file).
 */
public final class State {

    public static final long SMS_TTL_MILLIS = 5 * 60 * 1000L;
    public static final int SMS_DIGITS = 6;
    /** Why a request with an unknown or revoked token is refused. */
    public static final String TOKEN_INVALID = "登录已失效，请重新登录";

    /** An account. {@code mobile} is the login name. */
    public static class User {
        public String mobile;
        public String password;
        public String userName;
        public String userType;
        public String headPath;
        public String userId;
        /** Real-name verification passed. */
        public boolean realName;
        /** The enterprise the user acts for by default; null when none. */
        public String defaultEntId;
        /** 1 or more: a face check before signing a contract. */
        public int faceVerifyFlag;
    }

    /** An enterprise and the mobiles of its members. */
    public static class Enterprise {
        public String entId;
        public String entName;
        /** What its pay account and seals are known by. */
        public String signatureNo;
        /** The unified social credit code, which names it uniquely. */
        public String creditCode;
        public List<String> members = new ArrayList<String>();
    }

    /** A device authorized for an account, matched by its IMEI (or the app's stored UUID). */
    public static class Device {
        public String equipmentImei;
        public String equipmentCode;
        public String equipmentType;
        public String grantTime;
    }

    /** What a token stands for. */
    public static class Session {
        public String token;
        public String mobile;
        public String imei;
    }

    /** A live SMS code for a phone. */
    public static class Captcha {
        public String code;
        public long expiresAt;
    }

    /** One sent SMS, kept for tests and the log. */
    public static class Sms {
        public String phone;
        public String code;
        public long sentAt;
    }

    /** A device waiting for authorization (after a password login on it). */
    public static class Grant {
        public String mobile;
        public String imei;
        public String equipmentCode;
        public String equipmentType;
    }

    private static class SeedUser extends User {
        List<Device> devices;
    }

    public final Random random = new Random();

    /** The parsed seed file, for areas that read their own section. */
    public JsonObject seed = new JsonObject();

    // ---- accounts (inv-B §8.3) ----
    /** mobile → user. */
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    /** entId → enterprise. */
    public final Map<String, Enterprise> enterprises = new LinkedHashMap<String, Enterprise>();
    /** mobile → authorized devices. */
    public final Map<String, List<Device>> devices = new LinkedHashMap<String, List<Device>>();
    /** mobile → the live SMS code. */
    public final Map<String, Captcha> captchas = new LinkedHashMap<String, Captcha>();
    /** Every SMS sent since the last load, oldest first. */
    public final List<Sms> smsOutbox = new ArrayList<Sms>();
    /** token → session. */
    public final Map<String, Session> tokens = new LinkedHashMap<String, Session>();
    /** equipmentCode (or imei when the app sent no code) → device waiting for authorization. */
    public final Map<String, Grant> pendingGrants = new LinkedHashMap<String, Grant>();
    /** assist verifyCode → the device an enterprise admin may vouch for. */
    public final Map<String, Grant> assists = new LinkedHashMap<String, Grant>();

    /** Clears everything and reads the seed again. */
    public synchronized void load() {
        seed = readSeed();
        users.clear();
        enterprises.clear();
        devices.clear();
        captchas.clear();
        smsOutbox.clear();
        tokens.clear();
        pendingGrants.clear();
        assists.clear();
        loadAccounts(seed);
    }

    private void loadAccounts(JsonObject seed) {
        List<SeedUser> list = fromSeed("users", new com.google.gson.reflect.TypeToken<List<SeedUser>>() {
        }.getType());
        if (list == null) {
            return;
        }
        for (SeedUser su : list) {
            User u = new User();
            u.mobile = su.mobile;
            u.password = su.password;
            u.userName = su.userName != null ? su.userName : su.mobile;
            u.userType = su.userType != null ? su.userType : "1";
            u.headPath = su.headPath;
            u.userId = su.userId != null ? su.userId : String.valueOf(users.size() + 1);
            u.realName = su.realName;
            u.defaultEntId = su.defaultEntId;
            u.faceVerifyFlag = su.faceVerifyFlag;
            users.put(u.mobile, u);
            List<Device> ds = new ArrayList<Device>();
            if (su.devices != null) {
                ds.addAll(su.devices);
            }
            devices.put(u.mobile, ds);
        }
        List<Enterprise> ents = fromSeed("enterprises", new com.google.gson.reflect.TypeToken<List<Enterprise>>() {
        }.getType());
        if (ents != null) {
            for (Enterprise e : ents) {
                enterprises.put(e.entId, e);
            }
        }
    }

    /** The enterprises a user belongs to, in seed order. */
    public synchronized List<Enterprise> entsOf(String mobile) {
        List<Enterprise> list = new ArrayList<Enterprise>();
        for (Enterprise e : enterprises.values()) {
            if (e.members.contains(mobile)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The user's default enterprise: the one chosen, else the first; null when none. */
    public synchronized Enterprise defaultEnt(User u) {
        List<Enterprise> list = entsOf(u.mobile);
        for (Enterprise e : list) {
            if (e.entId.equals(u.defaultEntId)) {
                return e;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** The seed's section {@code key} as {@code type}, or null when the seed has no such section. */
    public <T> T fromSeed(String key, Type type) {
        JsonElement e = seed.get(key);
        return e == null ? null : StubServer.GSON.<T>fromJson(e, type);
    }

    private static JsonObject readSeed() {
        String name = System.getProperty("xixin.server.seed", "stubs/server/seed.json");
        Path p = Paths.get(name);
        try {
            if (Files.isRegularFile(p)) {
                Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8);
                try {
                    return JsonParser.parseReader(r).getAsJsonObject();
                } finally {
                    r.close();
                }
            }
            // Not run from the project root: try the class path.
            InputStream in = State.class.getResourceAsStream("/seed.json");
            if (in != null) {
                Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
                try {
                    return JsonParser.parseReader(r).getAsJsonObject();
                } finally {
                    r.close();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stub server seed " + p.toAbsolutePath(), e);
        }
        throw new IllegalStateException("no stub server seed at " + p.toAbsolutePath()
                + " (run from the project root or set -Dxixin.server.seed=...)");
    }

    // ---- users, devices, tokens ----

    public synchronized User user(String mobile) {
        return mobile == null ? null : users.get(mobile);
    }

    /** The user with this userId, or null. */
    public synchronized User userById(String userId) {
        for (User u : users.values()) {
            if (u.userId != null && u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The account's devices (an empty, live list for a known user without devices; null for none). */
    public synchronized List<Device> devicesOf(String mobile) {
        List<Device> ds = devices.get(mobile);
        if (ds == null && users.containsKey(mobile)) {
            ds = new ArrayList<Device>();
            devices.put(mobile, ds);
        }
        return ds;
    }

    public synchronized Device device(String mobile, String imei) {
        List<Device> ds = devices.get(mobile);
        if (ds == null || imei == null) {
            return null;
        }
        for (Device d : ds) {
            if (imei.equals(d.equipmentImei)) {
                return d;
            }
        }
        return null;
    }

    /** Authorizes (or refreshes) a device for an account and drops its pending grants and assist codes. */
    public synchronized Device authorize(String mobile, String imei, String equipmentCode, String equipmentType) {
        Device d = device(mobile, imei);
        if (d == null) {
            d = new Device();
            d.equipmentImei = imei;
            d.grantTime = now();
            devicesOf(mobile).add(d);
        }
        if (equipmentCode != null && !equipmentCode.isEmpty()) {
            d.equipmentCode = equipmentCode;
        }
        if (equipmentType != null && !equipmentType.isEmpty()) {
            d.equipmentType = equipmentType;
        }
        for (Iterator<Grant> it = pendingGrants.values().iterator(); it.hasNext(); ) {
            Grant g = it.next();
            if (mobile.equals(g.mobile) && imei.equals(g.imei)) {
                it.remove();
            }
        }
        for (Iterator<Grant> it = assists.values().iterator(); it.hasNext(); ) {
            Grant g = it.next();
            if (mobile.equals(g.mobile) && imei.equals(g.imei)) {
                it.remove();
            }
        }
        return d;
    }

    /**
     * Removes a device from an account, revokes the tokens issued to it and tells the device by push.
     * False if it was not there.
     */
    public synchronized boolean deauthorize(String mobile, String imei) {
        Device d = device(mobile, imei);
        if (d == null) {
            return false;
        }
        devices.get(mobile).remove(d);
        PushOps.toClient(this, d.equipmentCode, PushOps.payload("accountActionType", "2", "phone", mobile));
        for (Iterator<Session> it = tokens.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (mobile.equals(s.mobile) && imei.equals(s.imei)) {
                it.remove();
            }
        }
        return true;
    }

    /** A new token (random UUID) for the account on that device. */
    public synchronized String issueToken(String mobile, String imei) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString();
        s.mobile = mobile;
        s.imei = imei;
        tokens.put(s.token, s);
        return s.token;
    }

    /** The session behind a token, or null when it is unknown or revoked. */
    public synchronized Session session(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The user a token belongs to, or null. */
    public synchronized User userByToken(String token) {
        Session s = session(token);
        return s == null ? null : users.get(s.mobile);
    }

    /** The user a token belongs to; refused ({@link #TOKEN_INVALID}) when it is unknown or revoked. */
    public synchronized User signedIn(String token) throws Refused {
        User u = userByToken(token);
        if (u == null) {
            throw new Refused(TOKEN_INVALID);
        }
        return u;
    }

    /**
     * An enterprise admin entered an assist code: authorizes the device waiting behind it (and drops
     * the code), and tells the device by push. Returns the grant, or null for an unknown code.
     */
    public synchronized Grant completeAssist(String verifyCode) {
        Grant g = assists.remove(verifyCode);
        if (g != null) {
            authorize(g.mobile, g.imei, g.equipmentCode, g.equipmentType);
            PushOps.toClient(this, g.equipmentCode, PushOps.payload("accountActionType", "1", "phone", g.mobile));
        }
        return g;
    }

    // ---- SMS ----

    /** Sends (records and logs) a new random 6-digit code to the phone; it replaces the previous one. */
    public synchronized String sendSmsCode(String phone) {
        String code = digits(SMS_DIGITS);
        long now = System.currentTimeMillis();
        Captcha c = new Captcha();
        c.code = code;
        c.expiresAt = now + SMS_TTL_MILLIS;
        captchas.put(phone, c);
        Sms sms = new Sms();
        sms.phone = phone;
        sms.code = code;
        sms.sentAt = now;
        smsOutbox.add(sms);
        StubServer.log("SMS to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone (even if used or expired), or null. */
    public synchronized String lastSmsCode(String phone) {
        for (int i = smsOutbox.size() - 1; i >= 0; i--) {
            if (smsOutbox.get(i).phone.equals(phone)) {
                return smsOutbox.get(i).code;
            }
        }
        return null;
    }

    /** Checks the phone's live code; refuses when none was sent, it expired, or it differs. */
    public synchronized void checkSmsCode(String phone, String code) throws Refused {
        Captcha c = captchas.get(phone);
        if (c == null) {
            throw new Refused("请先获取验证码");
        }
        if (System.currentTimeMillis() > c.expiresAt) {
            captchas.remove(phone);
            throw new Refused("验证码已过期，请重新获取");
        }
        if (!c.code.equals(code)) {
            throw new Refused("验证码错误");
        }
    }

    /** Checks the code as {@link #checkSmsCode} and then uses it up. */
    public synchronized void consumeSmsCode(String phone, String code) throws Refused {
        checkSmsCode(phone, code);
        captchas.remove(phone);
    }

    // ---- misc ----

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A random string of {@code n} digits. */
    public synchronized String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }
}
