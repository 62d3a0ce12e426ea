package com.example.xixin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What a user does in a test: open screens, type, tap, and wait for the server's answers.
 */
public final class Ui {
    public static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    private Ui() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the user does on the permission dialog: allows everything the manifest asks for. */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** Runs the main looper, waiting in real time for background work, until done holds. */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        main.idle();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                fail("condition not met within " + timeoutMillis + " ms");
            }
            main.poll(100);
            main.idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts a screen of its own, and returns the intent. */
    public static Intent nextStarted(long timeoutMillis) {
        idleUntil(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(app()).getNextStartedActivity(); // the system's permission dialog
                return false;
            }
            return next != null;
        }, timeoutMillis);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent) {
        T activity = Ui.<T>build(intent).get();
        idle();
        return activity;
    }

    /** The screen an intent names, created and shown as Android would; the main looper not run yet. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> build(Intent intent) {
        assertNotNull(intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the app starts and opens it. */
    public static <T extends Activity> T follow(long timeoutMillis) {
        return open(nextStarted(timeoutMillis));
    }

    public static void type(TextView view, String text) {
        view.requestFocus();
        view.setText("");
        view.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle();
    }

    /** A tap, a moment after the last one (the app ignores taps in quick succession). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        idle();
    }

    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
