package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.api.AppConfig;
import com.example.xixin.stubserver.PackageData;
import com.example.xixin.stubserver.StubServer;
import com.example.xixincontract.activity.ChoicePayActivity;
import com.example.xixincontract.activity.ContractNewHomeActivity;
import com.example.xixincontract.activity.ContractPayActivity;
import com.example.xixincontract.activity.ContractPayAgreementActivity;
import com.example.xixincontract.activity.PaySetMealActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Signing packages: my packages, choosing one, paying for it. */
@RunWith(XixinRunner.class)
public class PackagePayTest {
    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();
    /**
     * Tracks the activities opened or followed in a test, so closeScreens can close them all
     * afterwards.
     */
    private final TestKit.Screens screens = new TestKit.Screens();

    @Before
    public void notPaid() {
        PayTask.paidForTests = false;
    }

    @After
    public void closeScreens() {
        PayTask.paidForTests = false;
        screens.close();   // PaySetMeal leaves EventBus
    }

    @Test
    public void contractHomeOpensMyPackagesWithPersonalAndEnterpriseQuotas() {
        // User 1 has paid E-C-100 for enterprise 1001 only, so the enterprise list shows a quota
        // and the personal list shows none.
        SignKit.paidPackage("1", "1001", "E-C-100");
        ContractTestKit.login("13800000001");
        ContractNewHomeActivity home = screens.open(new Intent(Ui.app(), ContractNewHomeActivity.class));
        Ui.click(home.findViewById(R.id.tv_meal));
        PaySetMealActivity meal = screens.follow(WAIT);

        assertEquals("杭州示例科技有限公司套餐", text(meal, R.id.tv_title_ent_taocan));
        assertEquals("您尚未购买次数套餐\n您尚未购买包时套餐\n", rows(meal, R.id.recyclerView, 2));
        assertEquals("企业100次签署套餐：\n100\n您尚未购买企业包时套餐\n", rows(meal, R.id.recyclerView_company, 2));

        Ui.click(meal.findViewById(R.id.btn_chongzhi_company));
        Intent choose = Ui.nextStarted(WAIT);
        assertEquals(ChoicePayActivity.class.getName(), choose.getComponent().getClassName());
        // "2" is the enterprise owner type, the same value paidPackage stores when an entId is
        // given; the personal button passes "1".
        assertEquals("2", choose.getStringExtra("signetOwnerType"));
        assertEquals("1001", choose.getStringExtra("entId"));
        Ui.click(meal.findViewById(R.id.btn_chongzhi_personal));
        assertEquals("1", Ui.nextStarted(WAIT).getStringExtra("signetOwnerType"));
    }

    @Test
    public void choosingPackageNeedsPickThenHandsItToPayAndAgreementComesFromThisMachine() throws Exception {
        ContractTestKit.login("13800000001");
        ChoicePayActivity choose = screens.open(new Intent(Ui.app(), ChoicePayActivity.class).putExtra("signetOwnerType", "1"));
        RecyclerView list = choose.getReplaceView().findViewById(R.id.recyclerView);
        ContractTestKit.awaitRows(list, 3);
        assertTrue(Ui.texts(list).startsWith("个人10次签署套餐\n优惠\n¥：10.0\n签署10次，一年内有效\n*限于购买日起365天内使用\n"));

        // Nothing is picked yet, so the next button only shows a toast and starts no screen.
        Ui.click(choose.findViewById(R.id.tv_next));
        assertEquals("请选择充值套餐", ShadowToast.getTextOfLatestToast());
        Ui.click(ContractTestKit.row(list, 1));
        Ui.click(choose.findViewById(R.id.tv_next));
        Intent pay = Ui.nextStarted(WAIT);
        assertEquals(ContractPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P-T-1Y", pay.getStringExtra("paymentPackageCode"));
        assertEquals(200.0, pay.getDoubleExtra("paymentAmount", -1), 0);
        assertEquals("个人包年套餐", pay.getStringExtra("packageName"));

        Ui.click(choose.findViewById(R.id.tv_deal));
        ContractPayAgreementActivity agreement = screens.follow(WAIT);
        assertEquals("付费用户协议", text(agreement, R.id.tv_headmiddle));
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(AppConfig.serverUrl + "xixincontract/index.html", url);
        // The agreement page is served by the local stub server, so the test fetches it for real
        // and checks its title.
        assertTrue(url.startsWith("http://127.0.0.1:"));
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>付费用户协议</title>"));
        }
    }

    @Test
    public void paidAlipayClosesBothScreensAndMyPackagesShowsTheNewQuota() {
        ContractTestKit.login("13800000001");
        PaySetMealActivity meal = screens.open(new Intent(Ui.app(), PaySetMealActivity.class));
        // Waits until My packages has loaded its two personal rows, so the button tapped next
        // belongs to a finished screen.
        rows(meal, R.id.recyclerView, 2);
        Ui.click(meal.findViewById(R.id.btn_chongzhi_personal));
        ChoicePayActivity choose = screens.follow(WAIT);
        Ui.click(ContractTestKit.row(choose.getReplaceView().findViewById(R.id.recyclerView), 0));
        Ui.click(choose.findViewById(R.id.tv_next));
        ContractPayActivity pay = screens.follow(WAIT);
        assertEquals("付款金额¥10.0，确认支付", text(pay, R.id.tv_next));

        PayTask.paidForTests = true;   // the user pays at Alipay's cashier
        Ui.click(pay.findViewById(R.id.layout_alipay));
        Ui.click(pay.findViewById(R.id.tv_next));
        Ui.idleUntil(pay::isFinishing, WAIT);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isFinishing());
        // After a payment the list reloads; the new row reads 10 signings and then an expiry in
        // parentheses, which is why only the start and the end of the text are matched.
        Ui.idleUntil(() -> rows(meal, R.id.recyclerView, 2).startsWith("个人10次签署套餐：\n10\n（"), WAIT);
        assertTrue(rows(meal, R.id.recyclerView, 2).endsWith("到期）\n您尚未购买包时套餐\n"));
    }

    @Test
    public void unpaidAlipayLeavesThePayScreenAndTheRecordUnpaid() {
        ContractTestKit.login("13900000003");
        // Opens the pay screen directly with the extras the chooser would pass, skipping the list.
        ContractPayActivity pay = screens.open(payIntent("P-T-1Y", 200.0, "个人包年套餐"));
        Ui.click(pay.findViewById(R.id.tv_next));          // Alipay not ticked: nothing is ordered
        Ui.click(pay.findViewById(R.id.btn_select_pay));
        Ui.click(pay.findViewById(R.id.tv_next));
        TestKit.waitForToast("订单提交成功，请支付");
        PackageData.Record record;
        synchronized (StubServer.get().state) {
            // Exactly one order exists, which shows that the first tap, made without Alipay
            // ticked, ordered nothing.
            assertEquals(1, packages().orders.size());
            record = packages().records.get(packages().records.size() - 1);
        }
        settle();                                          // Alipay answered: cancelled
        assertFalse(pay.isFinishing());
        // "0" marks the record as unpaid; paidPackage sets "1" for a paid one.
        assertEquals("0", record.thridCheckStatus);
    }

    @Test
    public void amountZeroSkipsAlipayAndCountsAtOnce() {
        ContractTestKit.login("13900000003");
        ContractPayActivity pay = screens.open(payIntent("P-FREE-3", 0.0, "个人体验套餐"));
        // The amount is 0.0, so the app completes the order without Alipay and the quota counts at
        // once.
        Ui.click(pay.findViewById(R.id.layout_alipay));
        Ui.click(pay.findViewById(R.id.tv_next));
        Ui.idleUntil(pay::isFinishing, WAIT);
        assertEquals("订单支付完成", ShadowToast.getTextOfLatestToast());
        // left sums the signings remaining across the live personal records of user 3.
        assertEquals(3, SignKit.left("1", "3"));
    }

    // ---- helpers ----

    /** Runs the main looper for half a second of real time (an answer from a worker thread). */
    private static void settle() {
        // Measured in real time, because the answer comes from another thread; each pass polls the
        // main looper for up to 50 ms and then runs what was posted to it.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ((org.robolectric.shadows.ShadowPausedLooper) shadowOf(android.os.Looper.getMainLooper())).poll(50);
            Ui.idle();
        }
    }

    /**
     * Builds a personal ("1") pay intent with the same extra names the chooser was shown to send.
     */
    private static Intent payIntent(String code, double amount, String name) {
        return new Intent(Ui.app(), ContractPayActivity.class).putExtra("signetOwnerType", "1")
                .putExtra("paymentPackageCode", code).putExtra("paymentAmount", amount).putExtra("packageName", name);
    }

    private static PackageData packages() {
        return PackageData.of(StubServer.get());
    }

    private static String text(Activity a, int id) {
        Ui.idleUntil(() -> a.findViewById(id) != null, WAIT); // behind the loading view until the reply
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of a package list of My packages once it has n rows (read behind the loading view). */
    private static String rows(PaySetMealActivity meal, int listId, int n) {
        RecyclerView list = meal.getReplaceView().findViewById(listId);
        // Blocks until the list has n rows, so the texts read below are never those of a
        // half-loaded list.
        ContractTestKit.awaitRows(list, n);
        return Ui.texts(list);
    }
}
