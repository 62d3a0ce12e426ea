/*
 * Tests how a contract is composed: from a template, from photos or from a local file, with
 * parties added and drafts saved. Each test logs in, reaches ContractPactSignActivity through the
 * app's screens or builds it directly with composer. It then checks the intent that screen starts
 * or the stub server's ContractData while holding the state lock. chooseFirstType waits for
 * BaseApplication.contractTypes to fill before opening the type dialog. templateIntent rebuilds
 * the extras the template list passes for template T1, so the composer can be started without
 * going through the list.
 */
package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.example.sealsignbao.LocalFileSelectActivity;
import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.stubserver.ContractData;
import com.example.xixin.stubserver.StubServer;
import com.example.xixincontract.activity.ContractAddContactsActivity;
import com.example.xixincontract.activity.ContractNewHomeActivity;
import com.example.xixincontract.activity.ContractPactSignActivity;
import com.example.xixincontract.activity.ContractPicSignActivity;
import com.example.xixincontract.activity.ContractTemplateListActivity;
import com.example.xixincontract.bean.ContractImageData;
import com.example.xixincontract.bean.ContractReqData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Composing a contract: template, photos, a local file; parties; drafts. */
@RunWith(XixinRunner.class)
public class ContractComposeTest {

    @Rule
    public final ContractTestKit.Fresh fresh = new ContractTestKit.Fresh();

    @Test
    public void templateContractWithOnePartyIsSentToThatParty() {
        ContractTestKit.login("13800000001");
        ContractNewHomeActivity home = Ui.open(new Intent(Ui.app(), ContractNewHomeActivity.class));
        Ui.click(home.findViewById(R.id.ly_pact));
        ContractTemplateListActivity templates = Ui.follow(WAIT);
        // Row 0 of the template list, which lives in the screen's replace view.
        Ui.click(ContractTestKit.row(templates.getReplaceView().findViewById(R.id.recyclerView), 0));
        // The next started intent must target the composer, which is then built and set up under a
        // controller.
        ActivityController<ContractPactSignActivity> composer = composer(Ui.nextStarted(WAIT));
        ContractPactSignActivity c = composer.get();
        assertEquals("房屋租赁合同模板", ((EditText) c.findViewById(R.id.tv_file_name)).getText().toString());
        ContractTestKit.awaitRows(c.findViewById(R.id.recyclerView), 2);

        // A contract type must be chosen before the contract can go on.
        chooseFirstType(c);
        Ui.click(c.findViewById(R.id.iv_add_person));
        ContractAddContactsActivity add = Ui.follow(WAIT);
        Ui.type(add.findViewById(R.id.tv_number), "13800000002");
        TextView name = add.findViewById(R.id.tv_name);
        // Typing a registered number fills in its name asynchronously.
        Ui.idleUntil(() -> "李四".equals(name.getText().toString()), WAIT);
        Ui.click(add.findViewById(R.id.tv_company));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);   // 杭州示例科技有限公司
        Ui.click(add.findViewById(R.id.text_right));
        assertTrue(add.isFinishing());
        // The party count is read only after a pause and resume of the composer, as happens when
        // the add screen closes over it.
        composer.pause().resume();
        assertEquals("签署方（1）", ((TextView) c.findViewById(R.id.text_name)).getText().toString());

        Ui.click(c.findViewById(R.id.ic_sign));   // the initiator does not sign: the contract goes out now
        Ui.click(c.findViewById(R.id.tv_next));
        Ui.idleUntil(c::isFinishing, WAIT);
        assertEquals("合同已发送", ShadowToast.getTextOfLatestToast());
        // State "3" and the party's "1" are server codes, compared as strings; the two file ids
        // come from the template.
        synchronized (StubServer.get().state) {
            ContractData.Contract sent = newest();
            assertEquals("房屋租赁合同模板", sent.contractName);
            assertEquals("3", sent.state);
            assertEquals("1001", sent.nodes.get(0).entId);
            assertEquals("1", ContractTestKit.data().stateFor(sent, "13800000002"));
            assertEquals(2, sent.fileIds.size());
        }
    }

    @Test
    public void photoContractUploadsThePhotosAndOpensTheComposer() throws IOException {
        ContractTestKit.login("13800000001");
        ContractNewHomeActivity home = Ui.open(new Intent(Ui.app(), ContractNewHomeActivity.class));
        // the entry waits for the type tree
        Ui.idleUntil(() -> {
            // Clicks again on every poll until an activity start is recorded.
            Ui.click(home.findViewById(R.id.ly_photo));
            return shadowOf(Ui.app()).peekNextStartedActivity() != null;
        }, WAIT);
        ContractPicSignActivity pic = Ui.follow(WAIT);
        Ui.click(ContractTestKit.row(pic.findViewById(R.id.recyclerView), 0));   // the "add" cell
        // A 400 by 600 PNG in the cache dir, handed back below as the picker's result.
        File photo = new File(Ui.app().getCacheDir(), "page1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(ContractData.png(400, 600));
        }
        Intent picker = shadowOf(pic).getNextStartedActivityForResult().intent;
        // Answers the picker with RESULT_OK and the file's uri, as a gallery would.
        shadowOf(pic).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two rows: the photo and the add cell.
        ContractTestKit.awaitRows(pic.findViewById(R.id.recyclerView), 2);
        Ui.click(pic.findViewById(R.id.tv_next));
        // Next without a contract type only shows a toast.
        assertEquals("请选择合同类型", ShadowToast.getTextOfLatestToast());
        chooseFirstType(pic);

        Ui.click(pic.findViewById(R.id.tv_next));
        Intent composer = Ui.nextStarted(WAIT);
        assertEquals("state_pic", composer.getStringExtra(ContractTabKeys.KEY_SIGN_STATE));
        // The composer receives the type id, and one page carrying the photo's 400 by 600 size.
        assertEquals("11", composer.getStringExtra(ContractPactSignActivity.EXTRA_TYPE_ID));
        @SuppressWarnings("unchecked")
        List<ContractReqData.FileBean> pages = (List<ContractReqData.FileBean>) composer.getSerializableExtra(ContractPactSignActivity.EXTRA_FILES);
        assertEquals(1, pages.size());
        assertEquals(400, pages.get(0).getWidth());
        assertEquals(600, pages.get(0).getHeight());
        assertTrue(pic.isFinishing());
    }

    @Test
    public void localFileIsUploadedAndOpensTheComposer() throws IOException {
        ContractTestKit.login("13800000001");
        // A minimal PDF in the external files dir contract; the file screen lists it as row 0.
        File pdf = new File(Ui.app().getExternalFilesDir("contract"), "委托书.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
        }
        LocalFileSelectActivity files = Ui.open(new Intent(Ui.app(), LocalFileSelectActivity.class));
        Ui.click(ContractTestKit.row(files.findViewById(R.id.recyclerView), 0));
        Intent composer = Ui.nextStarted(WAIT);
        // The composer gets the file name without its .pdf extension.
        assertEquals("委托书", composer.getStringExtra(ContractPactSignActivity.EXTRA_NAME));
        assertEquals("state_ht", composer.getStringExtra(ContractTabKeys.KEY_SIGN_STATE));
    }

    @Test
    public void initiatorWhoSignsSavesADraftAndGoesOnToStamping() {
        ContractTestKit.login("13800000001");
        ActivityController<ContractPactSignActivity> composer = composer(templateIntent());
        ContractPactSignActivity c = composer.get();
        // Next without a contract type is refused with a toast.
        Ui.click(c.findViewById(R.id.tv_next));
        assertEquals("请选择合同类型", ShadowToast.getTextOfLatestToast());
        chooseFirstType(c);

        Ui.click(c.findViewById(R.id.tv_next));
        // The initiator signs unless switched off, so next opens the stamping screen and not a
        // send.
        Intent stamp = Ui.nextStarted(WAIT);
        assertEquals("com.example.xixincontract.activity.ContractNewSignDetailStampActivity", stamp.getComponent().getClassName());
        ContractImageData pic = (ContractImageData) stamp.getSerializableExtra("picbean");
        assertEquals(2, pic.getFlowContractList().size());
        // picbean holds both T1 files, and imageWidth is the 793 width that templateIntent set on
        // them.
        assertEquals("793", stamp.getStringExtra("imageWidth"));
        assertEquals("1", stamp.getStringExtra("typeCode"));
        synchronized (StubServer.get().state) {
            ContractData.Contract draft = ContractTestKit.data().contracts.get(pic.getContractId());
            // Going on to stamping saved the contract as a draft with state "8", its first node's
            // first user the initiator.
            assertEquals("8", draft.state);
            assertEquals("13800000001", draft.nodes.get(0).users.get(0).mobile);
        }
        // The same contract id is also stored first in BaseApplication.contractRequests.
        assertEquals(pic.getContractId(), BaseApplication.contractRequests.get(0).getId());
    }

    @Test
    public void draftReopensWithItsPartyAndIsKeptInPlaceOnLeaving() {
        ContractTestKit.login("13800000001");
        // isCaoGao carries the draft id 5005, so the composer loads that draft instead of a new
        // contract.
        ContractPactSignActivity c = composer(new Intent(Ui.app(), ContractPactSignActivity.class)
                .putExtra("isCaoGao", "5005").putExtra(ContractTabKeys.KEY_SIGN_STATE, "state_ht")).get();
        EditText name = c.findViewById(R.id.tv_file_name);
        Ui.idleUntil(() -> "保密协议".equals(name.getText().toString()), WAIT);
        assertEquals("签署方（1）", ((TextView) c.findViewById(R.id.text_name)).getText().toString());
        assertEquals("人事合同 / 劳动合同", ((TextView) c.findViewById(R.id.tv_contract_type)).getText().toString());

        Ui.type(name, "保密协议（修订）");
        Ui.click(c.findViewById(R.id.layout_return));
        // Leaving asks whether to keep the draft; the positive button saves it under the same id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(c::isFinishing, WAIT);
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        ContractData.Contract draft = ContractTestKit.contract("5005");
        assertEquals("保密协议（修订）", draft.contractName);
        assertEquals("8", draft.state);
        assertEquals("13800000002", draft.nodes.get(0).users.get(0).mobile);
    }

    @Test
    public void addingAPartyRefusesUnknownAndOwnPhones() {
        ContractTestKit.login("13800000001");
        // Emptied first, so the final check sees only what this test could have added.
        BaseApplication.signContacts.clear();
        ContractAddContactsActivity add = Ui.open(new Intent(Ui.app(), ContractAddContactsActivity.class));
        Ui.type(add.findViewById(R.id.tv_number), "13700000000");
        // An unregistered number shows a toast as soon as it is typed, and saving it is refused
        // with a second toast.
        TestKit.waitForToast("该手机号未注册");
        Ui.click(add.findViewById(R.id.text_right));
        assertEquals("该手机号未注册，无法签署", ShadowToast.getTextOfLatestToast());
        Ui.type(add.findViewById(R.id.tv_number), "13800000001");
        Ui.click(add.findViewById(R.id.text_right));
        // The initiator's own number is refused as a party.
        assertEquals("发起人无需添加为签署方", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseApplication.signContacts.isEmpty());
    }

    /** What the template list hands the composer for template T1. */
    private static Intent templateIntent() {
        ArrayList<ContractReqData.FileBean> files = new ArrayList<>();
        synchronized (StubServer.get().state) {
            for (String id : ContractTestKit.data().templates.get("T1").fileIds) {
                // Gson builds one FileBean per file id of T1, in its order, each 793 by 1123 with
                // business type "4".
                files.add(new com.google.gson.Gson().fromJson("{\"fileId\":\"" + id + "\",\"width\":793,\"height\":1123,\"fileBusinessType\":\"4\"}",
                        ContractReqData.FileBean.class));
            }
        }
        return new Intent(Ui.app(), ContractPactSignActivity.class).putExtra(ContractTabKeys.KEY_SIGN_STATE, "state_ht")
                .putExtra(ContractPactSignActivity.EXTRA_NAME, "房屋租赁合同模板").putExtra(ContractPactSignActivity.EXTRA_FILES, files);
    }

    private static ActivityController<ContractPactSignActivity> composer(Intent intent) {
        assertEquals(ContractPactSignActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume; the idle then lets its posted
        // loads run.
        ActivityController<ContractPactSignActivity> controller = Robolectric.buildActivity(ContractPactSignActivity.class, intent).setup();
        Ui.idle();
        return controller;
    }

    /** Picks the first contract type of the tree ("商务合同 / 采购合同") once the tree has come. */
    private static void chooseFirstType(Activity screen) {
        // The type dialog is filled from this list, so clicking before it loads would show nothing
        // to pick.
        Ui.idleUntil(() -> !BaseApplication.contractTypes.isEmpty(), WAIT);
        Ui.click(screen.findViewById(R.id.tv_contract_type));
        // Position 0 is the first type of the tree.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Ui.idle();
        assertEquals("商务合同 / 采购合同", ((TextView) screen.findViewById(R.id.tv_contract_type)).getText().toString());
    }

    private static ContractData.Contract newest() {
        // Returns the last contract the map yields, which is the newest only if the map iterates
        // in insertion order; null when there are none.
        ContractData.Contract last = null;
        for (ContractData.Contract c : ContractTestKit.data().contracts.values()) {
            last = c;
        }
        return last;
    }
}
