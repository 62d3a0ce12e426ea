// Stand-in for the app's business server (not the real one): seals, approval flows, seal-use applications and their tasks; uploads; departments and employees.
package com.example.xixin.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seal area (gaps/inv-C.md §8). An application goes through its approval nodes (each node's people
 * decide one by one, all, or any one of them), then its audit nodes, and is then approved for
 * stamping by the applicant (or the colleague stamping was handed to). Every reply is computed
 * from the form and {@link SealData}; sign, timestamp, v, openid, secret, format and nonce are
 * ignored. Fields the app sends under a blank key ("") are read as what the code puts there.
 */
public final class SealOps {
    /** The area's data; later areas read it through {@code SealOps.data}. */
    public static final SealData data = new SealData();

    private SealOps() {
    }

    static void register(final StubServer s) {
        final State st = s.state;
        s.onLoad(data::load);

        // The seals of an enterprise that its members may apply to use.
        s.gateway("com.shuige.signet.getApplySignets", form -> {
            State.User u = st.signedIn(form.get("token"));
            String entId = entOf(st, u, form.get("entId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (SealData.Signet g : data.signets) {
                if (g.entId.equals(entId) && !g.locked) {
                    list.add(signetRow(g));
                }
            }
            return list;
        });

        // How approvers / auditors are chosen; the app sends the enterprise under a blank key (and no token).
        s.gateway("com.shuige.admin.SysParamValue", form -> {
            String entId = StubServer.firstOf(form, "", "entId");
            if (entId == null || "-1".equals(entId)) {
                entId = entOf(st, st.signedIn(form.get("token")), null);
            }
            String key = StubServer.required(form, "key", "缺少参数 key");
            SealData.EntParams p = data.params(entId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("paramValue", "auditorChoose".equals(key) ? p.auditorChoose : p.approverChoose);
            return m;
        });

        // The approval flows of a seal (GetTaskBean2: no msg on success).
        s.gateway("com.shuige.flow.getTask", form -> {
            st.signedIn(form.get("token"));
            int signetId = Integer.parseInt(StubServer.required(form, "objectId", "缺少印章"));
            if (data.signet(signetId) == null) {
                throw new Refused("印章不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (SealData.Flow f : data.flowsOf(signetId)) {
                list.add(flowBean(st, f.flowId, f.flowName, f.nodes, false));
            }
            return new StubServer.Reply(null, list);
        });

        // The audit flow that follows an approval flow; the app sends the flow under a blank key.
        s.gateway("com.shuige.flow.getAuditorTask", form -> {
            st.signedIn(form.get("token"));
            SealData.Flow f = data.flow(Long.parseLong(StubServer.firstOf(form, "", "flowId")));
            List<Map<String, Object>> list = new ArrayList<>();
            if (f != null && !f.auditNodes.isEmpty()) {
                list.add(flowBean(st, f.flowId, f.auditFlowName, f.auditNodes, true));
            }
            return new StubServer.Reply(null, list);
        });

        // A new application.
        s.gateway("com.shuige.flow.apply", form -> apply(st, form));

        // The nodes of an application with the people at each (userName null: still to be chosen).
        s.gateway("com.shuige.signet.getApproverFlows", form -> nextPeople(st, form, "approve"));
        s.gateway("com.shuige.signet.getAuditorFlowsNode", form -> nextPeople(st, form, "audit"));

        s.gateway("com.shuige.flow.approve", form -> {
            decide(st, form, "approve", true);
            return new StubServer.Reply(null, null);
        });
        s.gateway("com.shuige.flow.untread", form -> {
            decide(st, form, "approve", false);
            return null;
        });
        s.gateway("com.shuige.flow.auditApprove", form -> {
            decide(st, form, "audit", true);
            return "审核通过";
        });
        s.gateway("com.shuige.flow.auditUntread", form -> {
            decide(st, form, "audit", false);
            return null;
        });

        s.gateway("com.shuige.flowTask.comment", form -> {
            State.User u = st.signedIn(form.get("token"));
            SealData.Application a = app(form);
            String text = form.get("flowComment");
            if (text == null || text.trim().isEmpty()) {
                throw new Refused("评论内容不能为空");
            }
            SealData.Comment c = new SealData.Comment();
            c.userId = u.userId;
            c.comment = text;
            c.files = form.get("files");
            c.ccUserIds = form.get("ccUserIds");
            c.addTime = State.now();
            a.comments.add(c);
            return null;
        });

        // The stamper hands stamping to a colleague.
        s.gateway("com.shuige.flow.signetTransfer", form -> {
            State.User u = st.signedIn(form.get("token"));
            SealData.Application a = app(form);
            if (!u.userId.equals(a.stamperId) || !SealData.APPROVED.equals(a.state)) {
                throw new Refused("当前申请不能转交盖章");
            }
            String to = StubServer.required(form, "toUser", "请选择转交人");
            State.User target = st.userById(to);
            if (target == null || data.employee(target.mobile, a.entId) == null) {
                throw new Refused("转交人不在本企业");
            }
            if (to.equals(u.userId)) {
                throw new Refused("不能转交给当前用户");
            }
            a.stamperId = to;
            a.transferTo = to;
            a.transferReason = form.get("transferReason");
            return "转交成功";
        });

        // An approver hands a pending task to a colleague.
        s.gateway("com.shuige.flow.transfer", form -> {
            State.User u = st.signedIn(form.get("token"));
            SealData.Task t = data.task(Long.parseLong(StubServer.required(form, "taskId", "缺少任务")));
            if (t == null || !u.userId.equals(t.userId) || !SealData.TASK_PENDING.equals(t.state)) {
                throw new Refused("该任务不能转交");
            }
            String to = StubServer.required(form, "userId", "请选择转交人");
            if (st.userById(to) == null || to.equals(u.userId)) {
                throw new Refused("转交人无效");
            }
            SealData.Application a = data.applications.get(t.applyId);
            t.state = SealData.TASK_TRANSFERRED;
            t.handleTime = State.now();
            SealData.Task n = newTask(t.applyId, t.kind, t.nodeIndex, to, SealData.TASK_PENDING);
            replaceUser(t.kind.equals("audit") ? a.auditUsers : a.nodeUsers, t.nodeIndex, u.userId, to);
            return n.taskId;
        });

        // The applicant withdraws an application still under approval or audit.
        s.gateway("com.shuige.flow.applyReject", form -> {
            State.User u = st.signedIn(form.get("token"));
            SealData.Application a = app(form);
            if (!u.userId.equals(a.applicantId)
                    || !(SealData.APPROVING.equals(a.state) || SealData.AUDITING.equals(a.state))) {
                throw new Refused("当前申请不能撤回");
            }
            a.state = SealData.WITHDRAWN;
            closeOpenTasks(a);
            return null;
        });

        // The stamper ends stamping.
        s.gateway("com.shuige.flow.over", form -> {
            State.User u = st.signedIn(form.get("token"));
            SealData.Application a = app(form);
            if (!u.userId.equals(a.stamperId)
                    || !(SealData.APPROVED.equals(a.state) || SealData.STAMPING.equals(a.state))) {
                throw new Refused("当前申请不能结束盖章");
            }
            a.state = SealData.ENDED;
            if (a.startDate == null) {
                a.startDate = State.now();
            }
            a.endDate = State.now();
            SignetOps.stampingEnded(st, a);
            return null;
        });

        s.gateway("com.shuige.flow.getApplyDetail", form -> detail(st, st.signedIn(form.get("token")), app(form)));

        // The home lists: the user's applications, and those waiting for the user.
        s.gateway("com.shuige.flow.myApplyList", form -> {
            State.User u = st.signedIn(form.get("token"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (SealData.Application a : data.applications.values()) {
                if (a.applicantId.equals(u.userId)) {
                    list.add(0, listRow(st, a, null));
                }
            }
            return StubServer.listOf(list);
        });
        s.gateway("com.shuige.flow.myTaskList", form -> {
            State.User u = st.signedIn(form.get("token"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (SealData.Task t : data.tasks) {
                if (t.userId.equals(u.userId) && SealData.TASK_PENDING.equals(t.state)) {
                    list.add(0, listRow(st, data.applications.get(t.applyId), t));
                }
            }
            return StubServer.listOf(list);
        });

        // The address book: departments under a parent, and a department's employees.
        s.gateway("com.shuige.business.getDeptList", form -> {
            State.User u = st.signedIn(form.get("token"));
            String entId = entOf(st, u, form.get("entId"));
            long pId = Long.parseLong(StubServer.firstOf(form, "pId") == null ? "0" : form.get("pId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (SealData.Department d : data.departments) {
                if (d.entId.equals(entId) && d.pId == pId) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("deptId", d.deptId);
                    m.put("deptName", d.deptName);
                    m.put("pId", d.pId);
                    list.add(m);
                }
            }
            return list;
        });
        s.gateway("com.shuige.business.getEmpList", form -> {
            st.signedIn(form.get("token"));
            long deptId = Long.parseLong(StubServer.required(form, "deptId", "缺少部门"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (SealData.Employee e : data.employees) {
                if (e.deptId == deptId) {
                    State.User p = st.user(e.mobile);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("userId", p.userId);
                    m.put("userName", p.userName);
                    m.put("mobile", p.mobile);
                    m.put("userPic", p.headPath);
                    list.add(m);
                }
            }
            return list;
        });

        // Uploads: application photos (with their file parameters) and comment photos. The stamped
        // files of an application come to the seal upload with its applyId and the stamper's token.
        s.rest("/upload/signet/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, Object> files = receive(ex);
                if (files.get("applyId") != null) {
                    try {
                        stamped(st, files);
                    } catch (Refused r) {
                        StubServer.writeJson(ex, 200, StubServer.envelope(r.code, r.getMessage(), null));
                        return;
                    }
                }
                StubServer.writeJson(ex, 200, StubServer.envelope(StubServer.OK, StubServer.OK_MSG, files.get("signet")));
            }
        });
        s.rest("/upload/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, Object> files = receive(ex);
                StubServer.writeJson(ex, 200, StubServer.envelope(StubServer.OK, StubServer.OK_MSG, files.get("plain")));
            }
        });
        // Uploaded pictures, as AppConfig.imageBaseUrl + path.
        s.rest("/file/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                SealData.Upload up = data.uploads.get(ex.getRequestURI().getPath().substring("/file/".length()));
                if (up == null) {
                    StubServer.writeJson(ex, 404, StubServer.envelope("404", "文件不存在", null));
                    return;
                }
                StubServer.write(ex, 200, "image/jpeg", up.bytes);
            }
        });
    }

    // ---- applying ----

    private static Object apply(State st, Map<String, String> form) throws Refused {
        State.User u = st.signedIn(form.get("token"));
        int signetId = Integer.parseInt(StubServer.required(form, "signetId", "缺少印章"));
        SealData.Signet g = data.signet(signetId);
        if (g == null || data.employee(u.mobile, g.entId) == null) {
            throw new Refused("无权申请该印章");
        }
        if (g.locked) {
            throw new Refused("该印章已锁定");
        }
        String reason = StubServer.required(form, "applyReason", "请输入合同名称");
        int useCount = Integer.parseInt(StubServer.required(form, "useCount", "请输入使用次数"));
        int contractCount = Integer.parseInt(StubServer.required(form, "contractCount", "请输入合同份数"));
        int seconds = Integer.parseInt(StubServer.required(form, "surplusTimes", "请输入使用时间"));
        if ((useCount <= 0 && useCount != -1) || contractCount <= 0 || seconds <= 0) {
            throw new Refused("使用次数、合同份数和使用时间必须大于0");
        }
        SealData.Flow f = data.flow(Long.parseLong(StubServer.required(form, "flowId", "请选择审批流程")));
        if (f == null || f.signetId != signetId) {
            throw new Refused("审批流程不存在");
        }
        SealData.Application a = new SealData.Application();
        a.applyId = data.nextApplyId++;
        a.signetId = signetId;
        a.entId = g.entId;
        a.applicantId = u.userId;
        a.stamperId = u.userId;
        a.applyReason = reason;
        a.useCount = useCount;
        a.contractCount = contractCount;
        a.surplusTimes = seconds;
        a.remark = form.get("remark");
        a.flowId = f.flowId;
        a.nodeIds = form.get("nodeIds");
        a.apiFlag = form.get("apiFlag");
        a.applyFiles = form.get("applyFiles");
        a.filePars = form.get("");
        a.addTime = State.now();
        a.nodeUsers = chosen(form.get("nodeUserIds"), f.nodes.size(), st);
        if (a.nodeUsers.get(0) == null) {
            throw new Refused("请选择审批人");
        }
        List<List<String>> audit = chosen(form.get("auditorUserIds"), f.auditNodes.size(), st);
        for (int i = 0; i < f.auditNodes.size(); i++) {
            if (audit.get(i) == null) {
                audit.set(i, defaults(st, f.auditNodes.get(i)));
            }
        }
        a.auditUsers = audit;
        data.applications.put(a.applyId, a);
        openNode(a, "approve", 0);
        return "申请成功";
    }

    /** "1,2;3," → per node its user ids; a node left out, or with no known user, is null. */
    private static List<List<String>> chosen(String joined, int nodes, State st) {
        List<List<String>> list = new ArrayList<>();
        String[] parts = joined == null ? new String[0] : joined.split(",");
        for (int i = 0; i < nodes; i++) {
            List<String> ids = new ArrayList<>();
            if (i < parts.length) {
                for (String id : parts[i].split(";")) {
                    if (!id.trim().isEmpty() && !"null".equals(id.trim()) && st.userById(id.trim()) != null) {
                        ids.add(id.trim());
                    }
                }
            }
            list.add(ids.isEmpty() ? null : ids);
        }
        return list;
    }

    private static List<String> defaults(State st, SealData.Node n) {
        List<String> ids = new ArrayList<>();
        if (n.defaultUsers != null) {
            for (String id : n.defaultUsers.split(";")) {
                if (st.userById(id) != null) {
                    ids.add(id);
                }
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    // ---- deciding ----

    private static void decide(State st, Map<String, String> form, String kind, boolean agree) throws Refused {
        State.User u = st.signedIn(form.get("token"));
        SealData.Application a = app(form);
        SealData.Task t = pendingTask(a, u.userId, kind);
        String wanted = form.get("taskId");
        if (t == null || (wanted != null && !wanted.isEmpty() && !wanted.equals(String.valueOf(t.taskId)))) {
            throw new Refused("approve".equals(kind) ? "当前没有待您审批的任务" : "当前没有待您审核的任务");
        }
        t.state = agree ? SealData.TASK_AGREED : SealData.TASK_REJECTED;
        t.comment = form.get("comment");
        t.files = form.get("files");
        t.ccUserIds = form.get("ccUserIds");
        t.handleTime = State.now();
        PushOps.toUser(st, a.applicantId, PushOps.payload("type", 2, "applyId", String.valueOf(a.applyId)));
        if (!agree) {
            a.state = SealData.REJECTED;
            closeOpenTasks(a);
            return;
        }
        List<List<String>> users = "audit".equals(kind) ? a.auditUsers : a.nodeUsers;
        String next = form.get("nextApproverId");
        if (next != null && !next.isEmpty() && !"0".equals(next)) {
            for (int i = t.nodeIndex + 1; i < users.size(); i++) {
                if (users.get(i) == null) {
                    users.set(i, new ArrayList<>(Arrays.asList(next)));
                    break;
                }
            }
        }
        if (!nodeDone(a, kind, t.nodeIndex)) {
            activateNext(a, kind, t.nodeIndex);
            return;
        }
        int i = t.nodeIndex + 1;
        if (i < users.size()) {
            if (users.get(i) == null) {
                throw new Refused("请选择下一级" + ("audit".equals(kind) ? "审核人" : "审批人"));
            }
            openNode(a, kind, i);
        } else if ("approve".equals(kind) && !a.auditUsers.isEmpty()) {
            a.state = SealData.AUDITING;
            openNode(a, "audit", 0);
        } else {
            a.state = SealData.APPROVED;
        }
    }

    private static SealData.Task pendingTask(SealData.Application a, String userId, String kind) {
        for (SealData.Task t : data.tasksOf(a.applyId)) {
            if (t.userId.equals(userId) && t.kind.equals(kind) && SealData.TASK_PENDING.equals(t.state)) {
                return t;
            }
        }
        return null;
    }

    private static SealData.Node node(SealData.Application a, String kind, int index) {
        SealData.Flow f = data.flow(a.flowId);
        return ("audit".equals(kind) ? f.auditNodes : f.nodes).get(index);
    }

    /** Creates the node's tasks: one pending for one_by_one (the rest waiting), else all pending. */
    private static void openNode(SealData.Application a, String kind, int index) {
        List<String> users = ("audit".equals(kind) ? a.auditUsers : a.nodeUsers).get(index);
        boolean oneByOne = "one_by_one".equals(node(a, kind, index).strategy);
        for (int i = 0; i < users.size(); i++) {
            newTask(a.applyId, kind, index, users.get(i),
                    !oneByOne || i == 0 ? SealData.TASK_PENDING : SealData.TASK_WAITING);
        }
    }

    private static boolean nodeDone(SealData.Application a, String kind, int index) {
        String strategy = node(a, kind, index).strategy;
        boolean any = false;
        boolean all = true;
        for (SealData.Task t : data.tasksOf(a.applyId)) {
            if (t.kind.equals(kind) && t.nodeIndex == index && !SealData.TASK_TRANSFERRED.equals(t.state)) {
                any |= SealData.TASK_AGREED.equals(t.state);
                all &= SealData.TASK_AGREED.equals(t.state);
            }
        }
        if ("one_of_all".equals(strategy) && any) {
            for (SealData.Task t : data.tasksOf(a.applyId)) {
                if (t.kind.equals(kind) && t.nodeIndex == index && SealData.TASK_PENDING.equals(t.state)) {
                    t.state = SealData.TASK_TRANSFERRED;
                }
            }
            return true;
        }
        return all;
    }

    private static void activateNext(SealData.Application a, String kind, int index) {
        for (SealData.Task t : data.tasksOf(a.applyId)) {
            if (t.kind.equals(kind) && t.nodeIndex == index && SealData.TASK_WAITING.equals(t.state)) {
                t.state = SealData.TASK_PENDING;
                taskPush(t);
                return;
            }
        }
    }

    private static void closeOpenTasks(SealData.Application a) {
        for (SealData.Task t : data.tasksOf(a.applyId)) {
            if (SealData.TASK_PENDING.equals(t.state) || SealData.TASK_WAITING.equals(t.state)) {
                t.state = SealData.TASK_TRANSFERRED;
            }
        }
    }

    private static SealData.Task newTask(long applyId, String kind, int nodeIndex, String userId, String state) {
        SealData.Task t = new SealData.Task();
        t.taskId = data.nextTaskId++;
        t.applyId = applyId;
        t.kind = kind;
        t.nodeIndex = nodeIndex;
        t.userId = userId;
        t.state = state;
        t.addTime = State.now();
        data.tasks.add(t);
        if (SealData.TASK_PENDING.equals(state)) {
            taskPush(t);
        }
        return t;
    }

    /** Tells the person a task now waits for (an approval task push, type 1). */
    private static void taskPush(SealData.Task t) {
        PushOps.toUser(StubServer.get().state, t.userId,
                PushOps.payload("type", 1, "applyId", String.valueOf(t.applyId), "taskId", String.valueOf(t.taskId)));
    }

    private static void replaceUser(List<List<String>> users, int index, String from, String to) {
        List<String> ids = users.get(index);
        if (ids != null) {
            ids.set(ids.indexOf(from), to);
        }
    }

    // ---- replies ----

    private static Object nextPeople(State st, Map<String, String> form, String kind) throws Refused {
        st.signedIn(form.get("token"));
        SealData.Application a = app(form);
        SealData.Flow f = data.flow(a.flowId);
        List<SealData.Node> nodes = "audit".equals(kind) ? f.auditNodes : f.nodes;
        List<List<String>> users = "audit".equals(kind) ? a.auditUsers : a.nodeUsers;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roleId", nodes.get(i).roleId);
            SealData.Role r = data.role(nodes.get(i).roleId);
            m.put("roleName", r == null ? null : r.roleName);
            m.put("userName", users.get(i) == null ? null : names(st, users.get(i)));
            m.put("userPic", null);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roleUsers", list);
        return m;
    }

    private static Map<String, Object> flowBean(State st, long flowId, String name, List<SealData.Node> nodes, boolean audit) {
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("flowId", flowId);
        flow.put("flowName", name);
        List<Map<String, Object>> roles = new ArrayList<>();
        for (SealData.Node n : nodes) {
            Map<String, Object> r = new LinkedHashMap<>();
            SealData.Role role = data.role(n.roleId);
            r.put("roleId", n.roleId);
            r.put("roleName", role == null ? null : role.roleName);
            r.put("nodeId", n.nodeId);
            r.put("nodeCheckStrategy", n.strategy);
            List<String> defaults = defaults(st, n);
            r.put("defultCheckUsers", defaults == null ? null : String.join(";", defaults));
            r.put("defultCheckUserName", defaults == null ? null : names(st, defaults));
            r.put("defultCheckuserPicPath", null);
            List<Map<String, Object>> people = new ArrayList<>();
            for (String mobile : data.roleMembers(n.roleId)) {
                State.User p = st.user(mobile);
                people.add(person(p, audit ? (defaults != null && defaults.contains(p.userId) ? "1" : "0") : null));
            }
            r.put("roleUsers", people);
            roles.add(r);
        }
        flow.put("roleList", roles);
        return flow;
    }

    /** A seal as the seal lists read it (SealListBean's element); SignetOps adds its state. */
    static Map<String, Object> signetRow(SealData.Signet g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("signetId", g.signetId);
        m.put("signetName", g.signetName);
        m.put("signetType", g.signetType);
        return m;
    }

    /** A person at a node as the approver lists read him (GetTaskBean2's and ApproveBean's element). */
    static Map<String, Object> person(State.User p, String isChecked) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", p.userId);
        m.put("userName", p.userName);
        m.put("userPic", p.headPath);
        if (isChecked != null) {
            m.put("isChecked", isChecked);
        }
        return m;
    }

    private static Map<String, Object> listRow(State st, SealData.Application a, SealData.Task t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("applyId", String.valueOf(a.applyId));
        m.put("taskId", t == null ? null : String.valueOf(t.taskId));
        m.put("userName", st.userById(a.applicantId).userName);
        m.put("addTime", a.addTime);
        m.put("apiFlag", a.apiFlag);
        m.put("state", a.state);
        return m;
    }

    static String stateName(String state) {
        switch (state) {
            case SealData.APPROVING:
                return "审批中";
            case SealData.AUDITING:
                return "审核中";
            case SealData.APPROVED:
                return "待盖章";
            case SealData.STAMPING:
                return "盖章中";
            case SealData.ENDED:
                return "已结束";
            default:
                return null;
        }
    }

    private static final String[] TASK_DESC = {"待审批", "审批中", "已同意", "已拒绝", "已转交"};
    private static final String[] TASK_COLOR = {"#9E9E9E", "#FFC107", "#6AC66F", "#F44336", "#9E9E9E"};
    private static final String[] AUDIT_STATE = {"12", "13", "14", "15", "5"};

    /** SealApplyDetailData as the viewer sees it (their pending task, the actions open to them). */
    private static Map<String, Object> detail(State st, State.User viewer, SealData.Application a) {
        State.User applicant = st.userById(a.applicantId);
        SealData.Signet g = data.signet(a.signetId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", a.applyId);
        d.put("state", a.state);
        d.put("stateName", stateName(a.state));
        d.put("applyReason", a.applyReason);
        d.put("remark", a.remark);
        d.put("userName", applicant.userName);
        d.put("userPic", applicant.headPath);
        d.put("userId", Integer.parseInt(applicant.userId));
        d.put("entId", Integer.parseInt(a.entId));
        d.put("usedCount", a.usedCount);
        d.put("useAddr", a.useAddr);
        d.put("startDate", a.startDate);
        d.put("endDate", a.endDate);
        d.put("addTime", a.addTime);
        d.put("applyFiles", a.applyFiles);
        d.put("userdFiles", a.usedFiles);
        d.put("flowType", "1");
        SealData.Task mine = pendingTask(a, viewer.userId, "approve");
        SealData.Task myAudit = pendingTask(a, viewer.userId, "audit");
        d.put("applyTaskId", mine != null ? String.valueOf(mine.taskId) : myAudit != null ? String.valueOf(myAudit.taskId) : null);
        Map<String, Object> seal = new LinkedHashMap<>();
        seal.put("applyId", a.applyId);
        seal.put("signetId", a.signetId);
        seal.put("signetName", g.signetName);
        seal.put("useCount", a.useCount);
        seal.put("contractCount", a.contractCount);
        seal.put("surplusTimes", a.surplusTimes);
        seal.put("state", a.state);
        d.put("signetApply", seal);
        if (a.transferTo != null) {
            Map<String, Object> tr = new LinkedHashMap<>();
            tr.put("applyId", a.applyId);
            tr.put("toUser", Integer.parseInt(a.transferTo));
            tr.put("transferReason", a.transferReason);
            tr.put("transferState", "已转交给" + st.userById(a.transferTo).userName);
            d.put("transferRecord", tr);
        }
        d.put("processNodeList", nodes(st, a, viewer));
        List<Map<String, Object>> audits = new ArrayList<>();
        for (SealData.Task t : data.tasksOf(a.applyId)) {
            if ("audit".equals(t.kind)) {
                State.User p = st.userById(t.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("taskId", t.taskId);
                m.put("userId", t.userId);
                m.put("userName", p.userName);
                m.put("userPic", p.headPath);
                m.put("isSelf", viewer.userId.equals(t.userId) ? "1" : "0");
                m.put("mobile", p.mobile);
                m.put("state", AUDIT_STATE[Integer.parseInt(t.state)]);
                m.put("addTime", t.handleTime != null ? t.handleTime : t.addTime);
                m.put("files", t.files);
                m.put("flowComment", t.comment);
                m.put("ccUserNames", ccNames(st, t.ccUserIds));
                audits.add(m);
            }
        }
        d.put("taskAuditarList", audits);
        d.put("operationList", operations(viewer, a, mine, myAudit));
        return d;
    }

    private static List<Map<String, Object>> nodes(State st, SealData.Application a, State.User viewer) {
        State.User applicant = st.userById(a.applicantId);
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> first = node(applicant.userName, applicant.userName, "发起申请", "#268BE4", a.addTime, "2", true);
        first.put("isNeedFlod", true);
        list.add(first);
        SealData.Flow f = data.flow(a.flowId);
        for (int i = 0; i < f.nodes.size(); i++) {
            List<SealData.Task> ts = new ArrayList<>();
            for (SealData.Task t : data.tasksOf(a.applyId)) {
                if ("approve".equals(t.kind) && t.nodeIndex == i) {
                    ts.add(t);
                }
            }
            List<String> users = a.nodeUsers.get(i);
            String names = users == null ? "待选择" : names(st, users);
            int status = nodeStatus(ts);
            Map<String, Object> n = node(names, users == null ? null : st.userById(users.get(0)).userName,
                    TASK_DESC[status], TASK_COLOR[status], latest(ts), String.valueOf(status), status >= 2);
            n.put("nodeStrategy", f.nodes.get(i).strategy);
            n.put("isNeedFlod", status == 2);
            List<Map<String, Object>> children = new ArrayList<>();
            for (SealData.Task t : ts) {
                State.User p = st.userById(t.userId);
                int s = Integer.parseInt(t.state);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("userId", t.userId);
                c.put("userName", p.userName);
                c.put("userRealName", p.userName);
                c.put("handleUserPic", p.headPath);
                c.put("handleDesc", TASK_DESC[s]);
                c.put("handleDescColor", TASK_COLOR[s]);
                c.put("state", s == 0 ? "0" : s == 4 ? "6" : String.valueOf(s));
                c.put("isSelf", viewer.userId.equals(t.userId) ? "1" : "0");
                c.put("isNeedPhoneCall", s == 1 && !viewer.userId.equals(t.userId));
                c.put("mobile", p.mobile);
                c.put("addTime", t.handleTime != null ? t.handleTime : t.addTime);
                c.put("files", t.files);
                c.put("flowComment", t.comment);
                c.put("ccUserNames", ccNames(st, t.ccUserIds));
                children.add(c);
            }
            n.put("childCheckProcessNodeList", children);
            if (ts.size() == 1) {
                SealData.Task t = ts.get(0);
                n.put("isNeedPhoneCall", SealData.TASK_PENDING.equals(t.state) && !viewer.userId.equals(t.userId));
                n.put("flowComment", t.comment);
                n.put("files", t.files);
                n.put("ccUserNames", ccNames(st, t.ccUserIds));
            }
            list.add(n);
        }
        for (SealData.Comment c : a.comments) {
            State.User p = st.userById(c.userId);
            Map<String, Object> n = node(p.userName, p.userName, "评论", "#268BE4", c.addTime, "2", true);
            n.put("flowComment", c.comment);
            n.put("files", c.files);
            n.put("ccUserNames", ccNames(st, c.ccUserIds));
            list.add(n);
        }
        if (a.transferTo != null) {
            State.User p = st.userById(a.applicantId);
            Map<String, Object> n = node(p.userName, p.userName, "盖章转交给" + st.userById(a.transferTo).userName,
                    "#268BE4", null, "2", true);
            n.put("flowComment", a.transferReason);
            list.add(n);
        }
        return list;
    }

    private static Map<String, Object> node(String userName, String realName, String desc, String color,
                                            String addTime, String status, boolean finished) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("userName", userName);
        n.put("userRealName", realName);
        n.put("userPic", null);
        n.put("userNameColor", "#333333");
        n.put("handleDesc", desc);
        n.put("handleDescColor", color);
        n.put("handleDescPre", "");
        n.put("handleDescFirst", "");
        n.put("addTime", addTime);
        n.put("nodeStatus", status);
        n.put("isNeedFlod", false);
        n.put("isNeedPhoneCall", false);
        n.put("isNodeFinished", finished);
        n.put("childCheckProcessNodeList", new ArrayList<>());
        return n;
    }

    /** 0 waiting, 1 under way, 2 agreed, 3 rejected. */
    private static int nodeStatus(List<SealData.Task> ts) {
        if (ts.isEmpty()) {
            return 0;
        }
        boolean pending = false;
        boolean agreed = false;
        for (SealData.Task t : ts) {
            if (SealData.TASK_REJECTED.equals(t.state)) {
                return 3;
            }
            pending |= SealData.TASK_PENDING.equals(t.state) || SealData.TASK_WAITING.equals(t.state);
            agreed |= SealData.TASK_AGREED.equals(t.state);
        }
        return pending ? 1 : agreed ? 2 : 0;
    }

    private static String latest(List<SealData.Task> ts) {
        String time = null;
        for (SealData.Task t : ts) {
            if (t.handleTime != null && (time == null || t.handleTime.compareTo(time) > 0)) {
                time = t.handleTime;
            }
        }
        return time;
    }

    private static List<Map<String, Object>> operations(State.User viewer, SealData.Application a,
                                                        SealData.Task mine, SealData.Task myAudit) {
        List<Map<String, Object>> ops = new ArrayList<>();
        if (mine != null) {
            ops.add(op("同意", "1"));
            ops.add(op("拒绝", "2"));
            ops.add(op("转交", "transfer"));
        }
        if (myAudit != null) {
            ops.add(op("审核通过", "5"));
            ops.add(op("审核拒绝", "6"));
        }
        boolean applicant = viewer.userId.equals(a.applicantId);
        if (applicant && (SealData.APPROVING.equals(a.state) || SealData.AUDITING.equals(a.state))) {
            ops.add(op("撤回申请", "withdraw"));
        }
        if (applicant && (SealData.REJECTED.equals(a.state) || SealData.WITHDRAWN.equals(a.state))) {
            ops.add(op("重新申请", "again"));
        }
        if (viewer.userId.equals(a.stamperId) && SealData.APPROVED.equals(a.state)) {
            ops.add(op("去盖章", "goto"));
            ops.add(op("盖章转交", "4"));
            ops.add(op("结束盖章", "end"));
        }
        if (viewer.userId.equals(a.stamperId) && SealData.STAMPING.equals(a.state)) {
            ops.add(op("上传盖章文件", "upload"));
            ops.add(op("结束盖章", "end"));
        }
        ops.add(op("评论", "3"));
        return ops;
    }

    /** An entry of an operationList: {operationName, operationRemark}. */
    static Map<String, Object> op(String name, String remark) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("operationName", name);
        m.put("operationRemark", remark);
        return m;
    }

    // ---- helpers ----

    /** The application named by "applyId" (or, as the approver lists send it, the blank key). */
    static SealData.Application app(Map<String, String> form) throws Refused {
        String id = StubServer.firstOf(form, "applyId", "");
        SealData.Application a = id == null ? null : data.applications.get(Long.parseLong(id));
        if (a == null) {
            throw new Refused("申请不存在");
        }
        return a;
    }

    static String entOf(State st, State.User u, String entId) throws Refused {
        if (entId == null || entId.isEmpty() || "-1".equals(entId)) {
            State.Enterprise e = st.defaultEnt(u);
            if (e == null) {
                throw new Refused("请先加入企业");
            }
            return e.entId;
        }
        return entId;
    }

    private static String names(State st, List<String> userIds) {
        List<String> names = new ArrayList<>();
        for (String id : userIds) {
            names.add(st.userById(id).userName);
        }
        return String.join("、", names);
    }

    private static String ccNames(State st, String ccUserIds) {
        if (ccUserIds == null || ccUserIds.trim().isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (String id : ccUserIds.split(",")) {
            State.User p = st.userById(id.trim());
            if (p != null) {
                names.add(p.userName);
            }
        }
        return names.isEmpty() ? null : String.join("、", names);
    }

    /**
     * Reads a multipart upload, keeps each file, and returns the replies of both upload kinds:
     * "signet" [{path, filePar}] and "plain" [{path}], with the fields "applyId" and "token" when
     * sent. A path starts with the URL-safe Base64 of the file's name (the app's picture lists read
     * the extension from it).
     */
    private static Map<String, Object> receive(HttpExchange ex) throws IOException {
        List<Map<String, Object>> signet = new ArrayList<>();
        List<Map<String, Object>> plain = new ArrayList<>();
        String uniqueKey = null;
        Map<String, Object> fields = new LinkedHashMap<>();
        List<SealData.Upload> got = new ArrayList<>();
        for (Multipart.Part p : Multipart.parts(ex.getRequestHeaders().getFirst("Content-Type"), StubServer.readBytes(ex))) {
            if (p.fileName != null) {
                SealData.Upload up = new SealData.Upload();
                up.fileName = p.fileName;
                up.bytes = p.bytes;
                up.path = Base64.getUrlEncoder().withoutPadding().encodeToString(p.fileName.getBytes(StandardCharsets.UTF_8))
                        + "/" + (data.nextUpload++);
                got.add(up);
            } else if ("uniqueKey".equals(p.name)) {
                uniqueKey = new String(p.bytes, StandardCharsets.UTF_8);
            } else if ("applyId".equals(p.name) || "token".equals(p.name)) {
                fields.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
            }
        }
        for (SealData.Upload up : got) {
            up.uniqueKey = uniqueKey;
            data.uploads.put(up.path, up);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("path", up.path);
            s.put("filePar", up.fileName + ":" + up.bytes.length);
            signet.add(s);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("path", up.path);
            plain.add(p);
        }
        fields.put("signet", signet);
        fields.put("plain", plain);
        return fields;
    }

    /** Adds the uploaded files to the stamped files of the application the stamper names. */
    @SuppressWarnings("unchecked")
    private static void stamped(State st, Map<String, Object> upload) throws Refused {
        State.User u = st.signedIn((String) upload.get("token"));
        SealData.Application a = data.applications.get(Long.parseLong((String) upload.get("applyId")));
        if (a == null || !u.userId.equals(a.stamperId)
                || !(SealData.STAMPING.equals(a.state) || SealData.ENDED.equals(a.state))) {
            throw new Refused("当前申请不能上传盖章文件");
        }
        for (Map<String, Object> f : (List<Map<String, Object>>) upload.get("plain")) {
            a.usedFiles = a.usedFiles == null || a.usedFiles.isEmpty() ? (String) f.get("path") : a.usedFiles + "," + f.get("path");
        }
    }

}
