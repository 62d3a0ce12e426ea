/*
 * Drives the app's push handling end to end under Robolectric. Each test changes the stub server's
 * shared State inside synchronized (STATE), or posts a request. It then calls deliverNext to take
 * the service intent the push SDK started and run DemoIntentService with it, and waits for the
 * screen or application state that results. setUp stores the device id, delivers the first push so
 * the app saves its client id as the equipment code, and keeps that in cid for login and the
 * assist check. One ServiceController is built on the first delivery and reused, with started
 * numbering the start ids.
 */
package com.example.xixin.server;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.CancleAuthActivity;
import com.example.xixin.activity.LoginActivity;
import com.example.xixin.activity.MainActivity;
import com.example.xixin.activity.VerifyCompleteActivty;
import com.example.xixin.activity.nbSeal.NBSignetActivity;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.activity.uploadfile.UploadSealFile;
import com.example.xixin.activity.xixinpay.PayEcodeActivity;
import com.example.xixin.activity.xixinpay.PaySuccessActivity;
import com.example.xixin.baen.GrantQrEvent;
import com.example.xixin.stubserver.PayOps;
import com.example.xixin.stubserver.SealData;
import com.example.xixin.stubserver.SealOps;
import com.example.xixin.stubserver.SignetOps;
import com.example.xixin.stubserver.State;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Push messages: a state change on the server queues a push for the device's client id, the push
 * SDK fetches it and starts the app's push service, which runs it on its worker thread (as Android
 * does); the test then checks what the app shows.
 */
@RunWith(XixinRunner.class)
public class PushTest {
    /**
     * Device id that setUp stores in preferences; login and the server's device records are keyed
     * on it.
     */
    private static final String DEVICE = "860000000000001";
    /**
     * The stub server's shared state; every read or change in these tests happens while holding
     * its monitor.
     */
    private static final State STATE = StubServer.get().state;

    private final TestKit.Screens screens = new TestKit.Screens();
    /**
     * Built lazily by deliverNext on the first push and reused, so onCreate runs once per test and
     * later pushes only reach startCommand, as with a long-lived service.
     */
    private ServiceController<DemoIntentService> service;
    /**
     * Start id counter, pre-incremented on use, so the first delivery gets 1 and the second 2.
     */
    private int started;
    /**
     * The client id the service saved as the equipment code during setUp; read only once that
     * preference is non-null.
     */
    private String cid;

    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    @Before
    public void setUp() {
        Ui.grantPermissions();
        PrefUtil.setDeviceId(Ui.app(), DEVICE);
        // The preference checked next is written only when this first push has run, so the wait
        // below depends on this call coming first.
        deliverNext();   // the client id the SDK hands the app at start
        Ui.idleUntil(() -> PrefUtil.getEquipmentCode(Ui.app()) != null, WAIT);
        cid = PrefUtil.getEquipmentCode(Ui.app());
    }

    @After
    public void tearDown() {
        screens.close();   // screens leave EventBus
        if (service != null) {
            // Null only if setUp failed before its first delivery, because deliverNext always
            // builds the controller.
            service.destroy();
        }
        // One test disables the application to stand for the app being in the background; this
        // restores it for the next test.
        BaseApplication.setEnabled(true);
    }

    @Test
    public void assistedVerificationDoneOpensVerifyCompleteForTheAccount() {
        TestKit.login(screens.open(new Intent(Ui.app(), LoginActivity.class)), "13800000002", "abc123");
        Activity check = screens.follow(WAIT);
        TestKit.clickSpan(check.findViewById(R.id.tv_verify));
        screens.follow(WAIT);   // AssistVerifyActivity shows the code

        synchronized (STATE) {   // the enterprise admin enters the code
            // Takes the first pending assist code; the login just made should have created exactly
            // this one, and its equipment code must be this device's client id.
            String code = STATE.assists.keySet().iterator().next();
            assertEquals(cid, STATE.assists.get(code).equipmentCode);
            // Completing the assist queues the push that the following deliverNext runs.
            STATE.completeAssist(code);
        }
        deliverNext();
        VerifyCompleteActivty done = Ui.follow(WAIT);
        assertEquals("验证完成\n账号 13800000002 已通过管理员验证，请重新登录\n去登录\n", Ui.texts(done.getWindow().getDecorView()));
        Ui.click(done.findViewById(R.id.btn_notice_ok));
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());
        // The completed assist also registered this device for the account on the server.
        assertNotNull(STATE.device("13800000002", DEVICE));
    }

    @Test
    public void cancelledAuthorizationOfThisDevicesAccountSendsTheUserToLogIn() {
        login("13800000001");
        synchronized (STATE) {   // another account used this phone once; its authorization goes first
            STATE.authorize("13800000002", DEVICE, cid, "robolectric");
            STATE.deauthorize("13800000002", DEVICE);
            STATE.deauthorize("13800000001", DEVICE);
        }
        // Two deliveries, one per cancelled authorization, in the order they were made; only the
        // second, for the logged-in account, may open a screen.
        deliverNext();
        deliverNext();
        CancleAuthActivity cancelled = Ui.follow(WAIT);
        assertEquals("授权已取消\n本设备的登录授权已被取消，请重新登录\n去登录\n", Ui.texts(cancelled.getWindow().getDecorView()));
        // Cancelling the logged-in account's authorization also clears its stored login state.
        assertNull(PrefUtil.getLoginState(Ui.app()));
        Ui.click(cancelled.findViewById(R.id.btn_notice_ok));
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());
        assertNull(shadowOf(Ui.app()).getNextStartedActivity());   // 李四's push opened nothing
    }

    /** 张三 is also the approver of his second enterprise's seal. */
    @Test
    public void approvalTaskAndApplicationUpdateAreKeptAndAnnounced() {
        // The returned token authorizes the apply and approve requests posted below.
        String token = login("13800000001");
        MainActivity home = screens.open(new Intent(Ui.app(), MainActivity.class));
        ListView tasks = home.findViewById(R.id.lv_my_tasks);
        // Counts GrantQrEvent posts on the default EventBus; it is unregistered in finally so a
        // failed assertion does not leave it subscribed for later tests.
        Grants grants = new Grants();
        EventBus.getDefault().register(grants);
        try {
            // An application for signet 2101 whose one approval node is user 1, so the logged-in
            // user receives an approval task by push.
            TestKit.post("com.shuige.flow.apply", token, "signetId", "2101", "applyReason", "x", "useCount", "1",
                    "contractCount", "1", "surplusTimes", "600", "flowId", "3101", "nodeIds", "n1,", "nodeUserIds", "1,", "apiFlag", "new");
            deliverNext();
            Ui.idleUntil(() -> grants.count.get() == 1, WAIT);
            // The first announcement is the approval task: approveBean is set to type 1 while
            // applyBean stays null.
            assertEquals(1, BaseApplication.approveBean.getType());
            Ui.idleUntil(() -> tasks.getAdapter().getCount() == 1, WAIT);   // the home lists the new task
            assertNull(BaseApplication.applyBean);

            // nextApplyId - 1 names the application created just above. If the apply left
            // nextApplyId at 4001, the approval targets 4000, and nextApproverId 0 adds no further
            // approver.
            TestKit.post("com.shuige.flow.approve", token, "applyId", String.valueOf(SealOps.data.nextApplyId - 1),
                    "nextApproverId", "0");
            deliverNext();
            Ui.idleUntil(() -> grants.count.get() == 2, WAIT);
            // The second announcement swaps the beans: applyBean becomes type 2 and approveBean is
            // cleared.
            assertEquals(2, BaseApplication.applyBean.getType());
            assertNull(BaseApplication.approveBean);
        } finally {
            EventBus.getDefault().unregister(grants);
        }
    }

    @Test
    public void networkedSealCountsDownThenStampingEndsAndTheStampedFileIsUploaded() {
        login("13800000001");
        // One use remains, so a single press of the seal ends stamping.
        long applyId = stamping(2002, 1);
        SealApplyActivity detail = screens.open(new Intent(Ui.app(), SealApplyActivity.class).putExtra("applyId", String.valueOf(applyId)));
        NBSignetActivity session = screens.open(new Intent(Ui.app(), NBSignetActivity.class).putExtra("applyId", String.valueOf(applyId)));
        TextView left = session.findViewById(R.id.tv_residueCount);
        // The session screen must show the remaining count of 1 before the press, or the countdown
        // could not be observed.
        Ui.idleUntil(() -> "1".equals(left.getText().toString()), WAIT);

        synchronized (STATE) {
            SignetOps.sealPressed(applyId);   // the seal's last stamp
        }
        // The press yields two pushes: the first updates the count to 0, the second ends stamping,
        // which finishes the session and starts the upload screen.
        deliverNext();
        Ui.idleUntil(() -> "0".equals(left.getText().toString()), WAIT);
        deliverNext();
        Ui.idleUntil(session::isFinishing, WAIT);
        Intent upload = Ui.nextStarted(WAIT);
        assertEquals(String.valueOf(applyId), upload.getStringExtra("applyId"));

        UploadSealFile screen = screens.open(upload);
        assertEquals("申请编号：" + applyId, ((TextView) screen.findViewById(R.id.tv_upload_apply)).getText().toString());
        TestKit.uploadStamped(screen, detail, screens::open);
        // The application's usedFiles must end with the id of the last upload, nextUpload - 1.
        assertTrue(SealOps.data.applications.get(applyId).usedFiles.endsWith("/" + (SealOps.data.nextUpload - 1)));
    }

    @Test
    public void stampingEndedInTheBackgroundOpensTheUploadOnReturn() {
        login("13800000001");
        long applyId = stamping(2002, 1);
        BaseApplication.setEnabled(false);   // the user switched to another app
        synchronized (STATE) {
            SignetOps.sealPressed(applyId);
        }
        // The same two pushes as in the foreground case, but with the application disabled no
        // activity starts; the applyId is kept in the upload file path preference instead.
        deliverNext();
        deliverNext();
        Ui.idleUntil(() -> String.valueOf(applyId).equals(PrefUtil.getUploadFilePath(Ui.app())), WAIT);
        assertNull(shadowOf(Ui.app()).getNextStartedActivity());

        // Opening the home screen reads the kept id, starts UploadSealFile with it and clears the
        // preference.
        screens.open(new Intent(Ui.app(), MainActivity.class));   // back to the app
        Intent upload = Ui.nextStarted(WAIT);
        assertEquals(UploadSealFile.class.getName(), upload.getComponent().getClassName());
        assertEquals(String.valueOf(applyId), upload.getStringExtra("applyId"));
        assertNull(PrefUtil.getUploadFilePath(Ui.app()));
    }

    @Test
    public void merchantChargingThePayCodeOpensPaySuccess() throws Exception {
        login("13800000001");
        // The companies are loaded first so the pay code screen has an account to show.
        TestKit.loadCompanies();
        PayEcodeActivity code = screens.open(new Intent(Ui.app(), PayEcodeActivity.class));

        // The payload names the user, signature number, account and type that the pay code
        // carries; charging it with a merchant, goods and amount queues the push.
        PayOps.chargePayCode(StubServer.get(), "{\"userId\":\"13800000001\",\"signatureNo\":\"330100000000101\","
                + "\"accountId\":\"1\",\"type\":\"REIMBURSEMENTGT\"}", "示例便利店", "饮料", new BigDecimal("25.50"));
        deliverNext();
        Intent next = Ui.nextStarted(WAIT);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The amount arrives as the string form of the BigDecimal, so 25.50 keeps both decimals,
        // and the pay code screen finishes once success opens.
        assertEquals("25.50", next.getStringExtra("amount"));
        assertTrue(code.isFinishing());
    }

    /** Counts the announcements of approval tasks and application updates. */
    public static class Grants {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(GrantQrEvent event) {
            count.incrementAndGet();
        }
    }

    /** Runs the push service on the next event the SDK started it with, as Android does: on its worker thread. */
    private void deliverNext() {
        // peek does not consume the start, so the wait can poll; the get below then removes it, so
        // each call runs the next start in order.
        Ui.idleUntil(() -> shadowOf(Ui.app()).peekNextStartedService() != null, WAIT);
        Intent event = shadowOf(Ui.app()).getNextStartedService();
        // Every start taken here must target the push service; any other service start fails the
        // test instead of being run.
        assertEquals(DemoIntentService.class.getName(), event.getComponent().getClassName());
        if (service == null) {
            // create runs only with the first intent; later deliveries reuse this instance.
            service = Robolectric.buildService(DemoIntentService.class, event).create();
        }
        // withIntent swaps in the new intent, then startCommand runs with flags 0 and the next
        // start id.
        service.withIntent(event).startCommand(0, ++started);
    }

    /** Logs in on this device through the server, which learns the device's client id. */
    private String login(String phone) {
        // Sends cid under equipmentCode, so the server ties the account to this device's client id
        // and can push to it.
        return TestKit.login(phone, "abc123", DEVICE, "equipmentCode", cid);
    }

    /** An application of 张三's whose stamping on the seal is under way. */
    private static long stamping(int signetId, int useCount) {
        synchronized (STATE) {
            // Done under the state lock: an application for the signet with useCount uses, marked
            // as stamping and started now; its id is returned for the screens' extras.
            SealData.Application a = TestKit.application(signetId, useCount);
            a.state = SealData.STAMPING;
            a.startDate = State.now();
            return a.applyId;
        }
    }
}
