package com.example.xixin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.xixin.activity.LoginActivity;
import com.example.xixin.activity.xixinpay.PayCompanies;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.stubserver.SealData;
import com.example.xixin.stubserver.SealOps;
import com.example.xixin.stubserver.State;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.QrCodeUtil;
import com.example.xixin.uitl.UserSession;
import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.Function;

/**
 * What test classes of several areas share besides {@link Ui}: their set-up and wait, the stand-in
 * server's tokens and gateway, a saved, server or login-screen login, a link's tap, seal applications
 * and their stamped file's upload, a camera's QR picture, private fields, and the screens a test opened.
 */
public final class TestKit {
    /** How long a test waits for the app or the server (ms). */
    public static final long WAIT = 10_000;

    private TestKit() {
    }

    /** A test's set-up (its @Rule): the server as seeded before it; after it, the main looper run. */
    public static class Fresh extends ExternalResource {
        @Override
        protected void before() {
            StubServer.get().reset();
        }

        @Override
        protected void after() {
            Ui.idle();
        }
    }

    /** A token the server issued to the phone on the device. */
    public static String issueToken(String phone, String imei) {
        State state = StubServer.get().state;
        synchronized (state) {
            return state.issueToken(phone, imei);
        }
    }

    /**
     * Keeps a login as the login screen does: the login reply (JSON of a LoginBean), the phone, the
     * password (null: none is kept) and the reply's token, which it returns.
     */
    public static String saveLogin(String phone, String password, String reply) {
        LoginBean login = new Gson().fromJson(reply, LoginBean.class);
        PrefUtil.saveLoginInfo(Ui.app(), login);
        UserSession session = UserSession.getInstance(Ui.app());
        session.setUserName(phone);
        if (password != null) {
            session.setPassword(password);
        }
        session.setToken(login.getData().getToken());
        return login.getData().getToken();
    }

    /** A granted login reply with these data fields (name, value pairs; strings quoted, other values as they are). */
    public static String loginReply(Object... fields) {
        StringBuilder reply = new StringBuilder("{\"code\":\"0\",\"data\":{\"hasGrant\":true");
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            reply.append(",\"").append(fields[i]).append("\":").append(value instanceof String ? "\"" + value + "\"" : value);
        }
        return reply.append("}}").toString();
    }

    /**
     * Keeps a login of the phone with a token the server issued to it on the device (more login reply
     * fields as name, value pairs); returns the token.
     */
    public static String savedLogin(String phone, String password, String imei, Object... more) {
        List<Object> fields = new ArrayList<>(Arrays.asList("token", issueToken(phone, imei)));
        fields.addAll(Arrays.asList(more));
        return saveLogin(phone, password, loginReply(fields.toArray()));
    }

    /** A saved login of the phone on its authorized device, as the login screen leaves it. */
    public static void loggedIn(String phone, String password, String imei) {
        savedLogin(phone, password, imei);
        PrefUtil.setDeviceId(Ui.app(), imei);
        PrefUtil.setLaunchFlag(Ui.app(), 1);
        Ui.grantPermissions();
    }

    /** A gateway form: the method, the token (null: none) and the fields (name, value pairs; values URL-encoded). */
    private static String form(String method, String token, String... fields) {
        StringBuilder body = new StringBuilder("method=" + method + (token == null ? "" : "&token=" + token));
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(encode(fields[i + 1]));
        }
        return body.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Posts the gateway form of the method, the token and the fields (name, value pairs) to the
     * stand-in server; returns its JSON reply, which must be a success.
     */
    public static String post(String method, String token, String... fields) {
        String reply;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.get().url() + "gateway").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form(method, token, fields).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                reply = s.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        assertTrue(reply, reply.startsWith("{\"code\":\"0\""));
        return reply;
    }

    /**
     * Logs in through the server's login call on the device, as the login screen does (more fields as
     * name, value pairs), and keeps the login; returns its token.
     */
    public static String login(String phone, String password, String imei, String... more) {
        List<String> fields = new ArrayList<>(Arrays.asList("mobile", phone, "password", password, "equipmentImei", imei));
        fields.addAll(Arrays.asList(more));
        return saveLogin(phone, password, post("com.shuige.user.login", null, fields.toArray(new String[0])));
    }

    /** What the user does on the login screen: types the phone and the password, and taps login. */
    public static void login(LoginActivity screen, String phone, String password) {
        Ui.type(screen.findViewById(R.id.et_user), phone);
        Ui.type(screen.findViewById(R.id.et_pwd), password);
        Ui.click(screen.findViewById(R.id.tv_login));
    }

    /** Taps the first link in the view's text. */
    public static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        Ui.idle();
    }

    /**
     * Picks the stamped file on the upload screen (open opens the picker), and waits until the screen
     * closes and the application's open detail counts the file.
     */
    public static void uploadStamped(Activity upload, Activity detail, Function<Intent, Activity> open) {
        Ui.click(upload.findViewById(R.id.btn_upload_pick));
        Intent pick = Ui.nextStarted(WAIT);
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(open.apply(pick)).getResultIntent());
        Ui.idleUntil(upload::isFinishing, WAIT);
        TextView stamped = detail.findViewById(R.id.tv_size_num_after);
        Ui.idleUntil(() -> "1".equals(stamped.getText().toString()), WAIT);
    }

    /** Loads the user's pay companies as the app does, and waits for them. */
    public static void loadCompanies() {
        boolean[] done = {false};
        PayCompanies.load(Ui.app(), () -> done[0] = true);
        Ui.idleUntil(() -> done[0], WAIT);
    }

    /** Runs the app until its latest toast says text. */
    public static void waitForToast(String text) {
        Ui.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT);
    }

    /** A QR code holding text in the middle of what the camera sees (the app's own QR drawing). */
    public static Bitmap qrPicture(String text) {
        try {
            Bitmap b = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(QrCodeUtil.createQrCode(text, 300, 300), 150, 150, null);
            return b;
        } catch (com.google.zxing.WriterException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new application of 张三's (user 1 of enterprise 1001) to stamp with the seal, through its flow,
     * 李四 (user 2) the approver, kept by the server; the caller holds the server's state lock and sets its state.
     */
    public static SealData.Application application(int signetId, int useCount) {
        SealData.Application a = new SealData.Application();
        a.applyId = SealOps.data.nextApplyId++;
        a.signetId = signetId;
        a.flowId = flowOf(signetId);
        a.entId = "1001";
        a.applicantId = "1";
        a.stamperId = "1";
        a.applyReason = "采购合同";
        a.useCount = useCount;
        a.contractCount = 1;
        a.surplusTimes = 1800;
        a.nodeUsers.add(new ArrayList<>(Arrays.asList("2")));
        a.addTime = State.now();
        SealOps.data.applications.put(a.applyId, a);
        return a;
    }

    /** The approval flow of one of 1001's seals: 3001 for seal 2001, else 3002. */
    public static int flowOf(int signetId) {
        return signetId == 2001 ? 3001 : 3002;
    }

    /** The value of the field the class declares, of target (null: a static field). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Class<?> declaring, Object target, String name) {
        try {
            return (T) declared(declaring, name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the field the class declares, of target (null: a static field). */
    public static void setField(Class<?> declaring, Object target, String name, Object value) {
        try {
            declared(declaring, name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Class<?> declaring, String name) throws NoSuchFieldException {
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The screens a test opened, to close after it (screens that listen on EventBus leave it then). */
    public static final class Screens {
        private final List<ActivityController<?>> opened = new ArrayList<>();

        /** Opens the screen an intent names, as Android would, and keeps it. */
        public <T extends Activity> T open(Intent intent) {
            ActivityController<T> c = Ui.build(intent);
            opened.add(c);
            Ui.idle();
            return c.get();
        }

        /** Waits for the next screen the app starts, opens it and keeps it. */
        public <T extends Activity> T follow(long timeoutMillis) {
            return open(Ui.nextStarted(timeoutMillis));
        }

        /** Pauses, stops and destroys every screen opened, and forgets them. */
        public void close() {
            for (ActivityController<?> c : opened) {
                c.pause().stop().destroy();
            }
            opened.clear();
        }
    }
}
