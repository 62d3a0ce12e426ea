package com.example.xixincontract;

import static com.example.xixin.TestKit.WAIT;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.xixin.TestKit;
import com.example.xixin.Ui;
import com.example.xixin.stubserver.ContractData;
import com.example.xixin.stubserver.State;
import com.example.xixin.stubserver.StubServer;

import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** What the contract tests share: their set-up, a logged-in user, the server's contracts, list rows. */
final class ContractTestKit {
    private ContractTestKit() {
    }

    /** A contract test's set-up (its @Rule): {@link TestKit.Fresh} with a fresh tap clock; after it, the details it opened closed. */
    static final class Fresh extends TestKit.Fresh {
        @Override
        protected void before() {
            super.before();
            SignKit.freshClock();
        }

        @Override
        protected void after() {
            SignKit.close();
            super.after();
        }
    }

    /** Logs the seed user in (token from the stand-in server; account facts as its login reply gives them). */
    static void login(String phone) {
        StubServer s = StubServer.get();
        Object[] facts;
        synchronized (s.state) {
            State.User u = s.state.user(phone);
            State.Enterprise e = s.state.defaultEnt(u);
            facts = new Object[]{"userType", "1", "userName", u.userName, "realName", true,
                    "entFlag", e != null ? "1" : "0", "entId", e != null ? e.entId : "-1", "entName", e != null ? e.entName : null};
        }
        TestKit.savedLogin(phone, null, "860000000000001", facts);
    }

    static ContractData data() {
        return ContractData.of(StubServer.get());
    }

    static ContractData.Contract contract(String id) {
        synchronized (StubServer.get().state) {
            return data().contracts.get(id);
        }
    }

    /** Waits until the list shows at least n rows, and lays it out. */
    static void awaitRows(RecyclerView list, int n) {
        Ui.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.isAttachedToWindow(), WAIT);
        frame();
    }

    /** Lets a frame pass (layout of lists). */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /**
     * A pull to refresh, as released: the frame's handler starts the refresh. (The library's header
     * animation runs on the clock, which a paused looper never advances, so the gesture itself is skipped.)
     */
    static void pull(PtrFrameLayout frame) {
        PtrHandler handler = TestKit.field(PtrFrameLayout.class, frame, "mPtrHandler");
        handler.onRefreshBegin(frame);
        Ui.idle();
    }

    /** The row view at the position (laid out). */
    static View row(RecyclerView list, int position) {
        awaitRows(list, position + 1);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }
}
