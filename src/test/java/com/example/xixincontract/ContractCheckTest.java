/*
 * Tests the contract QR card and what it leads to: the check record, the search on that screen and
 * the printed label. qrCard opens the card dialog from a contract's detail screen; tests then
 * click its QR image, print and Bluetooth entries and follow the intents started. The search test
 * checks how an entered number is routed: a short one is rejected, a seal's card number opens its
 * enterprise, an 18-digit number opens the seal application. GpPrintService's static PORTS and
 * PRINTED lists record printer connections and printed labels, and printCard turns Bluetooth on
 * and grants the connect permission before logging in.
 */
package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.sealsignbao.config.PathConstants;
import com.example.xixin.R;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.print.BluetoothDeviceListActiviy;
import com.example.xixincontract.activity.ContractSignDetailActivity;
import com.example.xixincontract.activity.ContractXiduApplyInfoActivity;
import com.gprinter.service.GpPrintService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** The contract's QR code: its check record and search, its label print. */
@RunWith(XixinRunner.class)
public class ContractCheckTest {

    @Rule
    public final ContractTestKit.Fresh fresh = new ContractTestKit.Fresh();

    @Before
    public void forgetPrinters() {
        // Both lists are static and outlive test instances in the same JVM, so each test starts
        // with no printers and no labels.
        GpPrintService.PORTS.clear();
        GpPrintService.PRINTED.clear();
    }

    /** The detail's QR card. */
    private static View qrCard(ContractSignDetailActivity detail) {
        Ui.click(detail.findViewById(R.id.ic_qrcode));
        // The root view of the dialog's QR image is the whole card, so later lookups on it reach
        // the print and Bluetooth entries.
        return ShadowDialog.getLatestDialog().findViewById(R.id.ECoder_image).getRootView();
    }

    @Test
    public void qrCodeOpensTheCheckRecordWithItsSealsAndFiles() {
        ContractTestKit.login("13800000001");
        View card = qrCard(SignKit.openDetail("5003"));
        Ui.click(card.findViewById(R.id.ECoder_image));
        Intent check = Ui.nextStarted(WAIT);
        // The card passes the contract id as appid to the check record.
        assertEquals("5003", check.getStringExtra("appid"));
        ContractXiduApplyInfoActivity record = Ui.open(check);
        // Waits for the title first, then calls ContractTestKit.frame before reading the full
        // text, so the seal and applicant sections are compared as one string.
        Ui.idleUntil(() -> SignKit.texts(record).contains("劳动合同-王五"), WAIT);
        ContractTestKit.frame();
        String shown = SignKit.texts(record);
        assertTrue(shown, shown.contains("劳动合同-王五\n人事合同 / 劳动合同\n签章信息\n杭州示例科技有限公司\n2024-03-04 15:00\n张三\n企业签章\n个人\n"));
        assertTrue(shown, shown.contains("申请人\n张三\n杭州示例科技有限公司\n13800000001\n公证信息\n已出证\n杭州市西湖公证处"));

        Ui.click(record.findViewById(R.id.tv_notarization_down));
        // The notarization file is saved under the app's files dir in pdf, named after the
        // contract title.
        Ui.idleUntil(() -> new File(new File(Ui.app().getFilesDir(), "pdf"), "劳动合同-王五_公证信息.pdf").exists(), WAIT);
        Ui.click(record.findViewById(R.id.tv_down));
        // The contract file goes to PathConstants' root plus thirdDirName instead, with a
        // _contract suffix.
        Ui.idleUntil(() -> new File(PathConstants.rootPath + PathConstants.thirdDirName, "劳动合同-王五_contract.pdf").exists(), WAIT);
    }

    @Test
    public void revokedContractShowsWhyAndTheSearchTakesOnlyKnownNumbers() {
        ContractTestKit.login("13800000001");
        // The prefixed id HT5004 opens a revoked contract, whose refusal reason layout becomes
        // visible once it loads.
        ContractXiduApplyInfoActivity record = Ui.open(new Intent(Ui.app(), ContractXiduApplyInfoActivity.class)
                .putExtra("appid", "HT5004"));
        Ui.idleUntil(() -> record.findViewById(R.id.layout_refuse_reason).getVisibility() == View.VISIBLE, WAIT);
        assertTrue(SignKit.texts(record).contains("发起人已撤销合同"));

        ContractXiduApplyInfoActivity search = Ui.open(new Intent(Ui.app(), ContractXiduApplyInfoActivity.class)
                .putExtra("appid", "5003"));
        EditText code = search.findViewById(R.id.edit_xidu);
        Ui.type(code, "12345");
        Ui.click(search.findViewById(R.id.iv_search));
        // Five digits are rejected with a toast and the field is cleared.
        assertEquals("请输入正确的玺号，18位或19位申请编号", ShadowToast.getTextOfLatestToast());
        assertEquals("", code.getText().toString());
        // The search is typed again in the same field because the bad entry was cleared.
        Ui.type(code, "33010012"); // a seal's card number: its enterprise opens (the search history keeps it)
        Ui.click(search.findViewById(R.id.iv_search));
        // The enterprise screen receives the enterprise name as entname.
        assertEquals("杭州示例科技有限公司", Ui.nextStarted(WAIT).getStringExtra("entname"));
        Ui.type(code, "330100000000101001");
        Ui.click(search.findViewById(R.id.iv_search));
        Intent apply = Ui.nextStarted(WAIT);
        // Compared by class name string; the 18-digit number is passed on as qRCode and the search
        // screen finishes.
        assertEquals("com.example.xixin.activity.xidu.XiduSignetApplyInfoActivity", apply.getComponent().getClassName());
        assertEquals("330100000000101001", apply.getStringExtra("qRCode"));
        assertTrue(search.isFinishing());
    }

    /** Contract 5001's QR card, with Bluetooth on and allowed. */
    private static View printCard() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(Ui.app()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        ContractTestKit.login("13800000001");
        return qrCard(SignKit.openDetail("5001"));
    }

    @Test
    public void printAndPairingWaitForThePrintServiceToConnect() {
        View card = printCard();
        Ui.click(card.findViewById(R.id.tv_print));
        // With no printer connected, print only shows a toast and sends nothing.
        assertEquals("请连接打印设备", ShadowToast.getTextOfLatestToast());
        Ui.click(card.findViewById(R.id.tv_bluetooth));
        // Without bonded printers, the pairing list still opens, with the first connect.status
        // entry false.
        assertFalse(Ui.nextStarted(WAIT).getBooleanArrayExtra("connect.status")[0]);
    }

    @Test
    public void labelPrintsOnceAPairedPrinterIsConnected() {
        // Binding to GpPrintService returns the binder of a set-up service instance, so the app's
        // connection is made to it.
        shadowOf(Ui.app()).setComponentNameAndServiceForBindService(new ComponentName(Ui.app(), GpPrintService.class),
                Robolectric.setupService(GpPrintService.class).onBind(null));
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        // A single bonded printer, so it is row 0 of the pairing list.
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
        View card = printCard();
        Ui.click(card.findViewById(R.id.tv_print));
        assertEquals("请连接打印设备", ShadowToast.getTextOfLatestToast());

        Ui.click(card.findViewById(R.id.tv_bluetooth));
        Intent pair = Ui.nextStarted(WAIT);
        // The pairing list receives a status array of 20 entries.
        assertEquals(20, pair.getBooleanArrayExtra("connect.status").length);
        BluetoothDeviceListActiviy list = Ui.open(pair);
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Ui.idle();
        assertTrue(list.isFinishing());
        assertEquals("00:11:22:33:44:55", GpPrintService.PORTS.get(0));

        Ui.click(card.findViewById(R.id.tv_print));
        // Printing runs asynchronously, so the test waits until exactly one label is recorded.
        Ui.idleUntil(() -> GpPrintService.PRINTED.size() == 1, WAIT);
        String label = GpPrintService.PRINTED.get(0);
        // The label must set a 40 by 30 mm size and encode the contract id 5001 in its QR code.
        assertTrue(label, label.contains("SIZE 40 mm,30 mm\r\n") && label.contains("QRCODE 210,180,L,7,A,180,\"5001\"")
                && label.contains("\"溯度精准查询\""));
    }
}
