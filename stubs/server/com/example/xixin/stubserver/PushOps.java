// Stand-in for the push service the app's push SDK talks to (not the real one): messages queued per client id.
package com.example.xixin.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Push messages. A device is known by its client id, which the app sends as {@code equipmentCode}
 * when it logs in or registers (kept on the account's devices and waiting grants). When an area's
 * state changes it queues a message for the client ids concerned ({@link #toClient},
 * {@link #toAccount}, {@link #toUser}); the push SDK fetches them with
 * {@code GET /push/<cid>?wait=<ms>}, which answers at once when something is queued, else holds the
 * request open until a message arrives or the wait is over. Fetched messages leave the queue.
 * Call the enqueuers while holding the state's lock, as requests do.
 */
public final class PushOps {

    /** One queued message: the JSON payload the app's intent service parses. */
    public static final class Message {
        public String taskId;
        public String messageId;
        public String payload;
    }

    /** client id → messages not fetched yet. */
    public static final Map<String, List<Message>> queues = new LinkedHashMap<String, List<Message>>();
    private static long nextTask = 1;

    private PushOps() {
    }

    static void register(final StubServer s) {
        final State st = s.state;
        s.onLoad(seed -> queues.clear());
        s.rest("/push/", ex -> {
            String cid = ex.getRequestURI().getPath().substring("/push/".length());
            String wait = StubServer.parseForm(ex.getRequestURI().getRawQuery()).get("wait");
            long deadline = System.currentTimeMillis() + Math.min(wait == null ? 0 : Long.parseLong(wait), 60000);
            try {
                for (long left; !has(cid) && (left = deadline - System.currentTimeMillis()) > 0; ) {
                    st.wait(left); // the request holds the state's lock; waiting lets others in
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            List<Message> out = has(cid) ? queues.remove(cid) : new ArrayList<Message>();
            StubServer.writeJson(ex, 200, StubServer.envelope(StubServer.OK, StubServer.OK_MSG, out));
        });
    }

    private static boolean has(String cid) {
        return queues.containsKey(cid) && !queues.get(cid).isEmpty();
    }

    /** Queues a message (a bean as JSON) for one client id; a blank id reaches nobody. */
    public static void toClient(State st, String cid, Object payload) {
        if (cid == null || cid.trim().isEmpty()) {
            return;
        }
        synchronized (st) {
            Message m = new Message();
            m.taskId = "TASK_" + (nextTask++);
            m.messageId = UUID.randomUUID().toString().replace("-", "");
            m.payload = StubServer.GSON.toJson(payload);
            List<Message> q = queues.get(cid);
            if (q == null) {
                q = new ArrayList<Message>();
                queues.put(cid, q);
            }
            q.add(m);
            StubServer.log("push to " + cid + ": " + m.payload);
            st.notifyAll();
        }
    }

    /** Queues a message for every authorized device of the account. */
    public static void toAccount(State st, String mobile, Object payload) {
        List<State.Device> devices = st.devices.get(mobile);
        if (devices != null) {
            for (State.Device d : devices) {
                toClient(st, d.equipmentCode, payload);
            }
        }
    }

    /** Queues a message for the devices of the user with this id. */
    public static void toUser(State st, String userId, Object payload) {
        State.User u = st.userById(userId);
        if (u != null) {
            toAccount(st, u.mobile, payload);
        }
    }

    /** {@code {k1: v1, k2: v2, ...}} in that order. */
    public static Map<String, Object> payload(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
