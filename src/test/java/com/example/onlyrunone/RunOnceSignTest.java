/*
 * Robolectric tests of the run-once hub, driven against the data held by StubServer. Each test
 * starts fresh under the rule, logs in as PHONE and grants permissions, then opens the hub or
 * reaches it from home. Helpers switch tabs, open sign-folder lists and wait for rows, returning
 * each row's joined texts. Messages are added straight into OnceData.current under the server
 * state's lock, then the test checks that the hub reloads them. The sign-center test saves form
 * rows and reads the stored registration back.
 */
package com.example.onlyrunone;

import static com.example.xixin.TestKit.WAIT;
import static com.example.xixin.TestKit.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlyrunone.activity.NewSettingActivity;
import com.example.onlyrunone.activity.SignFileListActivity;
import com.example.sealsignbao.config.PathConstants;
import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.xixin.R;
import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.MainActivity;
import com.example.xixin.stubserver.OnceData;
import com.example.xixin.stubserver.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The run-once hub: its tabs, the sign folder's lists, the messages and the sign center.
 */
@RunWith(XixinRunner.class)
public class RunOnceSignTest {
    /**
     * The login phone; addMessage and the registration lookups use it too, so those records belong
     * to the logged-in user.
     */
    static final String PHONE = "13800000001";

    @Rule
    public final TestKit.Fresh fresh = new TestKit.Fresh();

    @Before
    public void logIn() {
        // The extra key and value put a user name into the saved login, which the hub shows in
        // nameText.
        TestKit.savedLogin(PHONE, null, "860000000000001", "userName", "张三");
        Ui.grantPermissions();
    }

    /**
     * Each call opens a new hub activity, so reopening it reloads everything from the server.
     */
    static RunOnceSignActivity hub() {
        return Ui.open(new Intent(Ui.app(), RunOnceSignActivity.class));
    }

    /**
     * Taps the index-th bottom tab; the tests use 0 for the sign folder, 1 for the sign center and
     * 2 for messages, matching the pager's items.
     */
    static void tab(RunOnceSignActivity hub, int index) {
        Ui.click(((ViewGroup) hub.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(index));
    }

    /** Waits until the list shows that many rows, and returns the texts of each. */
    static String[] rows(RecyclerView list, int count) {
        // Waits for the adapter count and also for the laid-out children, so getChildAt(i) below
        // returns a view for every row; otherwise it fails after WAIT.
        Ui.idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count, WAIT);
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            // Each row's texts are joined with a newline after each one, which is why the expected
            // strings end in "\n".
            texts[i] = Ui.texts(list.getChildAt(i));
        }
        return texts;
    }

    /**
     * The folder rows sit on the first fragment, so the first tab is selected before one is
     * tapped; follow returns the list activity that the tap starts.
     */
    static SignFileListActivity folder(RunOnceSignActivity hub, int row) {
        tab(hub, 0);
        Ui.click(hub.fragments.get(0).getView().findViewById(row));
        return Ui.follow(WAIT);
    }

    /**
     * Formats "yyyy-MM-dd HH:mm:ss" so that substring(11, 16) gives HH:mm; an offset of -86400000
     * gives the same time yesterday.
     */
    static String now(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /**
     * A null content leaves the row without a content line, as the test at 397 shows.
     */
    static void addMessage(String time, String content) {
        OnceData.Message msg = new OnceData.Message();
        msg.mobile = PHONE;
        msg.beginTime = time;
        msg.msgTitle = "提醒";
        msg.content = content;
        // The server's data is shared with whatever serves the requests, so it is changed only
        // while holding its state lock.
        synchronized (StubServer.get().state) {
            OnceData.current.messages.add(msg);
        }
    }

    @Test
    public void homeOpensTheHubOnTheSignCenterWithTheUserAndItLeadsToSettingsAndMessages() {
        MainActivity home = Ui.open(new Intent(Ui.app(), MainActivity.class));
        Ui.click(home.findViewById(R.id.tv_run_once));
        RunOnceSignActivity hub = Ui.follow(WAIT);
        assertEquals("只跑一次", ((TextView) hub.findViewById(R.id.tv_title)).getText().toString());
        // The hub opens on the sign-center page, item 1, with the matching bottom tab selected.
        assertEquals(1, hub.viewPager_main.getCurrentItem());
        assertEquals(1, hub.bottom_navigation_bar.getCurrentSelectedPosition());
        assertEquals("张三", hub.nameText.getText().toString());
        assertEquals(PHONE, hub.phoneText.getText().toString());

        // The title bar's right button leads to the settings screen.
        Ui.click(hub.findViewById(R.id.tv_right));
        assertEquals(NewSettingActivity.class.getName(), Ui.nextStarted(WAIT).getComponent().getClassName());

        // A message notice brings the hub back on its messages page, loaded anew.
        rows(hub.messageFragment.getView().findViewById(R.id.rv_msg), 2);
        addMessage(now(0), null);
        // An intent type extra of 1 switches the hub to the messages page and reloads the list,
        // which then has 3 rows.
        hub.onNewIntent(new Intent(Ui.app(), RunOnceSignActivity.class).putExtra(ContractTabKeys.INTENT_TYPE, 1));
        assertEquals(2, hub.viewPager_main.getCurrentItem());
        assertEquals(2, hub.bottom_navigation_bar.getCurrentSelectedPosition());
        rows(hub.messageFragment.getView().findViewById(R.id.rv_msg), 3);
        // Without the extra, onNewIntent returns the hub to the sign center.
        hub.onNewIntent(new Intent(Ui.app(), RunOnceSignActivity.class));
        assertEquals(1, hub.viewPager_main.getCurrentItem());
        assertEquals(1, hub.bottom_navigation_bar.getCurrentSelectedPosition());
    }

    @Test
    public void draftsAreDeletedOnTheServer() {
        SignFileListActivity drafts = folder(hub(), R.id.tv_draft);
        assertEquals("草稿箱", ((TextView) drafts.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = drafts.findViewById(R.id.rv_list);
        String[] shown = rows(list, 2);
        // The first draft row shows the file name, the user's name and a delete label last.
        assertTrue(shown[0], shown[0].startsWith("设立登记申请书.pdf\n张三\n") && shown[0].endsWith("删除\n"));
        assertTrue(shown[1].startsWith("住所证明.pdf"));

        // The delete control sits in each row; after the tap the list drops to one row and the
        // server no longer holds document "504".
        Ui.click(list.getChildAt(0).findViewById(R.id.rv_detele));
        rows(list, 1);
        synchronized (StubServer.get().state) {
            assertEquals(null, OnceData.current.document("504"));
        }
    }

    @Test
    public void listsFollowWhoStartedAndWhoSignedAndFinishedFilesDownload() throws Exception {
        RunOnceSignActivity hub = hub();
        String[] waitMe = rows(folder(hub, R.id.tv_wait_me).findViewById(R.id.rv_list), 1);
        // Each list row shows the file name and then the people, joined by "、".
        assertEquals("公司章程.pdf\n李四、张三\n", waitMe[0]);
        String[] waitOthers = rows(folder(hub, R.id.tv_wait_other).findViewById(R.id.rv_list), 1);
        assertEquals("股东会决议.pdf\n张三、李四\n", waitOthers[0]);

        SignFileListActivity done = folder(hub, R.id.tv_done);
        String[] finished = rows(done.findViewById(R.id.rv_list), 1);
        assertEquals("任职文件.pdf\n张三\n下载\n", finished[0]);
        Ui.click(((RecyclerView) done.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_btn));
        // The download lands under PathConstants.rootPath plus thirdDirName, named "503_sign.pdf",
        // and the toast names that path.
        File pdf = new File(PathConstants.rootPath + PathConstants.thirdDirName, "503_sign.pdf");
        waitForToast("已下载到" + pdf.getPath());
        String content = new String(Files.readAllBytes(pdf.toPath()), "UTF-8");
        // The saved bytes must start with the PDF header and carry the file name and signer as
        // text.
        assertTrue(content, content.startsWith("%PDF-") && content.contains("任职文件.pdf 张三"));
    }

    @Test
    public void messagesTabReloadsTheUsersMessagesNewestFirst() {
        RunOnceSignActivity hub = hub();
        RecyclerView list = hub.messageFragment.getView().findViewById(R.id.rv_msg);
        // The list must first settle at 2 rows, so the two added messages make 4 after the reload.
        rows(list, 2);
        String today = now(0);
        // 24L keeps the product in long: 24 * 3600 * 1000 = 86400000 ms.
        String yesterday = now(-24L * 3600 * 1000);
        addMessage(today, "今天");
        addMessage(yesterday, null);
        // Switching to the messages tab reloads the list from the server.
        tab(hub, 2);
        assertEquals(2, hub.viewPager_main.getCurrentItem());
        String[] shown = rows(list, 4);
        // Today's message shows only HH:mm; yesterday's shows a prefix before HH:mm and, its
        // content being null, no content line; the older message from the server shows its date
        // with minutes.
        assertEquals("提醒\n" + today.substring(11, 16) + "\n今天\n", shown[0]);
        assertEquals("提醒\n昨天" + yesterday.substring(11, 16) + "\n", shown[1]);
        assertEquals("签署提醒\n2024-01-07 15:30\n李四请您签署《公司章程》\n", shown[2]);
    }

    @Test
    public void signCenterShowsSignetsAndFilesAndSavingPeopleHandsInTheirFiles() {
        RunOnceSignActivity hub = hub();
        View center = hub.fragments.get(1).getView();
        // Two signets are listed; only the first row shows the select label.
        String[] signets = rows(center.findViewById(R.id.rv_signet), 2);
        assertEquals("公章\n序列号：SN330100001\n选择\n", signets[0]);
        assertEquals("财务专用章\n序列号：SN330100002\n", signets[1]);
        RecyclerView files = center.findViewById(R.id.rv_ic_file);
        assertEquals("设立登记申请书\n已提交\n", rows(files, 4)[0]);
        assertEquals("股东名录\n", rows(files, 4)[1]);

        View investor = ((RecyclerView) center.findViewById(R.id.rv_investor)).getChildAt(0);
        // After the name is typed, the investor row holds the ID number asserted next.
        Ui.type(investor.findViewById(R.id.edit_name), "李甲");
        assertEquals("110101199001010011", ((TextView) investor.findViewById(R.id.edit_id_card)).getText().toString());
        View holder = ((RecyclerView) center.findViewById(R.id.rv_industry)).getChildAt(0);
        // Role, job type and holder name are each chosen from an alert dialog, items 0, 1 and 2,
        // and the ID number is typed last.
        Ui.click(holder.findViewById(R.id.layout_choice_role));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Ui.click(holder.findViewById(R.id.layout_job_type));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Ui.click(holder.findViewById(R.id.et_name));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Ui.type(holder.findViewById(R.id.et_idcred), "330102199203040516");
        assertEquals("法定代表人\n总经理\n刘洋\n330102199203040516\n", Ui.texts(holder));

        Ui.click(center.findViewById(R.id.btn_save));
        waitForToast("已保存");
        // After saving, the second and third file rows are marked submitted, while the
        // register-file list shows the second row without a status.
        assertEquals("股东名录\n已提交\n", rows(files, 4)[1]);
        assertEquals("任职文件\n已提交\n", rows(files, 4)[2]);
        assertEquals("股东名录\n", rows(center.findViewById(R.id.rv_register_file), 3)[1]);
        synchronized (StubServer.get().state) {
            // The stored registration keeps the typed investor with ID type "1" and the holder
            // chosen from the dialog.
            OnceData.Registration r = OnceData.current.registration(PHONE);
            assertEquals("李甲 110101199001010011 1", r.investors.get(0).investorName + " " + r.investors.get(0).idNo + " " + r.investors.get(0).idType);
            assertEquals("刘洋", r.industryList.get(0).holderName);
        }

        // Reopened, the hub shows the saved rows, and saving again keeps them.
        center = hub().fragments.get(1).getView();
        rows(center.findViewById(R.id.rv_register_file), 3);
        assertEquals("李甲\n110101199001010011\n", rows(center.findViewById(R.id.rv_investor), 1)[0]);
        assertEquals("法定代表人\n总经理\n刘洋\n330102199203040516\n", rows(center.findViewById(R.id.rv_industry), 1)[0]);
        // Clears earlier toasts so the wait below needs the toast from this second save.
        ShadowToast.reset();
        Ui.click(center.findViewById(R.id.btn_save));
        waitForToast("已保存");
        assertEquals("股东名录\n", rows(center.findViewById(R.id.rv_register_file), 3)[1]);
        synchronized (StubServer.get().state) {
            // Saving the same rows again keeps one investor rather than adding a copy.
            assertEquals(1, OnceData.current.registration(PHONE).investors.size());
        }
    }
}
