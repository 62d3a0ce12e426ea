/*
 * Drives the contract screens against the StubServer: the home's counts and latest rows, the
 * folder's per-tab badges, a tab list's paging, refresh and empty-state retry, the draft box,
 * search, and the refusal for a user without contract types. Each test logs a seeded phone in
 * through ContractTestKit, opens an activity with Ui.open, waits on Ui.idleUntil for the
 * asynchronous replies, and then checks views, started intents and toasts. Started activities are
 * only recorded, so a test reads the intent with Ui.nextStarted and opens it itself when it needs
 * the next screen. Some tests change the server's contract data while holding the lock on its
 * state, so the next request sees the change. The helpers at the end find a shown TextView by its
 * exact text anywhere in a window.
 */
package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.sealsignbao.constant.ContractTabKeys;
import com.example.xixin.R;
import com.example.xixin.Ui;
import com.example.xixin.XixinRunner;
import com.example.xixin.activity.MainActivity;
import com.example.xixin.stubserver.StubServer;
import com.example.xixin.uitl.HomeMenuUtil;
import com.example.xixincontract.activity.CaoGXActivity;
import com.example.xixincontract.activity.ContractNewHomeActivity;
import com.example.xixincontract.activity.ContractPactSignActivity;
import com.example.xixincontract.activity.ContractSearchActivity;
import com.example.xixincontract.activity.ContractSignFileListActivity;
import com.example.xixincontract.activity.ContractSignFloderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The contract home and the lists behind it. */
@RunWith(XixinRunner.class)
public class ContractListsTest {

    /**
     * Before each test the rule runs TestKit.Fresh's set-up and a fresh SignKit clock, and after
     * it SignKit.close; the tests rely on this because some of them change the same server data.
     */
    @Rule
    public final ContractTestKit.Fresh fresh = new ContractTestKit.Fresh();

    /**
     * Exactly five latest rows are expected, the first a contract waiting on this user, and the
     * wait-me tile must open the wait-me tab, whose first row starts the detail for process 5001.
     */
    @Test
    public void homeItemOpensContractHomeWithCountsAndLatestFive() {
        ContractTestKit.login("13800000001");
        // The menu is set up with one item, keyed "14", before MainActivity opens, so the click at
        // grid position 0 targets the item just added.
        HomeMenuUtil.init(Ui.app());
        HomeMenuUtil.addMenuItem("14", "", R.mipmap.home_htz);
        MainActivity main = Ui.open(new Intent(Ui.app(), MainActivity.class));
        GridView menu = main.findViewById(R.id.gv_menu);
        menu.performItemClick(null, 0, 0);
        ContractNewHomeActivity home = Ui.follow(WAIT);

        TextView waitMe = home.findViewById(R.id.tv_waitme_count);
        // The counts arrive in an asynchronous reply, so the test waits for the wait-me count to
        // read "1" before it reads the other count directly.
        Ui.idleUntil(() -> "1".equals(waitMe.getText().toString()), WAIT);
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_wait_count)).getText().toString());
        RecyclerView latest = home.findViewById(R.id.recyclerView);
        // awaitRows also waits for the list to be attached and lets a frame pass, so all five rows
        // are laid out before their texts are read.
        ContractTestKit.awaitRows(latest, 5);
        assertEquals(5, latest.getAdapter().getItemCount());
        String rows = Ui.texts(latest);
        // Each field sits on its own line in the joined text, so the first row must give the
        // title, then the status, then the time, then the company, in that order.
        assertTrue(rows, rows.startsWith("房屋租赁合同\n待我签署\n2024-03-06 10:00:00\n杭州示例科技有限公司"));

        Ui.click(home.findViewById(R.id.ly_waitme));
        Intent list = Ui.nextStarted(WAIT);
        assertEquals(ContractSignFileListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen chooses its tab from the KEY_LIST_TYPE extra; nextStarted only returns
        // the intent, so the test opens it with Ui.open.
        assertEquals(ContractTabKeys.WAIT_ME_SIGN, list.getStringExtra(ContractTabKeys.KEY_LIST_TYPE));
        ContractSignFileListActivity waitMeList = Ui.open(list);
        assertEquals("待我签署", ((TextView) waitMeList.findViewById(R.id.tv_title)).getText().toString());
        // The rows sit inside getReplaceView; row(…, 0) waits until position 0 is laid out before
        // it is clicked.
        Ui.click(ContractTestKit.row(waitMeList.getReplaceView().findViewById(R.id.recyclerView), 0));
        Intent detail = Ui.nextStarted(WAIT);
        assertEquals("com.example.xixincontract.activity.ContractSignDetailActivity", detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("processId"));
    }

    /**
     * Once loaded, each badge reads "1". Opening the cancelled tab and then resuming the folder
     * must hide only the cancelled badge; the success badge stays visible.
     */
    @Test
    public void folderBadgesOpenTabListsAndSeenCancelledDotGoesAway() {
        ContractTestKit.login("13800000001");
        ContractSignFloderActivity folder = Ui.open(new Intent(Ui.app(), ContractSignFloderActivity.class));
        TextView cancelled = folder.findViewById(R.id.tv_cance_count);
        // The cancelled badge turning visible is taken as the sign that the folder's counts reply
        // has been applied.
        Ui.idleUntil(() -> cancelled.getVisibility() == View.VISIBLE, WAIT);
        assertEquals("1", text(folder, R.id.tv_waitme_count));
        assertEquals("1", text(folder, R.id.tv_waitother_count));
        assertEquals("1", text(folder, R.id.tv_waitother_waitother_confirm_count));
        assertEquals("1", text(folder, R.id.tv_draft_count));
        assertEquals(View.VISIBLE, folder.findViewById(R.id.tv_success_count).getVisibility());

        Ui.click(folder.findViewById(R.id.ly_sign_cance));
        Intent intent = Ui.nextStarted(WAIT);
        assertEquals(ContractTabKeys.SIGN_CANCELED, intent.getStringExtra(ContractTabKeys.KEY_LIST_TYPE));
        ContractSignFileListActivity list = Ui.open(intent);
        assertEquals("已取消", text(list, R.id.tv_title));
        RecyclerView rows = list.getReplaceView().findViewById(R.id.recyclerView);
        // Only the wait for row 0 matters here; it makes sure a row is laid out before the list's
        // text is checked.
        ContractTestKit.row(rows, 0);
        assertTrue(Ui.texts(rows).startsWith("借款协议\n已撤销"));

        folder.onResume();   // back from the list
        // After the resume the folder fetches again, and the cancelled badge must switch to GONE.
        Ui.idleUntil(() -> cancelled.getVisibility() == View.GONE, WAIT);
        assertEquals(View.VISIBLE, folder.findViewById(R.id.tv_success_count).getVisibility());
    }

    /**
     * This user has one contract waiting. The test checks that the list stops after one page, that
     * a pull refresh can empty it, and that tapping the empty view loads it again.
     */
    @Test
    public void tabListRefreshesOnPullEndsAtLastPageAndRetriesWhenEmpty() {
        ContractTestKit.login("13900000003");
        ContractSignFileListActivity list = Ui.open(new Intent(Ui.app(), ContractSignFileListActivity.class)
                .putExtra(ContractTabKeys.KEY_LIST_TYPE, ContractTabKeys.WAIT_ME_SIGN));
        RecyclerView rows = list.getReplaceView().findViewById(R.id.recyclerView);   // off screen while loading
        View row = ContractTestKit.row(rows, 0);
        assertTrue(Ui.texts(row).startsWith("办公用品采购合同\n待我签署"));
        // the one page is all: the footer asked for page 2, got nothing, and says so
        Ui.idleUntil(() -> Ui.texts(rows).contains("没有更多了"), WAIT);
        // Two items: the single contract row plus the footer that reports there is no more.
        assertEquals(2, rows.getAdapter().getItemCount());

        // The edit is made while holding the lock on the server's state, the same lock
        // ContractTestKit.contract takes, so reads taken under that lock never see it half done.
        synchronized (StubServer.get().state) {
            // Setting node 1's first user status to "1" and the contract state to "5" takes 5002
            // out of this user's wait-me list, so the refresh below must come back empty.
            ContractTestKit.data().contracts.get("5002").nodes.get(1).users.get(0).status = "1";
            ContractTestKit.data().contracts.get("5002").state = "5";
        }
        // The refresh starts with no gesture, and the state view reading "暂无合同" has to appear.
        ContractTestKit.pull(list.findViewById(R.id.ptrDefaultFrameLayout));
        TextView empty = awaitText(list, "暂无合同");

        synchronized (StubServer.get().state) {
            // Putting both values back makes 5002 wait on this user again, so the retry has a row
            // to return.
            ContractTestKit.data().contracts.get("5002").state = "3";
            ContractTestKit.data().contracts.get("5002").nodes.get(1).users.get(0).status = "0";
        }
        // Tapping the empty view reloads the list; the wait for row 0 confirms the reload produced
        // a row.
        Ui.click(empty);
        ContractTestKit.row(rows, 0);
        // The title is searched in the whole window rather than in the list alone.
        assertTrue(Ui.texts(list.getWindow().getDecorView()).contains("办公用品采购合同"));
    }

    /**
     * Row 0 is draft 5005. Its item view opens the composer with the draft id in "isCaoGao" and
     * the sign state "state_ht", and its delete layout removes the draft on the server, which
     * leaves the box empty.
     */
    @Test
    public void draftBoxDeletesBySwipeActionAndReopensDraftInComposer() {
        ContractTestKit.login("13800000001");
        CaoGXActivity drafts = Ui.open(new Intent(Ui.app(), CaoGXActivity.class));
        View row = ContractTestKit.row(drafts.getReplaceView().findViewById(R.id.recyclerView), 0);
        assertTrue(Ui.texts(row).startsWith("保密协议"));
        Ui.click(row.findViewById(R.id.item_view));
        Intent composer = Ui.nextStarted(WAIT);
        assertEquals(ContractPactSignActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals("5005", composer.getStringExtra("isCaoGao"));
        assertEquals("state_ht", composer.getStringExtra(ContractTabKeys.KEY_SIGN_STATE));

        // The delete layout is clicked directly on the same row view, without swiping; the
        // composer intent above is never opened, so the draft box is still in front.
        Ui.click(row.findViewById(R.id.delete_layout));
        awaitText(drafts, "暂无合同");
        assertNull(ContractTestKit.contract("5005"));
    }

    /**
     * No search button is pressed: results follow the typed text, so each Ui.type is followed by a
     * wait. "合同" gives at least four hits, and "借款" puts the loan agreement first.
     */
    @Test
    public void searchFindsByNameAsTypedAndOpensTheContract() {
        ContractTestKit.login("13800000001");
        ContractSearchActivity search = Ui.open(new Intent(Ui.app(), ContractSearchActivity.class));
        EditText name = search.findViewById(R.id.edit_title);
        assertEquals("搜索全部合同", name.getHint().toString());
        Ui.type(name, "合同");
        RecyclerView hits = search.findViewById(R.id.recyclerView);
        ContractTestKit.awaitRows(hits, 4);
        Ui.type(name, "借款");
        Ui.idleUntil(() -> Ui.texts(hits).startsWith("借款协议"), WAIT);
        Ui.click(ContractTestKit.row(hits, 0));
        Intent detail = Ui.nextStarted(WAIT);
        assertEquals("5004", detail.getStringExtra("processId"));
        // Starting the detail also finishes the search screen.
        assertTrue(search.isFinishing());
    }

    /**
     * The draft box's right icon opens search in draft mode, as its hint shows, and a hit there
     * opens the composer with the draft id instead of a detail.
     */
    @Test
    public void searchFromDraftBoxSearchesDraftsAndOpensThemInComposer() {
        ContractTestKit.login("13800000001");
        CaoGXActivity drafts = Ui.open(new Intent(Ui.app(), CaoGXActivity.class));
        Ui.click(drafts.findViewById(R.id.img_right));
        ContractSearchActivity search = Ui.follow(WAIT);
        assertEquals("搜索草稿箱下的合同", ((EditText) search.findViewById(R.id.edit_title)).getHint().toString());
        Ui.type(search.findViewById(R.id.edit_title), "协议");
        Ui.click(ContractTestKit.row(search.findViewById(R.id.recyclerView), 0));
        Intent composer = Ui.nextStarted(WAIT);
        assertEquals(ContractPactSignActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals("5005", composer.getStringExtra("isCaoGao"));
    }

    /**
     * For this user the photo entry gives the no-permission toast, and the file entry starts
     * nothing.
     */
    @Test
    public void userWithoutContractTypesIsRefusedPhotoAndFileContracts() {
        ContractTestKit.login("13900000003");
        ContractNewHomeActivity home = Ui.open(new Intent(Ui.app(), ContractNewHomeActivity.class));
        // The count text stays empty until the home's reply is applied; one more idle after that
        // lets any remaining posted work run before the taps.
        Ui.idleUntil(() -> !text(home, R.id.tv_waitme_count).isEmpty(), WAIT);
        Ui.idle();
        Ui.click(home.findViewById(R.id.ly_photo));
        assertEquals("您暂无任何合同类型的使用权限，请联系系统管理员", ShadowToast.getTextOfLatestToast());
        Ui.click(home.findViewById(R.id.ly_sdk));
        // A null next activity shows that the second tap opened nothing; no toast is checked for
        // it.
        assertNull(org.robolectric.Shadows.shadowOf(Ui.app()).getNextStartedActivity());
    }

    /**
     * Reads a view's text by id; it fails with an exception if the id is missing or the view is
     * not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a state view (empty / network) with that text, and returns it. */
    private static TextView awaitText(android.app.Activity a, String text) {
        // The one-element array lets the lambda keep the view it found, because a lambda can only
        // capture effectively final locals.
        TextView[] found = new TextView[1];
        // The tree is searched again on every check, so a state view that is added or shown later
        // is still found.
        Ui.idleUntil(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null, WAIT);
        return found[0];
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose text matches exactly
     * and which is shown, meaning it and its ancestors are visible and attached. A matching view
     * that is hidden is skipped and the search goes on to its siblings; the result is null if
     * nothing matches.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
