/*
 * Tests the operations on a contract's detail screen against the stub server: urging and revoking
 * with their confirmation dialogs, refusing with a reason, handing an approval to a colleague
 * through the address book, and confirming completion followed by the PDF, evidence and notary
 * menu items. Each test logs in, opens a detail through SignKit, drives the menu items and
 * buttons, and answers the dialogs. It then checks the server's contract record, the recorded
 * reminders, or the files written to disk. Ui.idleUntil waits cover the asynchronous replies
 * before each check.
 */
package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.example.sealsignbao.config.PathConstants;
import com.example.xixin.R;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.addresslist.OrganizActiv;
import com.example.xixin.activity.newsealprocess.SelectPersonActivity;
import com.example.xixincontract.activity.ContractCommentActivity;
import com.example.xixincontract.activity.ContractSignDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The detail's operations and its downloads. */
@RunWith(XixinRunner.class)
public class ContractOperationsTest {

    @Rule
    public final ContractTestKit.Fresh fresh = new ContractTestKit.Fresh();

    /**
     * Collects all the text in the latest dialog's window, so a message matches wherever the
     * dialog places it.
     */
    private static String dialogText() {
        return Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Urging records exactly one reminder, addressed to the other signer's mobile. Cancelling the
     * revoke leaves the state at "3"; confirming it sets "7", adds "撤销合同" to the detail, and hides
     * the menu icon.
     */
    @Test
    public void initiatorUrgesThenRevokesAfterConfirming() {
        ContractTestKit.login("13800000001");
        ContractSignDetailActivity detail = SignKit.openDetail("5002");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_right).getVisibility());
        SignKit.menu(detail, "催签");
        assertTrue(dialogText().contains("本次催促将以短信形式发送给对方，是否确认发送？"));
        SignKit.answer(AlertDialog.BUTTON_POSITIVE);
        // The reminder is stored when the server handles the request, so its count is polled
        // instead of read once.
        Ui.idleUntil(() -> SignKit.sign().reminders.size() == 1, WAIT);
        assertEquals("13900000003", SignKit.sign().reminders.get(0).mobile);

        SignKit.menu(detail, "撤销");
        assertTrue(dialogText().contains("撤销合同前建议通知其他签署人"));
        // A negative answer must leave the contract unchanged, which the next check shows with
        // state "3".
        SignKit.answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("3", ContractTestKit.contract("5002").state);
        SignKit.menu(detail, "撤销");
        SignKit.answer(AlertDialog.BUTTON_POSITIVE);
        Ui.idleUntil(() -> SignKit.texts(detail).contains("撤销合同"), WAIT);
        assertEquals("7", ContractTestKit.contract("5002").state);
        assertEquals(View.GONE, detail.findViewById(R.id.img_right).getVisibility());
    }

    /**
     * Submitting an empty reason only shows a toast. With a reason the comment screen finishes,
     * the state becomes "6", and the reason appears in the detail that is still open.
     */
    @Test
    public void signerRefusesWithAReason() {
        ContractTestKit.login("13800000001");
        ContractSignDetailActivity detail = SignKit.openDetail("5001");
        Ui.click(SignKit.button(detail, "拒签"));
        ContractCommentActivity refuse = Ui.follow(WAIT);
        assertEquals("jq", refuse.getIntent().getStringExtra("type"));
        Ui.click(refuse.findViewById(R.id.tv_submit));
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        Ui.type(refuse.findViewById(R.id.et_remark), "租期与约定不符");
        Ui.click(refuse.findViewById(R.id.tv_submit));
        Ui.idleUntil(refuse::isFinishing, WAIT);
        assertEquals("6", ContractTestKit.contract("5001").state);
        Ui.idleUntil(() -> SignKit.texts(detail).contains("租期与约定不符"), WAIT);
    }

    @Test
    public void approverHandsTheApprovalToAColleagueThroughTheAddressBook() {
        // A new contract is created, a paid enterprise package recorded and the approval
        // requested; a second user then opens it and hands the approval on.
        String id = SignKit.contract("13900000003", "-1", null, "1", new String[]{"13800000001", "1001"});
        SignKit.paidPackage("1", "1001", "E-C-100");
        SignKit.askApproval(id);
        ContractTestKit.login("13800000002");
        ContractSignDetailActivity detail = SignKit.openDetail(id);
        SignKit.menu(detail, "转交");
        SelectPersonActivity select = Ui.follow(WAIT);
        assertEquals(5, select.getIntent().getIntExtra("type", 0));
        ((ListView) select.findViewById(R.id.list)).performItemClick(null, 0, 0);
        OrganizActiv book = Ui.follow(WAIT);
        ListView rows = book.findViewById(R.id.listview);
        // The address book loads asynchronously: the top level has two entries, and opening the
        // first lists a single employee.
        Ui.idleUntil(() -> rows.getAdapter().getCount() == 2, WAIT);
        rows.performItemClick(null, 0, 0); // 综合部
        // Checking the item's class tells the employee level apart from the department level,
        // since either could hold a single row.
        Ui.idleUntil(() -> rows.getAdapter().getCount() == 1
                && rows.getAdapter().getItem(0) instanceof com.example.xixin.baen.QueryEmpListBean.DataBean, WAIT);
        rows.performItemClick(null, 0, 0); // 张三
        // Picking the person opens a confirmation dialog, whose positive view has to be found by
        // id and clicked.
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        Ui.idleUntil(book::isFinishing, WAIT);
        assertTrue(ShadowToast.showedToast("转交成功"));
        // The colleague's phone must now be among the current approvers, and the detail must show
        // the hand-over entry.
        assertTrue(ContractTestKit.contract(id).approversNow.contains("13800000001"));
        Ui.idleUntil(() -> SignKit.texts(detail).contains("转交给张三"), WAIT);
    }

    /**
     * Confirming completion empties the button row and sets state "5". The PDF lands under
     * PathConstants' shared path with a toast naming it, the evidence goes to the app's files/pdf
     * directory, and the notary item only shows a please-wait toast.
     */
    @Test
    public void initiatorConfirmsThenDownloadsThePdfAndTheEvidence() throws Exception {
        ContractTestKit.login("13800000001");
        ContractSignDetailActivity detail = SignKit.openDetail("5006");
        Ui.click(SignKit.button(detail, "完成签署"));
        assertTrue(dialogText().contains("确认完成后，合同将正式签署完成"));
        SignKit.answer(AlertDialog.BUTTON_POSITIVE);
        // An empty button row is taken as the sign that the completion reply has been applied.
        Ui.idleUntil(() -> ((android.view.ViewGroup) detail.findViewById(R.id.ry_btn)).getChildCount() == 0, WAIT);
        assertEquals("5", ContractTestKit.contract("5006").state);

        SignKit.menu(detail, "下载PDF");
        File pdf = new File(PathConstants.rootPath + PathConstants.thirdDirName, "技术服务合同_contract.pdf");
        Ui.idleUntil(pdf::exists, WAIT);
        // ISO-8859-1 maps every byte to one char, so the binary PDF decodes without error and the
        // ASCII marker can be searched for.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("Contract 5006 signed"));
        assertEquals("已下载到" + pdf.getPath(), ShadowToast.getTextOfLatestToast());
        SignKit.menu(detail, "查看存证信息");
        // Unlike the PDF, the evidence file is written to the app's private files directory.
        File evidence = new File(new File(Ui.app().getFilesDir(), "pdf"), "技术服务合同_存证信息.pdf");
        Ui.idleUntil(evidence::exists, WAIT);
        SignKit.menu(detail, "查看公证信息");
        assertEquals("公证正在生成中，请稍等几分钟...", ShadowToast.getTextOfLatestToast());
    }
}
