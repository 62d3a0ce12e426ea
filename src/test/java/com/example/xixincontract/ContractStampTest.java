/*
 * Covers placing seals on a contract page and signing. This includes personal signing with a
 * dragged signature, enterprise signing that goes through a flow and an approver choice before
 * another user agrees, missing certificates or seals, a face check before signing, a used-up
 * signing allowance, deleting a placed seal, changing the signature style, and the approvers
 * picker's preselection. Tests prepare the server through SignKit, log in, open the stamping
 * screen from a detail, and drive it with clicks, raw touch events and results passed back by hand
 * with shadowOf(...).receiveResult. Started activities are only recorded, so each result the
 * stamping screen waits for is delivered that way. The checks read the server's contract state,
 * its signing records and the remaining counts.
 */
package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.sealsignbao.realname.FacePublicVerifyActivity;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.stubserver.ContractSignData;
import com.example.xixinaccount.activity.ContractFlowDialogActivity;
import com.example.xixincontract.activity.ChoiceSignetActivity;
import com.example.xixincontract.activity.ContractCommentActivity;
import com.example.xixincontract.activity.ContractNewSignDetailStampActivity;
import com.example.xixincontract.activity.ContractSelectApproverActivity;
import com.example.xixincontract.activity.ContractSignDetailActivity;
import com.example.xixincontract.activity.NewContractSelectApproversActivity;
import com.example.xixincontract.view.ContractPictureTagLayout;
import com.example.xixincontract.view.ContractPictureTagView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Placing seals and signing. */
@RunWith(XixinRunner.class)
public class ContractStampTest {

    @Rule
    public final ContractTestKit.Fresh fresh = new ContractTestKit.Fresh();

    /**
     * Builds a single-pointer MotionEvent at view-local coordinates, dispatches it straight to the
     * view, recycles it, and idles so any work the gesture posted runs.
     */
    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        Ui.idle();
    }

    /**
     * A personal signer starts the stamping screen with type code "0", places one signature, drags
     * it, and signs. The contract becomes "4", the record holds signet P1, and the allowance drops
     * to 9.
     */
    @Test
    public void personalSignerPlacesMovesAndSignsTheSignature() {
        SignKit.paidPackage("1", null, "P-C-10");
        ContractTestKit.login("13800000001");
        ContractSignDetailActivity detail = SignKit.openDetail("5001");
        ContractNewSignDetailStampActivity stamp = SignKit.stamping(detail);
        assertEquals("0", stamp.getIntent().getStringExtra("typeCode"));
        assertEquals("793", stamp.getIntent().getStringExtra("imageWidth"));

        // seals(stamp, 1) waits for one seal to be offered, and placeOnlySeal puts it on the page;
        // the tag of that placed seal is the one dragged.
        ContractPictureTagView tag = SignKit.placeOnlySeal(stamp, SignKit.seals(stamp, 1)).getPictureTagView();
        int left = tag.getLeftX(), top = tag.getTopY();
        touch(tag, MotionEvent.ACTION_DOWN, 10, 10);
        // The move is measured from the down point: from (10,10) to (-60,-90) is dx -70 and dy
        // -100, so left and top must drop by exactly those amounts. The up event at the same point
        // adds nothing.
        touch(tag, MotionEvent.ACTION_MOVE, -60, -90);
        touch(tag, MotionEvent.ACTION_UP, -60, -90);
        assertEquals(left - 70, tag.getLeftX());
        assertEquals(top - 100, tag.getTopY());
        // btn_ok confirms the placement, and tv_right submits the signing.
        Ui.click(stamp.findViewById(R.id.btn_ok));
        Ui.click(stamp.findViewById(R.id.tv_right));

        assertEquals("已签署完成\n", SignKit.signed(stamp));
        assertEquals("4", ContractTestKit.contract("5001").state);
        ContractSignData.Stamp placed = SignKit.sign().records.get("5001").stamps.get(0);
        assertEquals("P1", placed.signetId);
        assertEquals(9, SignKit.left("1", "1"));
    }

    /**
     * The signer is acting for enterprise 1001, so the stamping screen gets type code "1".
     * Submitting leads to a flow choice and an approver choice, which sets state "2". A second
     * user then agrees, which makes the contract "4" and leaves 99 signings for the enterprise.
     */
    @Test
    public void enterpriseSigningGoesThroughApprovalAndAppliesWhenApproved() {
        String id = SignKit.contract("13900000003", "-1", null, "1", new String[]{"13800000001", "1001"});
        SignKit.paidPackage("1", "1001", "E-C-100");
        ContractTestKit.login("13800000001");
        ContractNewSignDetailStampActivity stamp = SignKit.stamping(SignKit.openDetail(id));
        assertEquals("1", stamp.getIntent().getStringExtra("typeCode"));
        SignKit.placeOnlySeal(stamp, SignKit.seals(stamp, 1));
        Ui.click(stamp.findViewById(R.id.btn_ok));
        Ui.click(stamp.findViewById(R.id.tv_right));

        // Instead of signing, the enterprise submit starts the flow chooser, which the test opens
        // itself.
        Intent chooser = Ui.nextStarted(WAIT);
        ContractFlowDialogActivity flows = Ui.open(chooser);
        RecyclerView flowList = flows.findViewById(R.id.rv_task);
        ContractTestKit.awaitRows(flowList, 1);
        assertEquals("部门经理审批\n部门经理\n未选择\n", Ui.texts(flowList));
        Ui.click(flowList.findViewHolderForAdapterPosition(0).itemView);
        Ui.click(flows.findViewById(R.id.tv_next));
        // The chooser's own result intent is handed back to the stamping screen with request code
        // 5; the approver popup then appears.
        shadowOf(stamp).receiveResult(chooser, 5, shadowOf(flows).getResultIntent());
        Ui.idle();

        PopupWindow approvers = shadowOf(Ui.app()).getLatestPopupWindow();
        RecyclerView nodes = approvers.getContentView().findViewById(R.id.approver_list);
        ContractTestKit.awaitRows(nodes, 1);
        Ui.click(approvers.getContentView().findViewById(R.id.tv_finish));
        // Finishing before a node has an approver only shows a toast.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        Ui.click(nodes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_person));
        Intent pick = Ui.nextStarted(WAIT);
        ContractSelectApproverActivity picker = Ui.open(pick);
        RecyclerView people = picker.getReplaceView().findViewById(R.id.recyclerView);   // behind the loading view until the reply
        ContractTestKit.awaitRows(people, 1);
        Ui.click(ContractTestKit.row(people, 0));
        // The chosen person comes back through the same manual delivery, and the popup's node list
        // then shows them.
        shadowOf(stamp).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Ui.idle();
        assertTrue(Ui.texts(nodes).contains("李四"));
        Ui.click(approvers.getContentView().findViewById(R.id.tv_finish));
        assertEquals("已发送审批\n", SignKit.signed(stamp));
        assertEquals("2", ContractTestKit.contract(id).state);

        ContractTestKit.login("13800000002");
        ContractSignDetailActivity detail = SignKit.openDetail(id);
        Ui.click(SignKit.button(detail, "同意"));
        ContractCommentActivity agree = Ui.follow(WAIT);
        Ui.click(agree.findViewById(R.id.tv_submit));
        Ui.idleUntil(agree::isFinishing, WAIT);
        assertEquals("4", ContractTestKit.contract(id).state);
        assertEquals(99, SignKit.left("2", "1001"));
        // The detail's entry for the agreement names the node's role.
        Ui.idleUntil(() -> SignKit.texts(detail).contains("同意（部门经理）"), WAIT);
    }

    /**
     * The signer acts for enterprise 1001 with no certificates. Opening the screen reports that
     * the enterprise has no certificate, adding a seal reports that the user has none, and
     * submitting without a seal asks for one.
     */
    @Test
    public void placingNeedsACertificateAndASeal() {
        String id = SignKit.contract("13800000001", "1001", "11", "1", new String[]{"13800000002", null});
        ContractTestKit.login("13800000002");
        ContractNewSignDetailStampActivity stamp = SignKit.stamping(SignKit.openDetail(id));
        // The first toast follows the screen's own load, so the test waits for any toast before it
        // reads the text.
        Ui.idleUntil(() -> ShadowToast.shownToastCount() > 0, WAIT);
        assertEquals("当前企业无可签署证书", ShadowToast.getTextOfLatestToast());
        Ui.click(stamp.findViewById(R.id.btn_add));
        assertEquals("当前用户无可签署证书", ShadowToast.getTextOfLatestToast());
        Ui.click(stamp.findViewById(R.id.tv_right));
        assertEquals("请选择印章", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A face_verify_flag of 1 makes the submit start the face check with verify true. A false
     * result shows a failure toast and leaves state "3"; submitting again and returning true
     * completes the signing.
     */
    @Test
    public void faceCheckComesFirstWhenTheAccountAsksForIt() {
        SignKit.paidPackage("1", null, "P-C-10");
        ContractTestKit.login("13800000001");
        // commit writes synchronously, so the flag is stored before the stamping screen reads it.
        Ui.app().getSharedPreferences("account", 0).edit().putInt("face_verify_flag", 1).commit();
        ContractNewSignDetailStampActivity stamp = SignKit.stamping(SignKit.openDetail("5001"));
        SignKit.placeOnlySeal(stamp, SignKit.seals(stamp, 1));
        Ui.click(stamp.findViewById(R.id.btn_ok));
        Ui.click(stamp.findViewById(R.id.tv_right));
        Intent face = Ui.nextStarted(WAIT);
        assertEquals(FacePublicVerifyActivity.class.getName(), face.getComponent().getClassName());
        assertTrue(face.getBooleanExtra("verify", false));
        shadowOf(stamp).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("result_intent", false));
        Ui.idle();
        assertEquals("人脸验证未通过", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ContractTestKit.contract("5001").state);
        Ui.click(stamp.findViewById(R.id.tv_right));
        // The second face-check intent is taken and answered in one step.
        shadowOf(stamp).receiveResult(Ui.nextStarted(WAIT), Activity.RESULT_OK, new Intent().putExtra("result_intent", true));
        assertEquals("已签署完成\n", SignKit.signed(stamp));
    }

    /**
     * No package is set up here, so picking a seal raises the used-up dialog. Its positive button
     * starts the pay screen with owner type "1" and an empty strategy code.
     */
    @Test
    public void noSigningLeftOffersPackages() {
        ContractTestKit.login("13800000001");
        ContractNewSignDetailStampActivity stamp = SignKit.stamping(SignKit.openDetail("5001"));
        // pick is used rather than placeOnlySeal because the refusal comes as soon as a seal is
        // picked.
        SignKit.pick(SignKit.seals(stamp, 1), 0);
        Ui.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog, WAIT);
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的签署次数已用完，请购买套餐"));
        SignKit.answer(android.app.AlertDialog.BUTTON_POSITIVE);
        Intent pay = Ui.nextStarted(WAIT);
        assertEquals("com.example.xixincontract.activity.ChoicePayActivity", pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("signetOwnerType"));
        assertEquals("", pay.getStringExtra("paymentStrategyCode"));
    }

    @Test
    public void aPlacedSealCanBeDeletedAndTheSignatureStyleChanged() {
        SignKit.paidPackage("1", null, "P-C-10");
        ContractTestKit.login("13800000001");
        ContractNewSignDetailStampActivity stamp = SignKit.stamping(SignKit.openDetail("5001"));
        RecyclerView seals = SignKit.seals(stamp, 1);
        // The latest popup is the seal picker that seals() showed; its style entry leads to the
        // style screen.
        PopupWindow picker = shadowOf(Ui.app()).getLatestPopupWindow();
        Ui.click(picker.getContentView().findViewById(R.id.tv_style));
        Intent styles = Ui.nextStarted(WAIT);
        ChoiceSignetActivity choice = Ui.open(styles);
        Ui.click(choice.findViewById(R.id.tv_3));
        Ui.idleUntil(choice::isFinishing, WAIT);
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());
        // The style screen's effect is checked on the server, so the stamp screen is only sent a
        // cancelled result. The wait then checks both the single seal and the style stored for
        // this phone.
        shadowOf(stamp).receiveResult(styles, Activity.RESULT_CANCELED, null);
        Ui.idleUntil(() -> seals.getAdapter().getItemCount() == 1 && SignKit.sign().styles.containsKey("13800000001"), WAIT);
        assertEquals("3", SignKit.sign().styles.get("13800000001"));

        ContractPictureTagLayout page = SignKit.placeOnlySeal(stamp, seals);
        Ui.click(stamp.findViewById(R.id.btn_ok));
        // A long click on the placed tag opens an actions popup. Deleting there removes the tag,
        // and the add button's label goes back to "新建签章".
        page.getPictureTagView().performLongClick();
        Ui.idle();
        PopupWindow actions = shadowOf(Ui.app()).getLatestPopupWindow();
        Ui.click(actions.getContentView().findViewById(R.id.tv_delete));
        assertTrue(page.getAllPictureTagView().isEmpty());
        assertEquals("新建签章", ((TextView) stamp.findViewById(R.id.btn_add)).getText().toString());
    }

    /**
     * Opened with role 2, flow CF2, one_by_one, contract 5001 and user 2, the picker marks the
     * preselected person. Submitting returns RESULT_OK and stores that person first in
     * BaseApplication.approveElements with the id "2-2".
     */
    @Test
    public void approversPickerMarksThePreselectedAndKeepsTheirPlaceInTheRole() {
        ContractTestKit.login("13800000001");
        NewContractSelectApproversActivity picker = Ui.open(new Intent(Ui.app(), NewContractSelectApproversActivity.class)
                .putExtra("roleid", "2").putExtra("flowid", "CF2").putExtra("nodeCheckStrategy", "one_by_one")
                .putExtra("contract_id", "5001").putExtra("userid", "2"));
        CheckBox all = picker.findViewById(R.id.cb_all);
        // The select-all box is ticked only after the reply marks the preselected person, so it
        // serves as the wait condition.
        Ui.idleUntil(all::isChecked, WAIT);
        assertEquals("1", ((TextView) picker.findViewById(R.id.tv_person_count)).getText().toString());
        Ui.click(picker.findViewById(R.id.tv_submit));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("李四", BaseApplication.approveElements.get(0).getUserName());
        assertEquals("2-2", BaseApplication.approveElements.get(0).getRoleUserId());
    }
}
