/*
 * Checks company pay end to end against the stub server: scanning an order from the home menu and
 * paying it, the pay code, the wallet and its pay password, a refused payment, and an account
 * without any enterprise. The static company list and scanner picture are reset around each test,
 * and screens tracks opened activities so they are closed afterwards. Logins go through
 * TestKit.login with the password read from server state and a device id built from the phone.
 * Each test ends by checking the server's orders, accounts and pay users under the state lock.
 */
package com.example.xixin.pay;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.MainActivity;
import com.example.xixin.activity.xixinpay.OrderInfoActivity;
import com.example.xixin.activity.xixinpay.PayEcodeActivity;
import com.example.xixin.activity.xixinpay.PayMyAccountActivity;
import com.example.xixin.activity.xixinpay.PaySettingActivity;
import com.example.xixin.activity.xixinpay.PaySuccessActivity;
import com.example.xixin.activity.xixinpay.XixinPayPayActivity;
import com.example.xixin.activity.xixinpay.XixinPayScanActivity;
import com.example.xixin.stubserver.PayData;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.HomeMenuUtil;
import com.example.xixinaccount.widgets.scanner.ScannerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Company pay: scan to pay, the pay code, the wallet and its pay settings. */
@RunWith(XixinRunner.class)
public class PayTest {
    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();
    /**
     * Opened activities are tracked here so closeScreens can close all of them after each test.
     */
    private final TestKit.Screens screens = new TestKit.Screens();

    @Before
    public void forgetCompanies() {
        // payCompanies is static and would otherwise carry one test's accounts into the next.
        BaseApplication.payCompanies.clear();
    }

    @After
    public void closeScreens() {
        ScannerView.picture = null;
        screens.close();   // the pay code leaves EventBus
    }

    @Test
    public void homePayItemScansAnOrderAndPaysItWithThePayPassword() {
        login("13800000001");
        HomeMenuUtil.init(Ui.app());
        // Item "20" is added to the menu after init, and the click below taps it at position 0.
        HomeMenuUtil.addMenuItem("20", "", R.mipmap.billing);
        MainActivity home = screens.open(new Intent(Ui.app(), MainActivity.class));
        ((GridView) home.findViewById(R.id.gv_menu)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);     // 扫一扫付款
        // The QR picture is set before the scan screen is followed, so the scanner finds it when
        // it reads.
        ScannerView.picture = TestKit.qrPicture("{\"orderId\":\"PO100001\",\"clientid\":\"cid-pos-7\",\"systemCode\":\"POS\"}");
        XixinPayScanActivity scan = screens.follow(WAIT);
        // Opening scan filled the static list with this account's two company accounts.
        assertEquals(2, BaseApplication.payCompanies.size());

        OrderInfoActivity info = screens.follow(WAIT);
        assertTrue(scan.isFinishing());
        Ui.idleUntil(() -> "￥128.50".equals(text(info, R.id.tv_amount)), WAIT);
        assertEquals("示例文具店\n办公用品\n待支付\n", texts(info, R.id.tv_seller, R.id.tv_goods, R.id.tv_status));
        Ui.click(info.findViewById(R.id.btn_pay));
        XixinPayPayActivity pay = screens.follow(WAIT);
        assertEquals("对公账户-杭州示例科技有限公司\n账号：***********5678\n",
                texts(pay, R.id.tv_company_name, R.id.tv_account));
        // Typing all six digits moves straight to the success screen with no submit tap.
        Ui.type(pay.findViewById(R.id.edittext_psd), "123456");

        PaySuccessActivity done = screens.follow(WAIT);
        assertEquals("￥128.50", text(done, R.id.tv_amount));
        assertTrue(pay.isFinishing() && info.isFinishing());
        synchronized (StubServer.get().state) {
            PayData.Order o = pay().orders.get("PO100001");
            // Status "1" marks the order as paid, against "0" for the refused order at 514. The
            // payer, company account and the device and system codes from the QR are all recorded.
            assertEquals("1 13800000001 330100000000101 cid-pos-7 POS",
                    o.payStatus + " " + o.payerPhone + " " + o.signatureNo + " " + o.equipmentCode + " " + o.systemCode);
            // 5000.00 minus the 128.50 order leaves 4871.50. The wallet test shows the same
            // 5000.00 before any payment.
            assertEquals(new BigDecimal("4871.50"), pay().accounts.get("330100000000101").balance);
        }
    }

    @Test
    public void payCodeShowsTheCompanyAccount() throws Exception {
        login("13800000001");
        TestKit.loadCompanies();
        PayEcodeActivity code = screens.open(new Intent(Ui.app(), PayEcodeActivity.class));
        assertEquals("330100000000101\n对公账户-杭州示例科技有限公司\n账号：***********5678\n",
                texts(code, R.id.tv_xixin_num, R.id.tv_company_name, R.id.tv_account));
        // The QR is read back from the bitmap shown in the image view.
        String shown = decode(((BitmapDrawable) ((ImageView) code.findViewById(R.id.ECoder_image)).getDrawable()).getBitmap());
        assertEquals("{\"userId\":\"13800000001\",\"signatureNo\":\"330100000000101\",\"accountId\":\"1\",\"type\":\"REIMBURSEMENTGT\"}", shown);
    }

    @Test
    public void walletShowsThePayerAndTheCardAndItsSettingsChangeThePayPassword() {
        login("13800000001");
        PayMyAccountActivity wallet = screens.open(new Intent(Ui.app(), PayMyAccountActivity.class));
        // Balance and name are waited for together so the assertions below see a fully filled
        // screen.
        Ui.idleUntil(() -> "5000.00元".equals(text(wallet, R.id.tv_balance)) && !text(wallet, R.id.tv_name).isEmpty(), WAIT);
        assertEquals("张三\n13800000001\n2000.00元\n杭州示例科技有限公司\n330100000000101\n6222********678\n中国工商银行杭州分行\n",
                texts(wallet, R.id.tv_name, R.id.tv_phone, R.id.tv_limit, R.id.tv_account_name, R.id.tv_xihao, R.id.tv_cardno, R.id.tv_bank));
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_no_card).getVisibility());

        Ui.click(wallet.findViewById(R.id.img_right));
        PaySettingActivity settings = screens.follow(WAIT);
        // The screen first shows that a pay password is already set, and the new one replaces it.
        Ui.idleUntil(() -> "已设置支付密码".equals(text(settings, R.id.tv_pwd_state)), WAIT);
        Ui.type(settings.findViewById(R.id.et_pwd), "654321");
        Ui.type(settings.findViewById(R.id.et_pwd_again), "654321");
        Ui.click(settings.findViewById(R.id.btn_save));
        Ui.idleUntil(settings::isFinishing, WAIT);
        synchronized (StubServer.get().state) {
            assertEquals("654321", pay().payUsers.get("13800000001").payPwd);
        }
    }

    @Test
    public void tooSmallABalanceIsRefusedAndTheOrderStaysUnpaid() {
        login("13800000001");
        TestKit.loadCompanies();
        // Opened directly with the amount and order id extras, skipping the scan.
        XixinPayPayActivity pay = screens.open(new Intent(Ui.app(), XixinPayPayActivity.class)
                .putExtra("total_amount", "300.00").putExtra("order_id", "PO100002"));
        Ui.click(pay.findViewById(R.id.tv_company_name));             // the account list
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                shadowOf(Ui.app()).getLatestPopupWindow().getContentView().findViewById(R.id.company_list);
        // The popup's list is measured and laid out by hand so getChildAt can find its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The second account has 50.00, which is below the 300.00 order, so the payment is
        // refused.
        list.getChildAt(1).performClick();                               // 宁波…, 50.00 left
        assertEquals("对公账户-宁波示例贸易有限公司", text(pay, R.id.tv_company_name));
        Ui.type(pay.findViewById(R.id.edittext_psd), "123456");
        TestKit.waitForToast("对公账户余额不足");
        // After the refusal the password field is cleared so the payer can try again.
        assertEquals("", text(pay, R.id.edittext_psd));
        assertTrue(!pay.isFinishing());
        synchronized (StubServer.get().state) {
            assertEquals("0", pay().orders.get("PO100002").payStatus);
            // The refused order stays unpaid and the account keeps its 50.00.
            assertEquals(new BigDecimal("50.00"), pay().accounts.get("330200000000202").balance);
        }
    }

    @Test
    public void withoutAnEnterpriseTheWalletShowsNoCardAndThePayCodeNoAccount() {
        login("13900000003");
        PayMyAccountActivity wallet = screens.open(new Intent(Ui.app(), PayMyAccountActivity.class));
        Ui.idleUntil(() -> wallet.findViewById(R.id.tv_no_card).getVisibility() == View.VISIBLE, WAIT);
        assertEquals(View.GONE, wallet.findViewById(R.id.layout_card_info).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_balance).getVisibility());

        TestKit.loadCompanies();
        // This account has no company accounts, so the list stays empty and the pay code shows the
        // toast and no image.
        assertEquals(0, BaseApplication.payCompanies.size());
        PayEcodeActivity code = screens.open(new Intent(Ui.app(), PayEcodeActivity.class));
        assertEquals("当前账户未绑定对公账号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ImageView) code.findViewById(R.id.ECoder_image)).getDrawable());
    }

    // ---- helpers ----

    /** Logs in through the server's login call on the phone's authorized device, as the login screen does. */
    private static void login(String phone) {
        String password;
        synchronized (StubServer.get().state) {
            // The password is read from server state under its lock.
            password = StubServer.get().state.user(phone).password;
        }
        // The device id is the prefix plus the phone's last digit. "13800000001" gives
        // "860000000000001", the device used for that phone elsewhere.
        String imei = "86000000000000" + phone.charAt(phone.length() - 1);
        TestKit.login(phone, password, imei);
    }

    private static PayData pay() {
        return PayData.of(StubServer.get());
    }

    private static String decode(Bitmap b) throws Exception {
        // The pixels are copied row by row into one int array, then passed to ZXing through a
        // luminance source and a hybrid binarizer. decode throws if no code is found.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each view's text is followed by a newline, so two ids give "a\nb\n", which is the form the
     * expected strings use.
     */
    private static String texts(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(text(a, id)).append('\n');
        }
        return sb.toString();
    }
}
