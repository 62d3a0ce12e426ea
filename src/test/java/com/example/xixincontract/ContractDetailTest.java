/*
 * Tests the contract detail screen that SignKit.openDetail opens: header texts, the page grid
 * opening the image pager, the signing timeline with its fold toggle, internal comments, and when
 * the contract type can be changed. timeline reads the list's texts after ContractTestKit.frame
 * and returns an empty string while the list is missing, so tests can poll it until a comment
 * shows. The second test makes its own contract with SignKit.contract, signed first by the
 * logged-in initiator; there the type stays editable and the new type code is passed on to
 * stamping.
 */
package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixincontract.activity.ContractApplyProcessActivity;
import com.example.xixincontract.activity.ContractCommentActivity;
import com.example.xixincontract.activity.ContractNewSignDetailStampActivity;
import com.example.xixincontract.activity.ContractSignDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A contract's detail: header, pages, the signing timeline and its folding, the contract type. */
@RunWith(XixinRunner.class)
public class ContractDetailTest {

    @Rule
    public final ContractTestKit.Fresh fresh = new ContractTestKit.Fresh();

    /** The timeline's rows as texts (the list is as tall as its rows; "" while the detail loads). */
    private static String timeline(ContractSignDetailActivity detail) {
        ContractTestKit.frame();
        View list = detail.findViewById(R.id.listView);
        // findViewById returns null until the detail has inflated its timeline.
        return list == null ? "" : Ui.texts(list);
    }

    @Test
    public void detailShowsTheContractItsPagesAndATimelineThatFoldsComments() {
        ContractTestKit.login("13800000001");
        ContractSignDetailActivity detail = SignKit.openDetail("5001");
        String head = SignKit.texts(detail);
        assertTrue(head, head.contains("房屋租赁合同\n合同类型\n商务合同 / 采购合同\n发起人\n李四\n发起时间\n2024-03-06 10:00\n合同编号\n5001"));
        // For this viewer of 5001 the type is read-only, unlike the contract made in the next
        // test.
        assertFalse(detail.findViewById(R.id.tv_contract_type).isEnabled());

        RecyclerView pages = detail.findViewById(R.id.detail_gridlist);
        Ui.click(ContractTestKit.row(pages, 0));
        Intent pager = Ui.nextStarted(WAIT);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The first image URL points at the page's file F4.
        assertTrue(pager.getStringArrayListExtra("image_urls").get(0).endsWith("/contract/file/F4"));

        assertEquals("李四\n李四\n03/06 10:00\n发起签署\n李四\n李四\n03/06 10:00\n已签署\n详情\n张三\n待张三\n待签署\n进度\n",
                timeline(detail));
        SignKit.menu(detail, "内部评论");
        ContractCommentActivity comment = Ui.follow(WAIT);
        // The internal comment entry opens the comment screen with type nbpl.
        assertEquals("nbpl", comment.getIntent().getStringExtra("type"));
        Ui.click(comment.findViewById(R.id.tv_submit));
        // An empty comment is refused with a toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        Ui.type(comment.findViewById(R.id.et_remark), "租金按季度支付");
        Ui.click(comment.findViewById(R.id.tv_submit));
        Ui.idleUntil(() -> timeline(detail).contains("租金按季度支付"), WAIT);

        // The toggle folds the timeline so the comment is hidden; a second click shows it again.
        Ui.click(detail.findViewById(R.id.iv_turn_status));
        assertFalse(timeline(detail).contains("租金按季度支付"));
        Ui.click(detail.findViewById(R.id.iv_turn_status));
        assertTrue(timeline(detail).contains("租金按季度支付"));

        ListView nodes = detail.findViewById(R.id.listView);
        // Child 1 is the signed node; its more button opens the process screen.
        View signed = nodes.getChildAt(1).findViewById(R.id.btn_more_node);
        Ui.click(signed);
        ContractApplyProcessActivity process = Ui.follow(WAIT);
        ContractTestKit.awaitRows(process.findViewById(R.id.recyclerView), 1);
        // the time's pattern is one of the code's blank strings: it shows empty
        assertEquals("审批人\n李四\n李四\n已签署\n", SignKit.texts(process));
    }

    @Test
    public void initiatorWhoSignsBeforeOthersMayChangeTheContractType() {
        String id = SignKit.contract("13800000001", "1001", "11", "0",
                new String[]{"13900000003", null}, new String[]{"13800000001", null});
        ContractTestKit.login("13800000001");
        ContractSignDetailActivity detail = SignKit.openDetail(id);
        TextView type = detail.findViewById(R.id.tv_contract_type);
        assertTrue(type.isEnabled());
        Ui.click(type);
        // Item 2 of the type dialog is picked.
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Ui.idle();
        assertEquals("人事合同 / 劳动合同", type.getText().toString());
        ContractNewSignDetailStampActivity stamp = SignKit.stamping(detail);
        // The stamping screen receives the new type code 21 and isCommon 0.
        assertEquals("21", stamp.getIntent().getStringExtra("contractTemplateType"));
        assertEquals("0", stamp.getIntent().getStringExtra("isCommon"));
    }
}
