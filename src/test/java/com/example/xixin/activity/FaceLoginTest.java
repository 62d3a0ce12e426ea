/*
 * Checks face login on the authorized-device login screen by showing the liveness screen a drawn
 * picture, running the verify screen that the tap launches, and handing that screen's result back
 * to the login screen. setUp prepares the device through AccountJobsTest.onDevice, and tearDown
 * clears the static scene so one test's picture never reaches the next. faceLogin performs the
 * round trip in order: set the scene, tap, open the started verify intent, wait for it to finish,
 * deliver its result, then idle. The main test enrolls one picture, then checks that a disc drawn
 * elsewhere is refused and the enrolled picture logs in.
 */
package com.example.xixin.activity;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.example.sealsignbao.realname.FacePublicVerifyActivity;
import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.stubserver.FaceData;
import com.example.xixin.uitl.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/**
 * Face login on an authorized device: the face stand-in "sees" a picture, the face service compares
 * it with the one kept for the account, and a match logs in.
 */
@RunWith(XixinRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceLoginTest {
    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    @Before
    public void setUp() {
        AccountJobsTest.onDevice();
    }

    @After
    public void tearDown() {
        // scene is static and outlives the test, so it is reset here rather than left for the next
        // test to pick up.
        FaceLivenessActivity.scene = null;
    }

    /** A face-like picture: a dark disc on a light ground, at (x, y). */
    private static Bitmap face(float x, float y) {
        // The picture is 160 by 160 with a disc of radius 45. At (60, 60) the disc spans 15 to 105
        // on each axis, and at (110, 100) it spans 65 to 155 across and 55 to 145 down, so the two
        // pictures differ clearly.
        Bitmap b = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.DKGRAY);
        c.drawCircle(x, y, 45, p);
        return b;
    }

    /** Taps face login with this picture before the camera; returns the check's result. */
    private static Intent faceLogin(AuthedLoginActivity screen, Bitmap scene) {
        // The scene is set before the tap so the picture is already in place when the started
        // screens run.
        FaceLivenessActivity.scene = scene;
        Ui.click(screen.findViewById(R.id.bt_face_login));
        Intent request = Ui.nextStarted(WAIT);
        FacePublicVerifyActivity check = Ui.open(request);
        Ui.idleUntil(check::isFinishing, WAIT);
        // Robolectric does not pass results between activities, so the verify screen's result is
        // read from its shadow and delivered by hand with the original request, which matches it
        // to the call that started it.
        Intent result = shadowOf(check).getResultIntent();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        // Idling lets the login screen act on the result, with its toast or navigation, before the
        // caller asserts.
        Ui.idle();
        return result;
    }

    @Test
    public void faceLoginLetsOnlyTheAccountsFaceIn() {
        Bitmap mine = face(60, 60);
        // The enrolled face is the PNG bytes of the same bitmap later shown for the match. PNG is
        // lossless, so the quality argument of 100 has no effect.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        mine.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Server data is changed while holding the STATE lock, as everywhere else in these tests.
        synchronized (AccountJobsTest.STATE) {
            FaceData.INSTANCE.enroll(AccountJobsTest.PHONE, png.toByteArray());
        }
        UserSession.getInstance(Ui.app()).setUserName(AccountJobsTest.PHONE);
        AuthedLoginActivity screen = AccountJobsTest.open(AuthedLoginActivity.class);
        // Waits for the token refresh to end so the face taps run against a ready screen.
        Ui.idleUntil(() -> !screen.needTokenRefresh, WAIT);

        // The default of true makes this assertion fail if the extra is missing. The match check
        // at 99 uses false as its default for the same reason.
        assertFalse(faceLogin(screen, face(110, 100)).getBooleanExtra("result_intent", true));
        assertEquals("人脸验证未通过", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        assertTrue(faceLogin(screen, mine).getBooleanExtra("result_intent", false));
        assertEquals(MainActivity.class.getName(), AccountJobsTest.startedScreen());
        assertTrue(screen.isFinishing());
        String token = UserSession.getInstance(Ui.app()).getToken();
        // The token's server session is traced back to the authorized device, which shows the
        // login ran on that device.
        assertEquals(AccountJobsTest.DEVICE, AccountJobsTest.STATE.session(token).imei);
    }

    @Test
    public void otherLoginWaysAreOneTapAway() {
        AuthedLoginActivity screen = AccountJobsTest.open(AuthedLoginActivity.class);
        assertNull(screen.getSupportActionBar());
        Ui.click(screen.findViewById(R.id.bt_change));
        Dialog ways = ShadowDialog.getLatestDialog();
        assertTrue(ways.isShowing());
        Ui.click(ways.findViewById(R.id.bt_pwd_login));
        Intent pwd = Ui.nextStarted(WAIT);
        assertEquals(LoginActivity.class.getName(), pwd.getComponent().getClassName());
        assertEquals("1", pwd.getStringExtra("loginType"));
        Ui.click(screen.findViewById(R.id.bt_change));
        // This clicks the dialog captured after the first tap, so it relies on the second tap of
        // bt_change showing that same dialog again.
        Ui.click(ways.findViewById(R.id.bt_msg_login));
        assertEquals(LoginByCodeActivity.class.getName(), AccountJobsTest.startedScreen());
    }
}
