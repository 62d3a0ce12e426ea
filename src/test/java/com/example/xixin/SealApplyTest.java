/*
 * Robolectric tests of seal-use applications against StubServer's SealOps data. Each test logs in
 * by writing a saved login, either as the applicant or as the approver, who approves and audits
 * seal 2001. apply() posts an application straight to the server, so most tests begin from the
 * detail screen instead of the form. The tests then drive the detail screen's actions, the comment
 * screen and the form's popup sheets, and check the state each step leaves in SealOps.data.
 * Switching users mid-test only rewrites the saved login; screens opened afterwards act as that
 * user.
 */
package com.example.xixin;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xixin.activity.MainActivity;
import com.example.xixin.activity.addresslist.OrganizActiv;
import com.example.xixin.activity.newsealprocess.ApplyCommentActivity;
import com.example.xixin.activity.newsealprocess.ApplyProcessActivity;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.activity.newsealprocess.SelectPersonActivity;
import com.example.xixin.activity.seals.FillInSealsAct;
import com.example.xixin.activity.seals.SealApplyActiv;
import com.example.xixin.stubserver.SealData;
import com.example.xixin.stubserver.SealOps;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.HomeMenuUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Seal-use applications: apply from the home page, approve and audit as the approver, hand
 * stamping over through the address book; the form's and the comment's checks.
 */
@RunWith(XixinRunner.class)
public class SealApplyTest {
    private static final String APPLICANT = "13800000001"; // 张三, userId 1
    private static final String APPROVER = "13800000002"; // 李四, userId 2: approver and auditor of seal 2001

    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    /**
     * Only permissions are granted here; each test logs in as the user it needs.
     */
    @Before
    public void grantPermissions() {
        Ui.grantPermissions();
    }

    @Test
    public void applyFromHomeMenuReachesTheApproversTaskList() throws Exception {
        login(APPLICANT);
        // The home grid is built from HomeMenuUtil's items, so one item is added to make the apply
        // entry the grid's first child.
        HomeMenuUtil.init(Ui.app());
        HomeMenuUtil.addMenuItem("12", "", R.mipmap.ic_sq);
        MainActivity home = Ui.open(new Intent(Ui.app(), MainActivity.class));
        GridView menu = home.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        SealApplyActiv seals = Ui.follow(WAIT);
        ListView list = seals.findViewById(R.id.list);
        // The seal list loads two seals; choosing the first opens the application form.
        Ui.idleUntil(() -> list.getAdapter().getCount() == 2, WAIT);
        list.performItemClick(null, 0, 0);

        FillInSealsAct form = Ui.follow(WAIT);
        RecyclerView auditors = form.findViewById(R.id.shenhe_list);
        Ui.idleUntil(() -> auditors.getAdapter() != null && auditors.getAdapter().getItemCount() == 1, WAIT);
        // The approver's name must appear somewhere in the form's window, as the default approver
        // loaded with the flow.
        assertTrue(Ui.texts(form.getWindow().getDecorView()).contains("李四"));
        fillForm(form, "采购合同", "3", "2", "30");
        Ui.click(form.findViewById(R.id.tv_save));
        // Values alone are not enough: saving without a file shows the upload toast.
        assertEquals("请上传所需盖章文件", ShadowToast.getTextOfLatestToast());

        Ui.click(form.findViewById(R.id.picture_layout));
        // The action sheet is a private field of the form, read by reflection after the tap has
        // shown it.
        PopupWindow sheet = TestKit.field(FillInSealsAct.class, form, "actionPopupWindow");
        Ui.click(sheet.getContentView().findViewById(R.id.item_popupwindows_Photo));
        Intent pick = Ui.nextStarted(WAIT);
        Activity picker = Ui.open(pick);
        // The picker's result intent is handed to the form with RESULT_OK, as Robolectric does not
        // deliver it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        List<?> images = TestKit.field(FillInSealsAct.class, form, "images");
        // Waits until the single picked image has a url, which marks it uploaded; saving earlier
        // would send no file.
        Ui.idleUntil(() -> images.size() == 1 && ((com.example.sealsignbao.bean.ImageBean) images.get(0)).url != null, WAIT);
        Ui.idle();
        RecyclerView photos = form.findViewById(R.id.noScrollgridview);
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.tv_upload_state).getVisibility()); // no longer 上传中
        Ui.click(form.findViewById(R.id.tv_save));
        Ui.idleUntil(form::isFinishing, WAIT);
        // Saving finishes the form and also the seal list that opened it.
        assertTrue(seals.isFinishing());

        SealData.Application a = SealOps.data.applications.values().iterator().next();
        assertEquals("采购合同", a.applyReason);
        assertEquals(3, a.useCount);
        assertEquals(2, a.contractCount);
        // The form sends the time in seconds: 30 minutes gives 1800.
        assertEquals(30 * 60, a.surplusTimes);
        assertEquals("new", a.apiFlag);
        assertEquals(1, a.applyFiles.split(",").length);
        // A single uploaded file means applyFiles holds one id with no comma, which is itself a
        // key of the uploads.
        assertTrue(SealOps.data.uploads.containsKey(a.applyFiles));

        login(APPROVER);
        MainActivity approverHome = Ui.open(new Intent(Ui.app(), MainActivity.class));
        ListView tasks = approverHome.findViewById(R.id.lv_my_tasks);
        // The approver's home lists the new application as a task; tapping it opens the detail
        // with applyId as a string.
        Ui.idleUntil(() -> tasks.getAdapter().getCount() == 1, WAIT);
        tasks.performItemClick(null, 0, 0);
        Intent detail = Ui.nextStarted(WAIT);
        assertEquals(SealApplyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(a.applyId), detail.getStringExtra("applyId"));
    }

    @Test
    public void approverApprovesThenAuditsAndTheApplicantSeesIt() throws Exception {
        // The application is posted directly instead of through the form.
        long applyId = apply(2001);
        login(APPROVER);
        SealApplyActivity detail = openDetail(applyId);
        // For the approver, the detail's first action is the approve label.
        assertEquals("同意", ((TextView) detail.findViewById(R.id.tv_more_1)).getText().toString());
        ListView nodes = detail.findViewById(R.id.listView);
        // The second approval node's button opens the process screen with one entry.
        Ui.click(nodes.getChildAt(1).findViewById(R.id.btn_more_node));
        ApplyProcessActivity process = Ui.follow(WAIT);
        assertEquals(1, ((RecyclerView) process.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ApplyCommentActivity approve = comment(detail, "同意，请按时归还");
        Ui.idleUntil(() -> ShadowToast.showedToast("已同意该申请"), WAIT);
        // The comment screen closes one second after its toast, so the looper is advanced that
        // far.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // it closes a second later
        assertTrue(approve.isFinishing());
        assertEquals(SealData.AUDITING, SealOps.data.applications.get(applyId).state);
        // Approval moves the application to auditing, and the reloaded detail shows the audit-pass
        // action next.
        Ui.idleUntil(() -> "审核通过".equals(((TextView) detail.findViewById(R.id.tv_more_1)).getText().toString()), WAIT);

        // The audit accepts an empty comment and ends in the approved state.
        ApplyCommentActivity audit = comment(detail, "");
        Ui.idleUntil(audit::isFinishing, WAIT);
        assertEquals(SealData.APPROVED, SealOps.data.applications.get(applyId).state);

        login(APPLICANT);
        SealApplyActivity mine = openDetail(applyId);
        String seen = Ui.texts(mine.getWindow().getDecorView());
        // The applicant sees the approval, its comment and the audit result in the detail.
        assertTrue(seen, seen.contains("已同意") && seen.contains("同意，请按时归还") && seen.contains("审核通过"));
        // An approved application shows the way to stamping.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_goto_seal).getVisibility());
    }

    @Test
    public void rejectAndAuditRejectEndTheApplication() throws Exception {
        long first = apply(2001);
        login(APPROVER);
        SealApplyActivity detail = openDetail(first);
        more(detail, 2); // 评论
        ApplyCommentActivity note = Ui.follow(WAIT);
        Ui.type(note.findViewById(R.id.edit_content), "请补充合同");
        Ui.click(note.findViewById(R.id.tv_right));
        // Waits until the server has stored the comment.
        Ui.idleUntil(() -> !SealOps.data.applications.get(first).comments.isEmpty(), WAIT);
        // While this block holds the state lock, anything synchronizing on the same state waits,
        // so the comment screen finishes and the more dialog opens before the reload can run.
        synchronized (StubServer.get().state) { // the reload after the comment lands while 更多 is open
            Ui.idleUntil(note::isFinishing, WAIT);
            Ui.click(detail.findViewById(R.id.tv_more_2));
        }
        // After the lock is released the reload runs and the detail shows the new comment.
        Ui.idleUntil(() -> Ui.texts(detail.getWindow().getDecorView()).contains("请补充合同"), WAIT);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拒绝
        ApplyCommentActivity reject = Ui.follow(WAIT);
        Ui.type(reject.findViewById(R.id.edit_content), "用途不清");
        Ui.click(reject.findViewById(R.id.tv_right));
        Ui.idleUntil(reject::isFinishing, WAIT);
        // The reject screen finishes with result code 5.
        assertEquals(5, shadowOf(reject).getResultCode());
        assertEquals(SealData.REJECTED, SealOps.data.applications.get(first).state);

        long second = apply(2001);
        login(APPROVER);
        // The second application is approved first so that the audit actions appear in the more
        // list.
        comment(openDetail(second), "同意");   // approved: the audit is next
        Ui.idleUntil(() -> SealData.AUDITING.equals(SealOps.data.applications.get(second).state), WAIT);
        SealApplyActivity auditing = openDetail(second);
        more(auditing, 0); // 审核拒绝
        ApplyCommentActivity auditReject = Ui.follow(WAIT);
        // The audit reject is sent with no text and still ends the application as rejected.
        Ui.click(auditReject.findViewById(R.id.tv_right));
        Ui.idleUntil(auditReject::isFinishing, WAIT);
        assertEquals(SealData.REJECTED, SealOps.data.applications.get(second).state);

        login(APPLICANT);
        SealApplyActivity mine = openDetail(first);
        // The right image of a rejected application opens a dialog offering to apply again.
        Ui.click(mine.findViewById(R.id.img_right));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("重新申请"));
    }

    @Test
    public void applicantHandsStampingToAColleagueThroughTheAddressBook() throws Exception {
        long applyId = apply(2002);
        // Setting the state directly skips the approval steps; an approved application offers the
        // stamping handover as its first action.
        SealOps.data.applications.get(applyId).state = SealData.APPROVED;
        SealApplyActivity detail = openDetail(applyId);
        assertEquals("盖章转交", ((TextView) detail.findViewById(R.id.tv_more_1)).getText().toString());
        Ui.click(detail.findViewById(R.id.tv_more_1));
        SelectPersonActivity select = Ui.follow(WAIT);
        ((ListView) select.findViewById(R.id.list)).performItemClick(null, 0, 0);
        OrganizActiv book = Ui.follow(WAIT);
        ListView rows = book.findViewById(R.id.listview);
        // The address book first lists two rows; tapping the second opens that department.
        Ui.idleUntil(() -> rows.getAdapter().getCount() == 2, WAIT);
        rows.performItemClick(null, 1, 1); // 财务部
        // Waits until the list holds one employee bean rather than department rows, so the next
        // tap picks a person.
        Ui.idleUntil(() -> rows.getAdapter().getCount() == 1 && rows.getAdapter().getItem(0) instanceof com.example.xixin.baen.QueryEmpListBean.DataBean, WAIT);
        rows.performItemClick(null, 0, 0); // 李四
        Dialog confirm = ShadowDialog.getLatestDialog();
        Ui.click(confirm.findViewById(R.id.tv_dialog_positive));
        ApplyCommentActivity transfer = Ui.follow(WAIT);
        // The chosen person's user id travels to the comment screen as "2", the approver's.
        assertEquals("2", transfer.getIntent().getStringExtra("userId"));
        Ui.type(transfer.findViewById(R.id.edit_content), "出差，请代为盖章");
        Ui.click(transfer.findViewById(R.id.tv_right));
        Ui.idleUntil(transfer::isFinishing, WAIT);
        assertTrue(ShadowToast.showedToast("盖章转交成功"));
        assertTrue(select.isFinishing());
        // The server records the approver as the stamper, and the detail then shows the handover.
        assertEquals("2", SealOps.data.applications.get(applyId).stamperId);
        Ui.idleUntil(() -> Ui.texts(detail.getWindow().getDecorView()).contains("已转交给李四"), WAIT);
    }

    @Test
    public void formRefusesMissingOrOutOfRangeValues() throws Exception {
        // The server data is changed under the state lock: the auditor must be chosen and no
        // default auditor is set.
        synchronized (StubServer.get().state) { // the auditor is to be chosen, and none is ticked yet
            SealOps.data.params("1001").auditorChoose = "2";
            SealOps.data.flow(TestKit.flowOf(2001)).auditNodes.get(0).defaultUsers = null;
        }
        login(APPLICANT);
        Intent intent = new Intent(Ui.app(), FillInSealsAct.class).putExtra("signetName", "公章").putExtra("", 2001);
        FillInSealsAct form = Ui.open(intent);
        RecyclerView approvers = form.findViewById(R.id.approver_list);
        RecyclerView auditors = form.findViewById(R.id.shenhe_list);
        // Waits until the approver and auditor lists have each loaded one person before any save.
        Ui.idleUntil(() -> approvers.getAdapter() != null && approvers.getAdapter().getItemCount() == 1
                && auditors.getAdapter() != null && auditors.getAdapter().getItemCount() == 1, WAIT);
        Ui.click(form.findViewById(R.id.tv_save));
        // An empty contract name is checked first.
        assertEquals("请输入合同名称", ShadowToast.getTextOfLatestToast());
        fillForm(form, "采购合同", "1001", null, null);
        // A custom use count of 1001 is over the 1000 limit and is refused when the sheet sends
        // it.
        assertEquals("使用次数不能超过1000次，建议使用“次数不限”的选项", ShadowToast.getTextOfLatestToast());
        fillForm(form, "采购合同", null, null, "4321");
        // A custom time of 4321 minutes is over the 4320-minute limit.
        assertEquals("盖章时间不能超过4320分钟", ShadowToast.getTextOfLatestToast());
        fillForm(form, "采购合同", "2", null, null);
        Ui.click(form.findViewById(R.id.tv_save));
        // With name and use count set, the missing number of copies is reported next.
        assertEquals("请输入合同份数", ShadowToast.getTextOfLatestToast());
        fillForm(form, "采购合同", null, "2", "30");
        Ui.click(form.findViewById(R.id.tv_save));
        // With every value set, saving still needs a ticked auditor; none of these saves created
        // an application.
        assertEquals("请选择审核人", ShadowToast.getTextOfLatestToast());
        assertTrue(SealOps.data.applications.isEmpty());
    }

    @Test
    public void commentsAreChecked() throws Exception {
        long applyId = apply(2001);
        login(APPLICANT);
        Intent intent = new Intent(Ui.app(), ApplyCommentActivity.class)
                .putExtra("applyId", String.valueOf(applyId)).putExtra("commentType", 3);
        ApplyCommentActivity comment = Ui.open(intent);
        Ui.click(comment.findViewById(R.id.tv_right));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The text ends in a character outside the Basic Multilingual Plane, written as a
        // surrogate pair, which the screen refuses.
        Ui.type(comment.findViewById(R.id.edit_content), "请尽快 \uD83D\uDE00");
        Ui.click(comment.findViewById(R.id.tv_right));
        assertEquals("禁止使用表情", ShadowToast.getTextOfLatestToast());
        Ui.type(comment.findViewById(R.id.edit_content), "请尽快审批");
        Ui.click(comment.findViewById(R.id.tv_right));
        Ui.idleUntil(comment::isFinishing, WAIT);
        assertEquals("请尽快审批", SealOps.data.applications.get(applyId).comments.get(0).comment);
    }

    // ---- helpers ----

    /** Logs the phone in on this device (a saved login with a token the server issued). */
    private static String login(String phone) {
        // The applicant maps to user id "1", every other phone to "2".
        String userId = APPLICANT.equals(phone) ? "1" : "2";
        // Both users are logged in with the same token and device id and enterprise "1001"; the
        // returned token is used by apply().
        return TestKit.savedLogin(phone, "abc123", "860000000000001", "userId", userId, "entId", "1001");
    }

    /** The applicant applies to use a seal (as the form would send it); returns the application. */
    private static long apply(int signetId) throws Exception {
        String token = login(APPLICANT);
        // The flow id is the one the server ties to this signet.
        String flowId = String.valueOf(TestKit.flowOf(signetId));
        // The fields follow what the form sends: surplusTimes in seconds, and node and user lists
        // each ending in a comma.
        TestKit.post("com.shuige.flow.apply", token, "signetId", String.valueOf(signetId), "applyReason", "采购合同",
                "useCount", "3", "contractCount", "2", "surplusTimes", "1800", "remark", "", "flowId", flowId,
                "nodeIds", "n1,", "nodeUserIds", "2,", "auditorUserIds", "2,", "apiFlag", "new");
        // After the post, the next id has moved past the new application, so one less is its id.
        return SealOps.data.nextApplyId - 1;
    }

    private static SealApplyActivity openDetail(long applyId) {
        SealApplyActivity detail = Ui.open(new Intent(Ui.app(), SealApplyActivity.class).putExtra("applyId", String.valueOf(applyId)));
        // The detail counts as loaded once its node list has an adapter.
        Ui.idleUntil(() -> ((ListView) detail.findViewById(R.id.listView)).getAdapter() != null, WAIT);
        return detail;
    }

    /** Taps the detail's "more" button and the action at index in its list. */
    private static void more(SealApplyActivity detail, int index) {
        Ui.click(detail.findViewById(R.id.tv_more_2));
        // The more button opens an alert dialog whose item at index is tapped; idling lets the
        // action start.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        Ui.idle();
    }

    /** Taps the detail's first action and sends the comment screen it opens. */
    private static ApplyCommentActivity comment(SealApplyActivity detail, String text) {
        // The first action is approve, audit pass or handover depending on the state and the user.
        Ui.click(detail.findViewById(R.id.tv_more_1));
        ApplyCommentActivity screen = Ui.follow(WAIT);
        // Idles so the comment screen is set up before its text is typed.
        Ui.idle();
        Ui.type(screen.findViewById(R.id.edit_content), text);
        Ui.click(screen.findViewById(R.id.tv_right));
        return screen;
    }

    /** Chooses the form's values the way a user does: each through its sheet's custom entry. */
    private static void fillForm(FillInSealsAct form, String reason, String useCount, String copies, String minutes) {
        Ui.type(form.findViewById(R.id.ed_agreement_name), reason);
        if (useCount != null) {
            // The use count and the copies share the same custom entry id in their sheets but type
            // into different inputs with different send buttons.
            custom(form, R.id.used_count_layout, R.id.custom_count_layout, R.id.edit_approve2, useCount, R.id.btn_send2);
        }
        if (copies != null) {
            custom(form, R.id.agreement_count_layout, R.id.custom_count_layout, R.id.edit_approve_htfs, copies, R.id.btn_send_htfs);
        }
        if (minutes != null) {
            custom(form, R.id.used_time_layout, R.id.custom_layout, R.id.edit_approve, minutes, R.id.btn_send);
        }
    }

    private static void custom(FillInSealsAct form, int row, int customItem, int input, String value, int send) {
        Ui.click(form.findViewById(row));
        // The sheet is read from the form's private field after the row tap has shown it.
        PopupWindow sheet = TestKit.field(FillInSealsAct.class, form, "popupWindow");
        Ui.click(sheet.getContentView().findViewById(customItem));
        Ui.type(form.findViewById(input), value);
        // Sending the custom value runs the form's range check, which is where the limit toasts
        // come from.
        Ui.click(form.findViewById(send));
    }
}
