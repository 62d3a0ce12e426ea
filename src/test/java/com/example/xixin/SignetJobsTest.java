/*
 * Robolectric tests that drive the app's seal screens against the in-process stub server, each
 * starting from the screen a user would open. Every test first logs in as the applicant. It then
 * seeds or changes `SealOps.data` while holding the stub server's state lock, opens an activity
 * through the `Ui` helpers and follows the intents it starts. Checks cover both the widgets and
 * the server-side state. The scanner reads whatever `ScannerView.picture` holds, and `look()`
 * advances the main looper so the scanner samples it; the picture and the `xixin.location`
 * property are shared static state that `setUp` and `forgetLocation` reset around each test.
 */
package com.example.xixin;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.activity.MainActivity;
import com.example.xixin.activity.ScanToSealActivity;
import com.example.xixin.activity.addresslist.ImageShower;
import com.example.xixin.activity.addresslist.OrganizActiv;
import com.example.xixin.activity.addresslist.PersonalInfoActivity;
import com.example.xixin.activity.nbSeal.NBSignetActivity;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.activity.seach.SearchInfoActivity;
import com.example.xixin.activity.seals.ChooseUploadFileActiv;
import com.example.xixin.activity.seals.MyTaskfishWebView;
import com.example.xixin.activity.xidu.ScanToXiduActivity;
import com.example.xixin.activity.xidu.XiduApplyInfoActivity;
import com.example.xixin.activity.xidu.XiduListActivity;
import com.example.xixin.activity.xidu.XiduSignetApplyInfoActivity;
import com.example.xixin.api.AppConfig;
import com.example.xixin.sealmap.SealLocAct;
import com.example.xixin.sealmap.SealLockListAct;
import com.example.xixin.server.DemoIntentService;
import com.example.xixin.stubserver.SealData;
import com.example.xixin.stubserver.SealOps;
import com.example.xixin.stubserver.SignetOps;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.HomeMenuUtil;
import com.example.xixin.uitl.PrefUtil;
import com.example.xixin.uitl.UserSession;
import com.example.xixinaccount.widgets.scanner.ScannerView;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Networked seals (scan to stamp, the stamping session), seal locks, seal checks, the task page and
 * the address book, each from the screen a user starts on.
 */
@RunWith(XixinRunner.class)
public class SignetJobsTest {
    /**
     * The phone number is used both to log in and to find this user in the stub server's state
     * when the avatar is seeded.
     */
    private static final String APPLICANT = "13800000001"; // 张三, userId 1, 综合部 of 1001

    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    @Before
    public void setUp() {
        Ui.grantPermissions();
        // The scanner picture is static, so a code left by an earlier test would otherwise be read
        // on the first `look()`; the first test relies on it being null to show that the scanner
        // keeps waiting.
        ScannerView.picture = null;
        login(APPLICANT);
    }

    @After
    public void forgetLocation() {
        // Only the seal-check test sets this property; clearing it after every test keeps the
        // location from leaking into later tests.
        System.clearProperty("xixin.location");
    }

    @Test
    public void scanningTheNetworkedSealFromTheApprovedApplicationOpensTheStampingSession() {
        // Signet 2002 with 3 uses; the session screen in the stamping test starts its count from
        // this use count.
        long applyId = approved(2002, 3);
        SealApplyActivity detail = Ui.open(new Intent(Ui.app(), SealApplyActivity.class).putExtra("applyId", String.valueOf(applyId)));
        // The detail screen loads asynchronously, so the go-to-seal row is still hidden until the
        // application arrives; clicking earlier would hit a hidden view.
        Ui.idleUntil(() -> detail.findViewById(R.id.layout_goto_seal).getVisibility() == View.VISIBLE, WAIT);
        Ui.click(detail.findViewById(R.id.tv_goto_seal));
        // One click starts two screens in order, the scanner and then the upload screen. Both
        // intents are taken here so that the next `nextStarted` returns the session screen.
        Intent scan = Ui.nextStarted(WAIT);
        assertEquals(ScanToSealActivity.class.getName(), scan.getComponent().getClassName());
        Intent upload = Ui.nextStarted(WAIT);

        ScanToSealActivity scanner = Ui.open(scan);
        look(); // nothing in front of the camera yet: it keeps looking
        ScannerView.picture = TestKit.qrPicture("330100000000102");
        look();
        // Reading a networked seal's code makes the scanner start the session screen with the same
        // applyId, finish itself, and move the server's application to STAMPING.
        Intent session = Ui.nextStarted(WAIT);
        assertEquals(NBSignetActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(String.valueOf(applyId), session.getStringExtra("applyId"));
        assertTrue(scanner.isFinishing());
        assertEquals(SealData.STAMPING, SealOps.data.applications.get(applyId).state);
        // The upload screen started under the scanner closes at once when opened for a networked
        // seal.
        assertTrue(((Activity) Ui.open(upload)).isFinishing()); // the upload under the scanner is for plain seals
    }

    @Test
    public void scanRefusesUnreadableCodesAndOtherSealsAndAPlainSealGoesOnToTheUpload() {
        // Signet 2001 also gets an extra audit-user list in `approved`, unlike 2002.
        long applyId = approved(2001, 2);
        // The scanner reads lower-case `applyid` and `sealname` extras, unlike the detail screen's
        // `applyId`; the seal name is what the first refusal message quotes.
        Intent scan = new Intent(Ui.app(), ScanToSealActivity.class).putExtra("applyid", String.valueOf(applyId))
                .putExtra("sealname", "公章");
        ScannerView.picture = TestKit.qrPicture("not a seal");
        ScanToSealActivity wrongLength = Ui.open(scan);
        look();
        // A code that is not a seal number is refused on the phone with a dialog naming the seal
        // from the `sealname` extra; its positive button closes the scanner.
        assertEquals("请扫描公章的二维码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Ui.click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(wrongLength.isFinishing());

        ScannerView.picture = TestKit.qrPicture("330100000000102"); // the contract seal, not this application's
        Ui.open(scan);
        look();
        // A well-formed code for another seal is only refused after the server answers, so the
        // test waits for the error-titled dialog; its message names the application's enterprise.
        Ui.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "操作异常".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), WAIT);
        assertEquals("请扫描杭州示例科技有限公司公章的二维码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // `scanState` is a static field of the upload screen, so it is set back to 0 before the
        // flow that ends on that screen.
        ChooseUploadFileActiv.scanState = 0;
        SealApplyActivity detail = Ui.open(new Intent(Ui.app(), SealApplyActivity.class).putExtra("applyId", String.valueOf(applyId)));
        Ui.idleUntil(() -> detail.findViewById(R.id.layout_goto_seal).getVisibility() == View.VISIBLE, WAIT);
        Ui.click(detail.findViewById(R.id.tv_goto_seal));
        // The picture is set before the scanner opens, so the first `look()` already sees this
        // seal's code.
        ScannerView.picture = TestKit.qrPicture("330100000000101");
        // Following opens the scanner; the upload intent that the same click started comes next in
        // the queue.
        ScanToSealActivity plain = Ui.follow(WAIT);
        Intent upload = Ui.nextStarted(WAIT);
        look();
        // For a plain seal the scanner just closes and starts no session screen, yet the server
        // still marks the application STAMPING.
        Ui.idleUntil(plain::isFinishing, WAIT);
        assertEquals(SealData.STAMPING, SealOps.data.applications.get(applyId).state);
        ChooseUploadFileActiv stamped = Ui.open(upload); // the screen the scan returns to
        assertFalse(stamped.isFinishing());
        TestKit.uploadStamped(stamped, detail, Ui::open);
    }

    @Test
    public void stampingSessionCountsStampsFromTheSealAndEndsOnRequest() {
        long applyId = approved(2002, 3);
        // The application is put straight into STAMPING with a start time, so the session screen
        // opens as if the scan had already happened.
        SealOps.data.applications.get(applyId).state = SealData.STAMPING;
        SealOps.data.applications.get(applyId).startDate = com.example.xixin.stubserver.State.now();
        NBSignetActivity session = Ui.open(new Intent(Ui.app(), NBSignetActivity.class).putExtra("applyId", String.valueOf(applyId)));
        TextView left = session.findViewById(R.id.tv_residueCount);
        // The remaining count starts at 3, the use count passed to `approved`.
        Ui.idleUntil(() -> "3".equals(left.getText().toString()), WAIT);
        String seen = Ui.texts(session.getWindow().getDecorView());
        assertTrue(seen, seen.contains("杭州示例科技有限公司合同专用章") && seen.contains("采购合同") && seen.contains("86%"));

        int residue;
        // The press is applied under the server state lock so that it does not interleave with
        // requests the stub server is handling. It returns the new remaining count, 3 - 1 = 2
        // here.
        synchronized (StubServer.get().state) {
            residue = SignetOps.sealPressed(applyId);
        }
        // The count reaches the screen only by push: a message with code 119 and the remaining
        // count is handed to `DemoIntentService` as the push SDK would deliver it, and the screen
        // must then show 2.
        DemoIntentService push = Robolectric.buildService(DemoIntentService.class).create().get();
        push.onReceiveMessageData(Ui.app(), new GTTransmitMessage("app", "t1", "m1", Ui.app().getPackageName(), "cid",
                ("{\"code\":\"119\",\"residueCount\":" + residue + "}").getBytes()));
        Ui.idle();
        assertEquals("2", left.getText().toString());
        String before = ((TextView) session.findViewById(R.id.tv_residueTimer)).getText().toString();
        // Moving the clock on 3 seconds must change the timer text, which shows that the timer
        // ticks on its own.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(before.equals(((TextView) session.findViewById(R.id.tv_residueTimer)).getText().toString()));

        // Ending goes through a confirmation dialog; only its positive button ends the session on
        // the server and closes the screen.
        Ui.click(session.findViewById(R.id.btn_more));
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        Ui.idleUntil(session::isFinishing, WAIT);
        assertEquals(SealData.ENDED, SealOps.data.applications.get(applyId).state);
    }

    @Test
    public void sealIsLockedAndUnlockedFromTheHomeSealList() {
        // The `fromHome` helper puts this menu item on the home grid, taps it and returns the
        // seal-lock list it opens.
        SealLockListAct seals = (SealLockListAct) fromHome("3", R.mipmap.home_loc);
        ListView list = seals.findViewById(R.id.list);
        Ui.idleUntil(() -> list.getAdapter().getCount() == 2, WAIT);
        list.performItemClick(null, 0, 0);
        Intent lockIntent = Ui.nextStarted(WAIT);
        SealLocAct lock = Ui.open(lockIntent);
        Ui.type(lock.findViewById(R.id.et_pwd), "wrong1");
        Ui.click(lock.findViewById(R.id.tv_loc));
        // A wrong password is refused without any request and without closing the screen.
        assertFalse(lock.isFinishing()); // the password is checked on the phone: nothing is asked
        Ui.type(lock.findViewById(R.id.et_pwd), "abc123");
        Ui.click(lock.findViewById(R.id.tv_loc));
        // The right password brings up a confirmation dialog, and the seal is locked only after it
        // is confirmed.
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        Ui.idleUntil(lock::isFinishing, WAIT);
        assertTrue(SealOps.data.signet(2001).locked);
        assertEquals("3", shadowOf(lock).getResultIntent().getStringExtra("sealtype"));

        // Robolectric does not pass results back by itself, so the lock screen's result is fed to
        // the list by hand, with RESULT_CANCELED as the code. The list refreshes anyway and then
        // shows the seal as locked.
        shadowOf(seals).receiveResult(lockIntent, Activity.RESULT_CANCELED, shadowOf(lock).getResultIntent());
        Ui.idleUntil(() -> list.getAdapter().getItem(0).toString().contains("已锁定"), WAIT);
        list.performItemClick(null, 0, 0);
        // Unlocking takes only the password; unlike locking, the screen closes without a
        // confirmation dialog.
        SealLocAct unlock = Ui.follow(WAIT);
        Ui.type(unlock.findViewById(R.id.et_pwd), "abc123");
        Ui.click(unlock.findViewById(R.id.tv_loc));
        Ui.idleUntil(unlock::isFinishing, WAIT);
        assertFalse(SealOps.data.signet(2001).locked);
    }

    @Test
    public void sealCheckRecordShowsTheUseAndSearchesFindTheEnterpriseAndTheApplication() {
        System.setProperty("xixin.location", "30.28,120.16");
        XiduListActivity checks = (XiduListActivity) fromHome("2", R.mipmap.home_xidu);
        ListView list = checks.findViewById(R.id.list);
        Ui.idleUntil(() -> list.getAdapter().getCount() == 2, WAIT);
        // Position 1 is record 7001, because the list shows the newest record first.
        list.performItemClick(null, 1, 1); // 7001, done (newest first)
        XiduApplyInfoActivity record = Ui.follow(WAIT);
        Ui.idleUntil(() -> Ui.texts(record.getWindow().getDecorView()).contains("年度采购合同"), WAIT);
        String seen = Ui.texts(record.getWindow().getDecorView());
        assertTrue(seen, seen.contains("3301000000102") && seen.contains("李四") && seen.contains("2份")
                && seen.contains("(2024)浙杭证字第0001号") && seen.contains("杭州市西湖区文三路100号"));
        Ui.click(record.findViewById(R.id.tv_notarization_down));
        // The certificate is saved under the app's files directory in `pdf/`, named from the
        // record's title, and the toast reports that path. A non-zero length shows that bytes were
        // actually written.
        java.io.File certificate = new java.io.File(Ui.app().getFilesDir(), "pdf/年度采购合同公证书_公证信息.pdf");
        Ui.idleUntil(() -> ShadowToast.showedToast("已下载到" + certificate.getPath()), WAIT);
        assertTrue(certificate.length() > 0);

        // An 8-digit card number is accepted, and the search opens the enterprise screen with the
        // enterprise name as an extra; its second row is the credit-code line.
        Ui.type(record.findViewById(R.id.edit_xidu), "33010012"); // a seal's card number
        Ui.click(record.findViewById(R.id.iv_search));
        SearchInfoActivity ent = Ui.follow(WAIT);
        assertEquals("杭州示例科技有限公司", ent.getIntent().getStringExtra("entname"));
        ListView rows = ent.findViewById(R.id.list);
        Ui.idleUntil(() -> rows.getAdapter().getCount() == 2, WAIT);
        assertEquals("统一社会信用代码：91330100MA2AAAAA01", rows.getAdapter().getItem(1));

        // Scanning an application code from the record opens the scanner and then the use-details
        // screen; the scanner finishes, and the last row of the details carries the refusal
        // reason.
        Ui.click(record.findViewById(R.id.btn_scan));
        ScannerView.picture = TestKit.qrPicture("330100202401060002");
        ScanToXiduActivity scan = Ui.follow(WAIT);
        XiduSignetApplyInfoActivity use = Ui.follow(WAIT);
        assertTrue(scan.isFinishing());
        ListView useRows = use.findViewById(R.id.list);
        Ui.idleUntil(() -> useRows.getAdapter().getCount() > 1, WAIT);
        assertTrue(useRows.getAdapter().getItem(useRows.getAdapter().getCount() - 1).toString().contains("盖章后文件与盖章前文件不一致"));

        // A 5-digit entry is refused on the phone with a toast giving the accepted formats.
        Ui.type(record.findViewById(R.id.edit_xidu), "12345");
        Ui.click(record.findViewById(R.id.iv_search));
        assertEquals("请输入正确的玺号，18位或19位申请编号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCheckShowsOnlyTheReasonAndOtherEnterprisesChecksStayHidden() {
        // Record 7002 is refused, so only the reason row shows and the search row is hidden.
        XiduApplyInfoActivity refused = Ui.open(new Intent(Ui.app(), XiduApplyInfoActivity.class).putExtra("appid", "7002"));
        Ui.idleUntil(() -> refused.findViewById(R.id.layout_refuse_reason).getVisibility() == View.VISIBLE, WAIT);
        assertEquals("盖章后文件与盖章前文件不一致", ((TextView) refused.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals(View.GONE, refused.findViewById(R.id.layout_search).getVisibility());

        // Another user with no enterprise asking for 7001 gets a not-found toast and the empty
        // view, so records stay scoped to the enterprise.
        login("13900000003"); // 王五, in no enterprise
        XiduApplyInfoActivity unknown = Ui.open(new Intent(Ui.app(), XiduApplyInfoActivity.class).putExtra("appid", "7001"));
        Ui.idleUntil(() -> ShadowToast.showedToast("核验记录不存在"), WAIT);
        assertTrue(Ui.texts(unknown.getWindow().getDecorView()).contains("没有数据"));
    }

    @Test
    public void taskPageLoadsFromTheServerAndItsBridgeOpensScreens() throws Exception {
        MainActivity home = Ui.open(new Intent(Ui.app(), MainActivity.class));
        Ui.click(home.findViewById(R.id.tv_my_tasks));
        MyTaskfishWebView page = Ui.follow(WAIT);
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // The task page loads the demo page URL from `AppConfig` when it opens.
        assertEquals(AppConfig.qrCodeDemoPageUrl, shadow.getLastLoadedUrl());
        // The page is fetched from its URL and read whole (the `\A` delimiter matches only at
        // input start), to check that it defines `taskFinished` and calls the bridge's scan
        // method.
        try (Scanner in = new Scanner(new URL(AppConfig.qrCodeDemoPageUrl).openStream(), "UTF-8")) {
            String html = in.useDelimiter("\\A").next();
            assertTrue(html.contains("function taskFinished") && html.contains("JSInterface.openScanQRcode()"));
        }
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand.
        // The client answers by loading a `javascript:` URL that calls `taskFinished` with 'null'
        // and the session token.
        shadow.getWebViewClient().onPageFinished(web, AppConfig.qrCodeDemoPageUrl);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:taskFinished('null','" + UserSession.getInstance(Ui.app()).getToken()));

        // The page's script reaches the app through the object registered under `JSInterface`; the
        // `call` helper invokes it by name, as the script would.
        Object bridge = shadow.getJavascriptInterface("JSInterface");
        call(bridge, "openEntInfo", "91330100MA2AAAAA01");
        SearchInfoActivity ent = Ui.follow(WAIT);
        ListView rows = ent.findViewById(R.id.list);
        Ui.idleUntil(() -> rows.getAdapter().getCount() == 2 && rows.getAdapter().getItem(0).toString().contains("杭州示例科技有限公司"), WAIT);
        // Asking the bridge to scan starts the zxing capture screen and closes the task page.
        call(bridge, "openScanQRcode");
        assertEquals("karics.library.zxing.android.CaptureActivity", Ui.nextStarted(WAIT).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void addressBookShowsDepartmentsPeopleAndAPersonsPicture() {
        // An 8x8 PNG is stored as upload `avatar/1` and made the applicant's head picture, under
        // the server lock like other seeding.
        synchronized (StubServer.get().state) {
            SealData.Upload up = new SealData.Upload();
            up.path = "avatar/1";
            up.fileName = "zhangsan.png";
            up.bytes = pngBytes();
            SealOps.data.uploads.put(up.path, up);
            StubServer.get().state.user(APPLICANT).headPath = up.path;
        }
        OrganizActiv book = (OrganizActiv) fromHome("10", R.mipmap.home_txl);
        ListView rows = book.findViewById(R.id.listview);
        // The top level lists two rows; tapping the first opens 综合部, which holds one row, a person
        // bean rather than a department.
        Ui.idleUntil(() -> rows.getAdapter().getCount() == 2, WAIT);
        rows.performItemClick(null, 0, 0); // 综合部
        Ui.idleUntil(() -> rows.getAdapter().getCount() == 1 && rows.getAdapter().getItem(0) instanceof com.example.xixin.baen.QueryEmpListBean.DataBean, WAIT);
        rows.performItemClick(null, 0, 0); // 张三
        PersonalInfoActivity person = Ui.follow(WAIT);
        String seen = Ui.texts(person.getWindow().getDecorView());
        assertTrue(seen, seen.contains("张三") && seen.contains(APPLICANT));

        Ui.click(person.findViewById(R.id.img_head));
        ImageShower picture = Ui.follow(WAIT);
        // The picture URL is the image base URL plus the upload path, with the token as a query
        // parameter.
        assertTrue(picture.imageUrl.startsWith(AppConfig.imageBaseUrl + "avatar/1?token="));
        // The loading indicator goes away once the image is decoded; a width of 8 shows that the
        // seeded PNG is the image on screen.
        Ui.idleUntil(() -> picture.findViewById(R.id.loading).getVisibility() == View.GONE, WAIT);
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) picture.findViewById(R.id.img_big)).getDrawable();
        assertEquals(8, ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getWidth());
        long now = SystemClock.uptimeMillis();
        // A single touch-down anywhere closes the picture screen.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(picture.isFinishing());
    }

    // ---- helpers ----

    /** Logs the phone in on this device (a saved login with a token the server issued). */
    private static void login(String phone) {
        // The saved login and the stored device id are given the same device id; the enterprise id
        // is 1001.
        TestKit.savedLogin(phone, "abc123", "860000000000001", "entId", "1001");
        PrefUtil.setDeviceId(Ui.app(), "860000000000001");
    }

    /** An application of 张三's, approved for stamping with the seal. */
    private static long approved(int signetId, int useCount) {
        // The application is built and changed under the server state lock, so the server never
        // serves it half set up.
        synchronized (StubServer.get().state) {
            SealData.Application a = TestKit.application(signetId, useCount);
            a.apiFlag = "new";
            // Only signet 2001 gets an extra audit-user list, holding user id "2".
            if (signetId == 2001) {
                a.auditUsers.add(new java.util.ArrayList<>(java.util.Arrays.asList("2")));
            }
            a.state = SealData.APPROVED;
            return a.applyId;
        }
    }

    /** Taps the home menu's item (put on the menu first) and returns the screen it opens. */
    private static Activity fromHome(String id, int icon) {
        // The menu is set up and the item added before the home screen opens, so the grid is built
        // with that item on it.
        HomeMenuUtil.init(Ui.app());
        HomeMenuUtil.addMenuItem(id, "", icon);
        MainActivity home = Ui.open(new Intent(Ui.app(), MainActivity.class));
        GridView menu = home.findViewById(R.id.gv_menu);
        // The click goes to position 0, so the item added here has to be the grid's first entry.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        return Ui.follow(WAIT);
    }

    /** What the page's script does: calls the app's bridge. */
    private static void call(Object bridge, String name, String... args) throws Exception {
        // Every parameter type is String, so only bridge methods that take exactly that many
        // Strings are found; `getMethod` throws for any other signature.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Bridge methods may post work, such as starting a screen, to the main looper; idling runs
        // it before the caller looks for the started intent.
        Ui.idle();
    }

    /** The user holds the camera on the code a moment. */
    private static void look() {
        // The scanner samples its picture on the main looper, so a second of looper time gives it
        // a chance to read whatever the picture holds.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static byte[] pngBytes() {
        // An 8x8 ARGB bitmap encoded as PNG; its width of 8 is what the address-book test checks
        // after decoding.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
