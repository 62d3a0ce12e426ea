package com.example.xixin;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.xixin.activity.AuthedLoginActivity;
import com.example.xixin.activity.LoadActivity;
import com.example.xixin.activity.LoginActivity;
import com.example.xixin.activity.LoginStartAct;
import com.example.xixin.activity.MainActivity;
import com.example.xixin.activity.RegisterNewActivity;
import com.example.xixin.activity.StartAct;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.TimeUnit;

/**
 * The app's start: the splash routes to the guide, the login start page, the login screen or the
 * home screen.
 */
@RunWith(XixinRunner.class)
public class StartAppTest {
    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    /**
     * Checks that the manifest's launcher is StartAct before opening it, so every route tested
     * really begins where a user's tap would.
     */
    private static Activity launch() {
        Intent launch = Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName());
        assertEquals(StartAct.class.getName(), launch.getComponent().getClassName());
        return Ui.open(launch);
    }

    /**
     * The token is kept as given rather than issued by the server, so the server need not know it;
     * this is how a refused token is set up.
     */
    private static void savedLogin(String phone, String password, String token) {
        TestKit.saveLogin(phone, password, TestKit.loginReply("token", token));
    }

    @Test
    public void startWithoutLoginOffersLoginAndRegisterOnceThenTheFaceLogin() {
        // With the launch flag at 1 the start skips the guide;
        // firstLaunchShowsGuideWhoseLastPageLeadsToLogin leaves it unset and gets the guide.
        PrefUtil.setDeviceId(Ui.app(), "860000000000001");
        PrefUtil.setLaunchFlag(Ui.app(), 1);
        Activity start = launch();
        // The permission request comes after the launch, so the looper is polled until the shadow
        // records it.
        Ui.idleUntil(() -> shadowOf(start).getLastRequestedPermission() != null, WAIT);
        Ui.grantPermissions();
        int[] granted = new int[Ui.PERMISSIONS.length];
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so this
        // reports every requested permission as allowed.
        start.onRequestPermissionsResult(2, shadowOf(start).getLastRequestedPermission().requestedPermissions, granted);

        // follow skips the permission dialog's intent, which has no component, and opens the first
        // screen of the app's own.
        LoginStartAct loginStart = Ui.follow(WAIT);
        assertTrue(start.isFinishing());
        Ui.click(loginStart.findViewById(R.id.tv_login));
        // Consuming the login intent here leaves the register intent at the head of the queue for
        // the next tap.
        Intent login = Ui.nextStarted(WAIT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("loginType"));
        Ui.click(loginStart.findViewById(R.id.tv_rigist));
        assertEquals(RegisterNewActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());

        // seen once: after a login and a logout here, a later start offers the face login
        TestKit.login(Ui.open(login), "13800000001", "abc123");
        // Typing and tapping login on the opened screen reaches the real server login, and home is
        // the next started screen.
        MainActivity home = Ui.follow(WAIT);
        Ui.click(home.findViewById(R.id.tv_setting));
        Ui.click(Ui.follow(WAIT).findViewById(R.id.tv_logout));
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());
        // The second launch gets no permission answer because the permissions are still granted;
        // with a login and logout behind it, it routes to the face login.
        launch();
        AuthedLoginActivity authed = Ui.follow(WAIT);
        assertTrue(authed.findViewById(R.id.bt_face_login).isShown());
    }

    @Test
    public void savedLoginWithGoodTokenOpensHomeMenu() {
        // Saves a token the server issued for this phone on that device id, so the start's token
        // check is accepted.
        TestKit.savedLogin("13800000001", "abc123", "860000000000001");
        PrefUtil.setLaunchFlag(Ui.app(), 1);
        Ui.grantPermissions();
        launch();

        MainActivity main = Ui.follow(WAIT);
        GridView menu = main.findViewById(R.id.gv_menu);
        assertEquals(21, menu.getAdapter().getCount());
        // A non-empty token check time shows the start really checked the saved token and did not
        // just open home.
        assertTrue(PrefUtil.getTokenCheckTime(Ui.app()).length() > 0);
    }

    @Test
    public void savedLoginWithRefusedTokenLogsInAgainAsThePhoneButAStalePasswordOpensLogin() {
        String imei = "869999000000001";
        // The phone is authorized on this imei, so the fresh login the app does after the refused
        // token passes without the new-device check.
        StubServer.get().state.authorize("13800000001", imei, null, null);
        savedLogin("13800000001", "abc123", "revoked-token");
        PrefUtil.setLaunchFlag(Ui.app(), 1);
        Ui.grantPermissions();
        Activity start = launch();
        // The id is set after the launch but before the start reads it, which the session's imei
        // at 162 confirms.
        shadowOf((TelephonyManager) start.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);

        assertEquals(MainActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());
        assertEquals(imei, StubServer.get().state.session(UserSession.getInstance(Ui.app()).getToken()).imei);

        // Same refused token but a password the server rejects, so the silent login fails and the
        // saved login state is cleared.
        savedLogin("13800000001", "old-password", "revoked-token");
        launch();
        Intent next = Ui.nextStarted(WAIT);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, PrefUtil.getLoginState(Ui.app()));
    }

    @Test
    public void aRelaunchOfTheRunningTaskOrAnInterruptedPermissionRequestOnlyClosesTheStart() {
        PrefUtil.setLaunchFlag(Ui.app(), 1);
        Intent relaunch = Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A launch intent flagged as brought to front finishes the new start screen at once.
        Activity again = Ui.open(relaunch);
        assertTrue(again.isFinishing());
        long opened = System.nanoTime();
        // idleUntil polls in 100 ms steps and fails after WAIT (10,000 ms), so this waits about
        // three seconds of real time.
        Ui.idleUntil(() -> System.nanoTime() - opened > TimeUnit.SECONDS.toNanos(3), WAIT); // well past the splash delay
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertNull(shadowOf(Ui.app()).peekNextStartedActivity());

        Activity start = launch();
        Ui.idleUntil(() -> shadowOf(start).getLastRequestedPermission() != null, WAIT);
        // Empty permission and result arrays are how Android reports an interrupted request; the
        // start only finishes then.
        start.onRequestPermissionsResult(2, shadowOf(start).getLastRequestedPermission().requestedPermissions, new int[0]);
        assertTrue(start.isFinishing());
    }

    @Test
    public void firstLaunchShowsGuideWhoseLastPageLeadsToLogin() {
        Ui.grantPermissions();
        launch();

        LoadActivity guide = Ui.follow(WAIT);
        ViewPager pages = guide.findViewById(R.id.vp1);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the last of the three guide pages.
        pages.setCurrentItem(2);
        Ui.idle();
        assertNotNull(((ImageView) pages.getChildAt(2).findViewById(R.id.vImg)).getDrawable());   // the guide picture
        Ui.click(pages.getChildAt(2).findViewById(R.id.vImg));
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The permission granted at the start of the test is still granted after the guide hands
        // over to login.
        assertEquals(PackageManager.PERMISSION_GRANTED,
                Ui.app().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE"));
    }
}
