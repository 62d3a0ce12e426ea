package com.example.xixin.activity;

import static com.example.xixin.TestKit.WAIT;
import static com.example.xixin.TestKit.clickSpan;
import static com.example.xixin.TestKit.login;
import static com.example.xixin.TestKit.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.stubserver.State;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The account jobs, driven through their screens against the stand-in server: password login,
 * the new-device SMS check, SMS login, assisted verification, register, change and reset password,
 * authorized devices.
 */
@RunWith(XixinRunner.class)
public class AccountJobsTest {
    /**
     * PHONE is seeded with the password abc123; 13800000002 has the same password but is not
     * authorized on DEVICE.
     */
    static final String PHONE = "13800000001";
    /** The device StartAct's id stands for; seeded as authorized for PHONE only. */
    static final String DEVICE = "860000000000001";
    /** The push client id the push SDK hands the app at start (StartAct), the seed's for DEVICE. */
    static final String CLIENT_ID = "cid0000000001";
    /**
     * This is the server's live state, not a copy, so assertions see what the app's requests
     * changed.
     */
    static final State STATE = StubServer.get().state;

    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    @Before
    public void setUp() {
        // Each test begins as the app on DEVICE with permissions granted and the push client id
        // saved.
        onDevice();
    }

    /** The app on DEVICE, its permissions granted and its push client id handed over. */
    static void onDevice() {
        Ui.grantPermissions();
        PrefUtil.setDeviceId(Ui.app(), DEVICE);
        PrefUtil.saveClientId(Ui.app(), CLIENT_ID);
    }

    /**
     * Builds an explicit intent, creates and shows the screen, then runs the looper so its first
     * requests go out.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Ui.open(new Intent(Ui.app(), screen));
    }

    /**
     * Every box is cleared before the digits go in one per box, in order, because a full set of
     * boxes submits the code; a code longer than the list of boxes throws.
     */
    static void typeCode(InputCodeActivity screen, String code) {
        for (EditText box : screen.etCode.getEditTextList()) {
            box.setText("");
        }
        for (int i = 0; i < code.length(); i++) {
            Ui.type(screen.etCode.getEditTextList().get(i), code.substring(i, i + 1));
        }
    }

    /**
     * Returns the latest code the server sent to the phone; forgottenPasswordIsResetWithTheSmsCode
     * waits until this is non-null after tapping send.
     */
    static String sms(String phone) {
        return StubServer.get().lastSmsCode(phone);
    }

    /** The code with its first digit changed. */
    static String wrong(String code) {
        // The first character must be a digit; for example 4821 gives (4 + 1) % 10 = 5, so 5821,
        // and 9xxx wraps to 0xxx.
        return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
    }

    static String startedScreen() {
        // Consumes the next started intent, skipping the permission dialog's, and returns its
        // class name.
        return Ui.nextStarted(WAIT).getComponent().getClassName();
    }

    @Test
    public void passwordLoginOpensHomeAndFillsThePhoneHistory() {
        LoginActivity screen = open(LoginActivity.class);
        assertNull(screen.getSupportActionBar());
        login(screen, PHONE, "abc123");

        assertEquals(MainActivity.class.getName(), startedScreen());
        assertTrue(screen.isFinishing());
        assertEquals(PHONE, STATE.userByToken(UserSession.getInstance(Ui.app()).getToken()).mobile);
        // A reopened login screen is prefilled with the last phone and lists it first in its
        // history.
        LoginActivity again = open(LoginActivity.class);
        assertEquals(PHONE, again.etUser.getText().toString());
        assertEquals(PHONE, again.etUser.getAdapter().getItem(0));
    }

    @Test
    public void loginGoesOnWhenThePhoneStatePermissionIsRefused() {
        // The login asks for this permission again, and the denial is delivered by hand; login
        // must still reach home.
        shadowOf(Ui.app()).denyPermissions("android.permission.READ_PHONE_STATE");
        LoginActivity screen = open(LoginActivity.class);
        login(screen, PHONE, "abc123");
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        screen.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(MainActivity.class.getName(), startedScreen());
    }

    @Test
    public void loginScreenChecksItsFieldsAndShowsTheServersRefusal() {
        LoginActivity screen = open(LoginActivity.class);
        // A seven-digit phone is checked when focus moves to the password field, not when it is
        // typed.
        Ui.type(screen.etUser, "1380000");
        screen.etPwd.requestFocus();
        Ui.idle();
        assertEquals("手机号格式有误，请重新输入", screen.tvPhoneTip.getText().toString());
        login(screen, PHONE, "abc12");
        assertEquals("密码长度不能少于6位", screen.tvPwdTip.getText().toString());
        login(screen, PHONE, "abc 123");
        assertEquals("登录密码不能包含空格", screen.tvPwdTip.getText().toString());

        login(screen, PHONE, "wrong1");
        waitForToast("登录失败，账号或密码错误");
        // getNextStartedActivity consumes as it reads, so a null here means the refused login
        // started no screen.
        assertNull(shadowOf(Ui.app()).getNextStartedActivity());
    }

    /**
     * 13800000002 is not authorized on DEVICE, so a correct password leads to the SMS check
     * instead of home.
     */
    static InputCodeActivity loginOnNewDevice() {
        login(open(LoginActivity.class), "13800000002", "abc123");
        return Ui.follow(WAIT);
    }

    @Test
    public void loginOnANewDeviceNeedsTheSmsCode() {
        InputCodeActivity check = loginOnNewDevice();
        assertEquals("短信验证", check.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, check.tvNewDeviceTip.getVisibility());
        String code = sms("13800000002");
        typeCode(check, wrong(code));
        Ui.idleUntil(() -> check.tvTip.getVisibility() == View.VISIBLE, WAIT);
        assertEquals("验证码输入有误，请重新输入", check.tvTip.getText().toString());

        typeCode(check, code);
        assertEquals(MainActivity.class.getName(), startedScreen());
        // The correct code also authorizes the new device for that phone on the server.
        assertNotNull(STATE.device("13800000002", DEVICE));
        assertEquals("abc123", UserSession.getInstance(Ui.app()).getPassword());
        assertEquals("13800000002", STATE.userByToken(UserSession.getInstance(Ui.app()).getToken()).mobile);
    }

    @Test
    public void assistedVerificationShowsTheCodeTheServerIssued() {
        InputCodeActivity check = loginOnNewDevice();
        clickSpan(check.tvVerify);

        AssistVerifyActivity assist = Ui.follow(WAIT);
        // Takes the first assist code; it is the only one, since the server was reset before the
        // test.
        String code = STATE.assists.keySet().iterator().next();
        assertEquals("管理员输入 " + code + " 来验证", assist.tvCodeTitle.getText().toString());
        assertEquals("13800000002", STATE.assists.get(code).mobile);
    }

    @Test
    public void smsLoginRefusesAnUnknownPhoneAndResendsTheCode() {
        LoginByCodeActivity screen = open(LoginByCodeActivity.class);
        Ui.type(screen.etPhone, "13700000009");
        Ui.click(screen.tvNext);
        Ui.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, WAIT);
        // Confirming the unknown-phone dialog clears the phone field for another try.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals("", screen.etPhone.getText().toString());

        Ui.type(screen.etPhone, PHONE);
        Ui.click(screen.tvNext);
        InputCodeActivity check = Ui.follow(WAIT);
        assertEquals("快捷登录", check.tvTitle.getText().toString());
        assertFalse(check.tvCode.isEnabled());
        // Moves the looper clock through the 60-second resend countdown without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertTrue(check.tvCode.isEnabled());
        int sent = STATE.smsOutbox.size();
        Ui.click(check.tvCode);
        Ui.idleUntil(() -> !check.tvCode.isEnabled(), WAIT);
        // A resend adds exactly one SMS to the server's outbox and disables the button again.
        assertEquals(sent + 1, STATE.smsOutbox.size());

        typeCode(check, sms(PHONE));
        assertEquals(MainActivity.class.getName(), startedScreen());
        assertEquals(PHONE, STATE.userByToken(UserSession.getInstance(Ui.app()).getToken()).mobile);
    }

    @Test
    public void registerANewPhoneAndLogIn() {
        RegisterNewActivity screen = open(RegisterNewActivity.class);
        clickSpan(screen.tvProtocol);
        // Tapping the protocol link starts the protocol screen; consuming it keeps the later
        // checks in step.
        assertEquals(ShowProtocolActivity.class.getName(), startedScreen());
        Ui.type(screen.etPhone, PHONE);
        Ui.click(screen.tvRegister);
        // An already registered phone gets the tip from the server instead of a code screen.
        Ui.idleUntil(() -> "账号已存在".equals(screen.tvTip.getText().toString()), WAIT);

        String phone = "13700000009";
        Ui.type(screen.etPhone, phone);
        Ui.click(screen.tvRegister);
        InputCodeActivity check = Ui.follow(WAIT);
        assertEquals("注册账号", check.tvTitle.getText().toString());
        typeCode(check, sms(phone));
        RegisterSetPwdActivity setPwd = Ui.follow(WAIT);
        Ui.type(setPwd.etPwd, "abc");
        Ui.click(setPwd.tvSure);
        // The short password is refused on the screen itself, so its toast is there at once.
        assertEquals("密码长度不能少于6位!", ShadowToast.getTextOfLatestToast());
        Ui.type(setPwd.etPwd, "new123");
        Ui.click(setPwd.tvSure);

        RegisterCompleteActivty complete = Ui.follow(WAIT);
        assertEquals("new123", STATE.user(phone).password);
        Ui.click(complete.tvLogin);
        assertEquals(MainActivity.class.getName(), startedScreen());
        assertEquals(phone, STATE.userByToken(UserSession.getInstance(Ui.app()).getToken()).mobile);
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() {
        TestKit.savedLogin(PHONE, "abc123", DEVICE);
        AlterPassActivity screen = open(AlterPassActivity.class);
        Ui.click(screen.tv_beSure);
        assertEquals("请输入旧密码!", ShadowToast.getTextOfLatestToast());
        Ui.type(screen.et_oldPass, "abc123");
        Ui.type(screen.et_newPass, "new45");
        Ui.click(screen.tv_beSure);
        assertEquals("密码长度不能少于6位!", ShadowToast.getTextOfLatestToast());
        Ui.type(screen.et_oldPass, "wrong1");
        Ui.type(screen.et_newPass, "new456");
        Ui.click(screen.tv_beSure);
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());

        // The new password field still holds new456 from the refused attempt, so only the old one
        // is retyped.
        Ui.type(screen.et_oldPass, "abc123");
        Ui.click(screen.tv_beSure);
        Ui.idleUntil(screen::isFinishing, WAIT);
        assertEquals("new456", UserSession.getInstance(Ui.app()).getPassword());
        login(open(LoginActivity.class), PHONE, "new456");
        assertEquals(MainActivity.class.getName(), startedScreen());
    }

    @Test
    public void revokedDeviceGoesThroughTheNewDeviceCheckAgain() {
        String other = "860000000000009";
        synchronized (STATE) {
            // Registers a second device with a display name under the server lock, since the
            // server's threads share State.
            STATE.authorize(PHONE, other, null, "Pixel 9");
        }
        TestKit.savedLogin(PHONE, "abc123", DEVICE);
        AuthedDeviceActivity screen = open(AuthedDeviceActivity.class);
        RecyclerView list = screen.recyclerView;
        // Waits for the adapter to hold both devices and the list to lay out both rows, so the row
        // at index 1 exists.
        Ui.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, WAIT);
        assertEquals("Pixel 9", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        list.getChildAt(1).performClick();
        Ui.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> list.getAdapter().getItemCount() == 1, WAIT);
        assertEquals(DEVICE, screen.devices.get(0).equipmentImei);
        // Confirming the dialog removes the device both from the list, which keeps DEVICE, and
        // from the server.
        assertNull(STATE.device(PHONE, other));

        PrefUtil.setDeviceId(Ui.app(), other);
        login(open(LoginActivity.class), PHONE, "abc123");
        Intent next = Ui.nextStarted(WAIT);
        assertEquals(InputCodeActivity.class.getName(), next.getComponent().getClassName());
        // Login on the revoked device goes to the code screen with type 2, the new-device check.
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = open(LoginActivity.class);
        Ui.click(login.tvForget);
        ChangePwdActivity1 screen = Ui.follow(WAIT);
        Ui.type(screen.findViewById(R.id.et_phone), PHONE);
        Ui.click(screen.findViewById(R.id.tv_get_code));
        Ui.idleUntil(() -> sms(PHONE) != null, WAIT);
        // A wrong code with a valid new password isolates the code check.
        Ui.type(screen.findViewById(R.id.et_code), wrong(sms(PHONE)));
        Ui.type(screen.findViewById(R.id.et_pwd), "reset99");
        Ui.click(screen.findViewById(R.id.tv_sure));
        waitForToast("验证码错误");

        Ui.type(screen.findViewById(R.id.et_code), sms(PHONE));
        Ui.click(screen.findViewById(R.id.tv_sure));
        Ui.idleUntil(screen::isFinishing, WAIT);
        // The server stores the reset password only after the correct code is given.
        assertEquals("reset99", STATE.user(PHONE).password);
    }
}
