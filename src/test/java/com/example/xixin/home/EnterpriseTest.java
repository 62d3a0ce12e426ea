/*
 * Covers the enterprise list, marking a default, the details screen and adding an enterprise.
 * Tests change the server state under its lock, log in, open screens and read the list through the
 * laid-out rows. openList waits for the rows, names flattens them into a string that shows which
 * row is checked, row reaches one view inside a row, and confirm accepts the server-driven confirm
 * dialog. The first test shows that a new default is starred at once but only moves to the top
 * when the list is opened again.
 */
package com.example.xixin.home;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.AddCompanyActivity;
import com.example.xixin.activity.MainActivity;
import com.example.xixin.activity.ShowCompanyActivity;
import com.example.xixin.activity.StartEntListAct;
import com.example.xixin.stubserver.State;
import com.example.xixin.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My enterprises: the list (default first), setting the default, the details, adding one.
 */
@RunWith(XixinRunner.class)
public class EnterpriseTest {
    /**
     * A shared reference to the stub server's state. Every read or change of it holds its lock.
     */
    private static final State STATE = StubServer.get().state;

    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    private static StartEntListAct openList(int expected) {
        StartEntListAct list = Ui.open(new Intent(Ui.app(), StartEntListAct.class));
        ListView rows = list.findViewById(R.id.listView);
        // Both counts must match, because names and row read laid-out child views and not the
        // adapter. An adapter with rows that are not yet laid out would make them read too few
        // rows.
        Ui.idleUntil(() -> rows.getAdapter().getCount() == expected && rows.getChildCount() == expected, WAIT);
        return list;
    }

    /**
     * Each row adds its name, then "*" if its checkbox is checked, then ";". Two rows with the
     * second checked give "A;B*;".
     */
    private static String names(Activity list) {
        ListView rows = list.findViewById(R.id.listView);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            boolean checked = ((CheckBox) rows.getChildAt(i).findViewById(R.id.checkbox)).isChecked();
            sb.append(name.getText()).append(checked ? "*" : "").append(';');
        }
        return sb.toString();
    }

    private static View row(Activity list, int i, int id) {
        // Works only for rows that are already laid out, which is what openList waits for.
        return ((ListView) list.findViewById(R.id.listView)).getChildAt(i).findViewById(id);
    }

    /** Waits for the confirm dialog (it opens once the server has answered) and confirms. */
    private static void confirm() {
        Ui.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Requiring the positive button makes the wait skip any earlier latest dialog that
            // lacks one.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_positive) != null;
        }, WAIT);
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
    }

    @Test
    public void listShowsTheDefaultFirstAndSettingAnotherMovesItFirstAndOpensDetails() {
        synchronized (STATE) {
            // The default is set before login so the first list already puts enterprise 1002 on
            // top.
            STATE.users.get("13800000001").defaultEntId = "1002";
        }
        TestKit.loggedIn("13800000001", "abc123", "860000000000001");
        MainActivity home = Ui.open(new Intent(Ui.app(), MainActivity.class));
        Ui.click(home.findViewById(R.id.tv_enterprise));
        assertEquals(StartEntListAct.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());

        StartEntListAct list = openList(2);
        assertEquals("宁波示例贸易有限公司*;杭州示例科技有限公司;", names(list));
        // Checking the second row asks to make it the default, and the dialog confirms the change.
        Ui.click(row(list, 1, R.id.checkbox));
        confirm();
        TestKit.waitForToast("设置默认企业成功");
        // After the change the star moves to the second row but the order is unchanged. Only the
        // reopened list at 214 puts the new default first.
        assertEquals("宁波示例贸易有限公司;杭州示例科技有限公司*;", names(list));

        StartEntListAct again = openList(2);
        assertEquals("杭州示例科技有限公司*;宁波示例贸易有限公司;", names(again));
        // Row 1 of the reopened list is the former default, and tapping its layout opens its
        // details.
        Ui.click(row(again, 1, R.id.layout));
        ShowCompanyActivity details = Ui.follow(WAIT);
        String shown = Ui.texts(details.getWindow().getDecorView());
        // The shown text is passed as the failure message so a mismatch prints what the screen
        // held.
        assertTrue(shown, shown.contains("宁波示例贸易有限公司") && shown.contains("91330200MA2BBBBB02"));
    }

    @Test
    public void anAccountWithoutEnterprisesIsOfferedToAddOneWhichThenIsListed() {
        TestKit.loggedIn("13900000003", "pass888", "860000000000003");
        StartEntListAct list = Ui.open(new Intent(Ui.app(), StartEntListAct.class));
        // With no enterprises the list offers adding one through the confirm dialog, and
        // confirming starts the add screen.
        confirm();
        Intent offered = Ui.nextStarted(WAIT);
        AddCompanyActivity add = Ui.open(offered);
        Ui.type(add.findViewById(R.id.et_ent_name), "温州新开贸易有限公司");
        Ui.type(add.findViewById(R.id.et_credit_code), "91330300MA2CCCCC03");
        Ui.click(add.findViewById(R.id.tv_submit));
        Ui.idleUntil(add::isFinishing, WAIT);

        // The add screen's result is delivered by hand with no data, and the list reloads from the
        // server after it.
        shadowOf(list).receiveResult(offered, Activity.RESULT_OK, null);
        ListView rows = list.findViewById(R.id.listView);
        Ui.idleUntil(() -> rows.getChildCount() == 1, WAIT);
        // The single new enterprise is starred, so it became the default.
        assertEquals("温州新开贸易有限公司*;", names(list));
    }

    @Test
    public void addingRefusesBlankFieldsAndAKnownCreditCode() {
        TestKit.loggedIn("13900000003", "pass888", "860000000000003");
        AddCompanyActivity add = Ui.open(new Intent(Ui.app(), AddCompanyActivity.class));
        // Fields are checked in order: the name first, then the credit code, each with its own
        // toast and no server call.
        Ui.click(add.findViewById(R.id.tv_submit));
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        Ui.type(add.findViewById(R.id.et_ent_name), "杭州另一家公司");
        Ui.click(add.findViewById(R.id.tv_submit));
        assertEquals("请输入统一社会信用代码", ShadowToast.getTextOfLatestToast());

        // A credit code the server already holds. The refusal comes back from the server, hence
        // the wait at 252.
        Ui.type(add.findViewById(R.id.et_credit_code), "91330100MA2AAAAA01");
        Ui.click(add.findViewById(R.id.tv_submit));
        // String.valueOf turns a missing toast into "null", so startsWith never throws while
        // waiting.
        Ui.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("该企业已存在"), WAIT);
        assertFalse(add.isFinishing());
        synchronized (STATE) {
            // The refused add left this account with no enterprises.
            assertTrue(STATE.entsOf("13900000003").isEmpty());
        }
    }
}
