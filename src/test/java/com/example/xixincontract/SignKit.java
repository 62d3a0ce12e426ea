package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.stubserver.ContractData;
import com.example.xixin.stubserver.ContractSignData;
import com.example.xixin.stubserver.PackageData;
import com.example.xixin.stubserver.State;
import com.example.xixin.stubserver.StubServer;
import com.example.xixincontract.activity.ContractNewSignDetailStampActivity;
import com.example.xixincontract.activity.ContractSignDetailActivity;
import com.example.xixincontract.view.ContractPictureTagLayout;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** What the signing tests share: contracts made on the server, the detail's buttons and menu, placing seals. */
final class SignKit {

    private SignKit() {
    }

    /**
     * Each test's clock starts again from zero, while the app's tap filter remembers the last tap of
     * an earlier test: the clock is moved past that tap, so a first tap is never taken for a double.
     */
    static void freshClock() {
        long last = TestKit.field(com.example.sealsignbao.util.ClickFilter.class, null, "lastClick");
        long wait = last + 1000 - android.os.SystemClock.uptimeMillis();
        if (wait > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(wait, TimeUnit.MILLISECONDS);
        }
    }

    /** The user (userId) has bought and paid the package (code) for the enterprise (entId) or, with null, himself. */
    static void paidPackage(String userId, String entId, String code) {
        synchronized (StubServer.get().state) {
            PackageData.Record r = new PackageData.Record();
            r.signetOwnerType = entId == null ? "1" : "2";
            r.ownerId = entId == null ? userId : entId;
            r.userId = userId;
            r.paymentPackageCode = code;
            r.thridCheckStatus = "1";
            r.paymentTime = State.now();
            PackageData.of(StubServer.get()).records.add(r);
        }
    }

    /** Signings left in the owner's packages ("1" a person by userId, "2" an enterprise). */
    static int left(String ownerType, String ownerId) {
        PackageData p = PackageData.of(StubServer.get());
        int left = 0;
        for (PackageData.Record r : p.live(ownerType, ownerId)) {
            left += p.left(r);
        }
        return left;
    }

    /** Closes the details the test opened. */
    static void close() {
        DETAILS.close();
    }

    static ContractSignData sign() {
        return ContractSignData.of(StubServer.get());
    }

    /**
     * A contract being signed ("3"): its initiator (for entId, "-1" personally), type, order
     * ("1" in turn) and parties {mobile, entId or null}, with 5001's page.
     */
    static String contract(String initiator, String entId, String type, String order, String[]... parties) {
        synchronized (StubServer.get().state) {
            ContractData d = ContractTestKit.data();
            ContractData.Contract c = new ContractData.Contract();
            c.id = d.newContractId();
            c.applyId = "HT" + c.id;
            c.contractName = "测试合同" + c.id;
            c.initiatorMobile = initiator;
            c.entId = entId;
            c.addTime = "2024-03-08 09:00:00";
            c.state = "3";
            c.signOrder = order;
            d.setType(c, type);
            c.fileIds.addAll(d.contracts.get("5001").fileIds);
            for (String[] p : parties) {
                d.signNode(c, p[0], p[1], "0");
            }
            d.contracts.put(c.id, c);
            return c.id;
        }
    }

    /** The details a test opened: closed after it, since they listen for every contract change. */
    private static final TestKit.Screens DETAILS = new TestKit.Screens();

    static ContractSignDetailActivity openDetail(String id) {
        ContractSignDetailActivity detail = DETAILS.open(
                new Intent(Ui.app(), ContractSignDetailActivity.class).putExtra("processId", id).putExtra("applyId", "HT" + id));
        // the fields are out of the screen while it loads
        Ui.idleUntil(() -> detail.findViewById(R.id.tv_file_name) != null
                && ((TextView) detail.findViewById(R.id.tv_file_name)).getText().length() > 0, WAIT);
        return detail;
    }

    static String texts(android.app.Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    /** The detail's button with this word. */
    static View button(ContractSignDetailActivity detail, String word) {
        LinearLayout buttons = detail.findViewById(R.id.ry_btn);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView t = buttons.getChildAt(i).findViewById(R.id.tv_name);
            if (word.contentEquals(t.getText())) {
                return t;
            }
        }
        throw new AssertionError("no button " + word + " in " + Ui.texts(buttons));
    }

    /** Opens the more-menu and taps the entry with this word. */
    static void menu(ContractSignDetailActivity detail, String word) {
        Ui.click(detail.findViewById(R.id.img_right));
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) menu.findViewById(android.R.id.content);
        list = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            if (word.contentEquals(item.getText())) {
                Ui.click(item);
                return;
            }
        }
        throw new AssertionError("no entry " + word + " in " + Ui.texts(list));
    }

    /** The button of the latest dialog (AlertDialog.BUTTON_POSITIVE, ...), tapped. */
    static void answer(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        Ui.click(((android.app.AlertDialog) d).getButton(which));
    }

    /** Taps the detail's "签署" and opens the stamping page it goes on to. */
    static ContractNewSignDetailStampActivity stamping(ContractSignDetailActivity detail) {
        Ui.click(button(detail, "签署"));
        return Ui.follow(WAIT);
    }

    /** The seal picker's popup (opened with "添加签章") once its seals arrived. */
    static RecyclerView seals(ContractNewSignDetailStampActivity stamp, int count) {
        Ui.idleUntil(() -> certificateTabs(stamp) > 0, WAIT);
        Ui.click(stamp.findViewById(R.id.btn_add));
        PopupWindow popup = shadowOf(Ui.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        Ui.idleUntil(() -> list.getAdapter().getItemCount() == count, WAIT);
        ContractTestKit.frame();
        return list;
    }

    /** The certificates loaded so far (the tabs of the seal picker, which is not shown yet). */
    static int certificateTabs(ContractNewSignDetailStampActivity stamp) {
        android.support.design.widget.TabLayout tabs = TestKit.field(ContractNewSignDetailStampActivity.class, stamp, "certTabLayout");
        return tabs.getTabCount();
    }

    /** Taps the picker's seal at the position. */
    static void pick(RecyclerView seals, int position) {
        Ui.click(seals.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sign_item_img));
    }

    /** Picks the picker's only seal and waits for it on the page, which it returns. */
    static ContractPictureTagLayout placeOnlySeal(ContractNewSignDetailStampActivity stamp, RecyclerView seals) {
        pick(seals, 0);
        ContractPictureTagLayout page = stamp.findViewById(R.id.pic_layout);
        Ui.idleUntil(() -> page.getPictureTagView() != null, WAIT);
        return page;
    }

    /** Waits for the success notice and the second after which the page closes. */
    static String signed(ContractNewSignDetailStampActivity stamp) {
        Ui.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("已"), WAIT);
        String notice = Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(stamp.isFinishing());
        return notice;
    }

    /** 张三 asks 1001's approval (flow CF1, 李四) to seal contract id, as the app would post it. */
    static void askApproval(String id) {
        TestKit.post("com.shuige.flow.signingFlowNew", TestKit.issueToken("13800000001", "860000000000009"), "contractId", id,
                "flowId", "CF1", "nodeIds", "CN1,", "approverIds", "2", "position", "[{\"idx\":\"0\",\"top\":\"300\",\"left\":\"300\",\"signetId\":"
                        + "\"S1001\",\"certarfactId\":\"1\",\"id\":\"ES1\",\"signetWidth\":\"160\",\"signetHeight\":\"160\"}]");
    }
}
