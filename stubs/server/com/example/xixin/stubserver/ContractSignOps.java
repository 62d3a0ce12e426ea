// Stand-in for the app's business server (not the real one): a contract's detail, signing, approvals,
// operations and check record.
package com.example.xixin.stubserver;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contract signing (gaps/inv-E1.md §8.D-§8.I, §8.L-§8.M, inv-E2.md §8 F, G). A contract and its sign
 * nodes are {@link ContractData}'s; what signing adds is {@link ContractSignData}'s. Every reply is
 * computed from the form and that data; the caller is the token's user.
 *
 * <p>Signing: the party who must sign now (a personal node, or the initiator of a draft who signs
 * first) places personal signatures and, for an enterprise, the enterprise's seals; each used owner
 * (the person, the enterprise) must have a signing left in its packages ({@link PackageData}, else
 * errorType "2"), and each uses one when the signing applies. A personal signing
 * applies at once; an enterprise's goes first through one of its approval flows (the contract is
 * "2" meanwhile) and applies when the last node approved ("10" when refused, restartable). Applied,
 * the node is done; a draft is then sent ("3"); when every node is done the contract waits for its
 * initiator's confirmation ("4"), which makes it done ("5", with its signed PDF and evidence).
 */
final class ContractSignOps {

    private ContractSignOps() {
    }

    static void register(final StubServer s) {
        final State st = s.state;
        final ContractData data = ContractData.INSTANCE;
        final ContractSignData sign = ContractSignData.INSTANCE;
        s.onLoad(sign::load);

        // 8.D: the contract as its viewer sees it.
        s.gateway("com.shuige.flow.getcontractPageDetailNew", form -> {
            State.User u = st.signedIn(form.get("token"));
            ContractData.Contract c = contract(data, form);
            if (!data.visibleTo(c, u.mobile)) {
                throw new Refused("无权查看该合同");
            }
            return detail(s, st, data, sign, c, u);
        });

        // 8.G: the certificates a real-name user signs with.
        s.gateway("com.shuige.flow.getCertificateList", form -> {
            State.User u = st.signedIn(form.get("token"));
            return StubServer.listOf(u.realName ? sign.certificates : new ArrayList<ContractSignData.Certificate>());
        });

        // 8.F: what the caller may place on the contract (nothing when nothing is to sign).
        s.gateway("com.shuige.flow.getElecSignetList", form -> {
            State.User u = st.signedIn(form.get("token"));
            ContractData.Contract c = contract(data, form);
            ContractData.Node n = signableNode(data, c, u.mobile);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (n != null) {
                list.addAll(signets(s, sign, c, n, u).values());
            }
            return StubServer.listOf(list);
        });

        // Signature styles.
        s.gateway("com.shuige.flow.updateSignetForApp", form -> {
            State.User u = st.signedIn(form.get("token"));
            String style = form.get("typeFace");
            if (style == null || !style.matches("[0-4]")) {
                throw new Refused("签名样式不存在");
            }
            sign.styles.put(u.mobile, style);
            return style;
        });

        // 8.H: the approval flows of the enterprise the caller signs for.
        s.gateway("com.shuige.flow.getcontractSigningFlow", form -> {
            State.User u = st.signedIn(form.get("token"));
            ContractData.Contract c = contract(data, form);
            ContractData.Node n = signableNode(data, c, u.mobile);
            if (n == null) {
                throw new Refused("当前无需您签署");
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            if ("1".equals(n.signObjectType)) {
                for (ContractSignData.Flow f : sign.flowsFor(n.entId, typeOf(c, form))) {
                    out.add(flowBean(st, f));
                }
            }
            return out;
        });

        // The people of a role (positionId) who may approve a node: the seal pickers' and the
        // contract pickers' (which also read roleUserId) one list.
        s.gateway("com.shuige.flow.getApproveUsers", form -> {
            st.signedIn(form.get("token"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (State.User p : roleHolders(st, form.get("positionId"))) {
                Map<String, Object> m = SealOps.person(p, null);
                m.put("roleUserId", form.get("positionId") + "-" + p.userId);
                out.add(m);
            }
            return out;
        });

        // 8.I: places the caller's seals (directly, or through an approval flow).
        s.gateway("com.shuige.flow.signingFlowNew",
                form -> signing(s, st, data, sign, st.signedIn(form.get("token")), form));

        // 8.E: the operations, by their methods.
        String[] methods = {"com.shuige.flow.cancelContractSign", "com.shuige.flow.contractRushSign",
                "com.shuige.flow.contractRushApprove", "com.shuige.flow.confirmContractSign",
                "com.shuige.flow.contractRestartSign", "com.shuige.flow.contractTaskTransferNew",
                "com.shuige.flow.contractTaskTransfer", "com.shuige.flowTask.createSignCommentNew",
                "com.shuige.flow.contractAgreeSignNew", "com.shuige.flow.contractTaskRejectSignNew",
                "com.shuige.flow.contractRejectSign"};
        for (final String method : methods) {
            s.gateway(method, form -> {
                State.User u = st.signedIn(form.get("token"));
                ContractData.Contract c = contract(data, form);
                if (!data.visibleTo(c, u.mobile)) {
                    throw new Refused("无权操作该合同");
                }
                return new StubServer.Reply(operate(st, data, sign, c, u, method, form), new LinkedHashMap<String, Object>());
            });
        }

        // The contract's check record (found by its id or apply number).
        s.gateway("com.shuige.xidu.getContractCheckInfo", form -> {
            st.signedIn(form.get("token"));
            String id = StubServer.required(form, "applyCheckId", "请输入合同编号");
            ContractData.Contract c = find(data, id, id);
            if (c == null || "8".equals(c.state)) {
                throw new Refused("没有该合同的查验记录");
            }
            return checkInfo(s, st, data, sign, c);
        });

        // The pictures of seals and signatures: /contract/signet/<signetId>.png[?style=N].
        s.rest("/contract/signet/", ex -> {
            String path = ex.getRequestURI().getPath();
            String id = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
            String query = ex.getRequestURI().getQuery();
            byte[] png;
            if (id.startsWith("P")) {
                int style = query != null && query.matches("style=[0-4]") ? query.charAt(6) - '0' : 1;
                png = ContractSignData.png(120, 60, STYLE_COLOURS[style], false);
            } else {
                png = ContractSignData.png(160, 160, 0xD32F2F, true);
            }
            StubServer.write(ex, 200, "image/png", png);
        });
    }

    /** The ink of a personal signature per style "0"-"4". */
    static final int[] STYLE_COLOURS = {0x212121, 0x1A237E, 0x004D40, 0x4A148C, 0x3E2723};

    // ---- lookups ----

    /** The contract of the form's contractId, else of its applyId. */
    static ContractData.Contract contract(ContractData data, Map<String, String> form) throws Refused {
        ContractData.Contract c = find(data, form.get("contractId"), form.get("applyId"));
        if (c == null) {
            throw new Refused("合同不存在");
        }
        return c;
    }

    /** The contract of the id, else of the apply number (either may be null or empty); null when none. */
    static ContractData.Contract find(ContractData data, String id, String applyId) {
        ContractData.Contract c = id == null || id.isEmpty() ? null : data.contracts.get(id);
        if (c == null && applyId != null && !applyId.isEmpty()) {
            for (ContractData.Contract other : data.contracts.values()) {
                if (applyId.equals(other.applyId)) {
                    return other;
                }
            }
        }
        return c;
    }

    /** The node the person signs now: theirs while it is active, or the initiator's in a draft. */
    static ContractData.Node signableNode(ContractData data, ContractData.Contract c, String mobile) {
        ContractData.Node pending = data.pendingNode(c, mobile);
        if (pending != null) {
            return pending;
        }
        if ("8".equals(c.state) && mobile.equals(c.initiatorMobile)) {
            for (ContractData.Node n : c.nodes) {
                if (mobile.equals(n.users.get(0).mobile) && !n.isDone()) {
                    return n;
                }
            }
        }
        return null;
    }

    static ContractData.Node nodeById(ContractData.Contract c, String id) {
        for (ContractData.Node n : c.nodes) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** The contract type a request names (contractTemplateBussinessType), else the contract's. */
    static String typeOf(ContractData.Contract c, Map<String, String> form) {
        String t = form.get("contractTemplateBussinessType");
        return t != null && !t.isEmpty() ? t : c.contractTemplateType;
    }

    /** The holders of a role of the seal area's enterprises. */
    static List<State.User> roleHolders(State st, String roleId) {
        List<State.User> out = new ArrayList<State.User>();
        long role;
        try {
            role = Long.parseLong(roleId);
        } catch (NumberFormatException | NullPointerException e) {
            return out;
        }
        SealData.Role r = SealOps.data.role(role);
        String entOfRole = r == null ? null : r.entId;
        for (SealData.Employee e : SealOps.data.employees) {
            if (e.roleIds.contains(role)) {
                State.User u = st.user(e.mobile);
                if (u != null && e.entId.equals(entOfRole) && !out.contains(u)) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    /** The signets the person may place on the node, by signetId (ContractSignData's list beans). */
    static Map<String, Map<String, Object>> signets(StubServer s, ContractSignData sign, ContractData.Contract c,
                                                    ContractData.Node n, State.User u) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<String, Map<String, Object>>();
        if ("1".equals(n.signObjectType)) {
            for (ContractSignData.EntSignet g : sign.signetsFor(n.entId, c.contractTemplateType)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", g.id);
                m.put("signetId", g.signetId);
                m.put("signetIamge", s.url() + "contract/signet/" + g.signetId + ".png");
                m.put("signetWidth", String.valueOf(g.width));
                m.put("signetHeight", String.valueOf(g.height));
                m.put("signetOwnerType", "1");
                m.put("name", g.name);
                out.put(g.signetId, m);
            }
        }
        if (!"1".equals(n.signObjectType) || "1".equals(n.users.get(0).personSign)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", "PS" + u.userId);
            m.put("signetId", "P" + u.userId);
            m.put("signetIamge", s.url() + "contract/signet/P" + u.userId + ".png?style=" + sign.styleOf(u.mobile));
            m.put("signetWidth", "120");
            m.put("signetHeight", "60");
            m.put("signetOwnerType", "0");
            m.put("name", u.userName + "的签名");
            out.put("P" + u.userId, m);
        }
        return out;
    }

    static Map<String, Object> flowBean(State st, ContractSignData.Flow f) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("flowId", f.flowId);
        m.put("flowName", f.flowName);
        List<Map<String, Object>> nodes = new ArrayList<Map<String, Object>>();
        for (ContractSignData.FlowNode n : f.nodes) {
            Map<String, Object> nm = new LinkedHashMap<String, Object>();
            nm.put("id", n.id);
            nm.put("nodeBusinessName", n.nodeBusinessName);
            nm.put("nodeBusinessKey", n.nodeBusinessKey);
            nm.put("checkStrategy", n.checkStrategy);
            State.User d = n.defaultCheckUser == null ? null : st.user(n.defaultCheckUser);
            nm.put("defaultCheckUserStr", d == null ? null : d.userId);
            nm.put("userNameStr", d == null ? null : d.userName);
            nm.put("userPicPathStr", null);
            nodes.add(nm);
        }
        m.put("nodeList", nodes);
        return m;
    }

    // ---- signing ----

    static Object signing(StubServer s, State st, ContractData data, ContractSignData sign, State.User u,
                          Map<String, String> form) throws Refused {
        ContractData.Contract c = contract(data, form);
        ContractData.Node n = signableNode(data, c, u.mobile);
        if (n == null) {
            throw new Refused("当前无需您签署该合同");
        }
        if (!u.realName) {
            throw new Refused("请先完成个人实名认证");
        }
        // The positions as the app sends them; each becomes a stamp once checked.
        List<ContractSignData.Stamp> stamps;
        try {
            stamps = StubServer.GSON.fromJson(StubServer.required(form, "position", "请选择印章"),
                    new TypeToken<List<ContractSignData.Stamp>>() {
                    }.getType());
        } catch (JsonParseException e) {
            throw new Refused("签章位置格式错误");
        }
        if (stamps == null || stamps.isEmpty()) {
            throw new Refused("请选择印章");
        }
        String type = typeOf(c, form);
        if (type != null && !type.equals(c.contractTemplateType)) {
            if ("1".equals(typeState(c, u.mobile))) {
                throw new Refused("合同类型不能修改");
            }
            // an untyped contract takes a type of the signing enterprise
            ContractData.Contract probe = new ContractData.Contract();
            probe.entId = c.contractTemplateType == null ? n.entId : c.entId;
            data.setType(probe, type);
            if (probe.contractTemplateType == null) {
                throw new Refused("合同类型不存在");
            }
            c.contractTemplateType = probe.contractTemplateType;
            c.contractTemplateTypeName = probe.contractTemplateTypeName;
            c.isCommon = probe.isCommon;
        }
        Map<String, Map<String, Object>> available = signets(s, sign, c, n, u);
        Set<String> providers = new LinkedHashSet<String>();
        for (ContractSignData.Certificate cert : sign.certificates) {
            providers.add(cert.providerType);
        }
        boolean entSeal = false, personal = false;
        for (ContractSignData.Stamp stamp : stamps) {
            Map<String, Object> g = available.get(stamp.signetId);
            if (g == null) {
                throw new Refused("该印章不能用于本合同");
            }
            if (!providers.contains(stamp.certarfactId)) {
                throw new Refused("签署证书无效");
            }
            int idx = ContractData.parseInt(stamp.idx, -1);
            if (idx < 0 || idx >= c.fileIds.size() || ContractData.parseInt(stamp.top, -1) < 0
                    || ContractData.parseInt(stamp.left, -1) < 0) {
                throw new Refused("签章位置超出合同页面");
            }
            stamp.nodeId = n.id;
            stamp.mobile = u.mobile;
            stamp.ownerType = (String) g.get("signetOwnerType");
            stamp.signetName = (String) g.get("name");
            entSeal |= "1".equals(stamp.ownerType);
            personal |= "0".equals(stamp.ownerType);
        }
        if ("1".equals(n.signObjectType) && !entSeal) {
            throw new Refused("请加盖企业签章");
        }
        if ((!"1".equals(n.signObjectType) || "1".equals(n.users.get(0).personSign)) && !personal) {
            throw new Refused("请添加个人签名");
        }
        for (String[] owner : owners(stamps, n, u)) {
            if (!sign.packages.available(owner[0], owner[1])) {
                return signResult(false, sign.packages.limited(owner[0], owner[1]),
                        sign.packages.noneLeftTip(owner[0], owner[1]), c.applyId);
            }
        }
        String flowId = form.get("flowId");
        if (flowId == null || flowId.isEmpty()) {
            if ("1".equals(n.signObjectType)) {
                throw new Refused("企业签署需先选择审批流程");
            }
            apply(data, sign, c, n, u, stamps);
        } else {
            startApproval(st, data, sign, c, n, u, stamps, form);
        }
        return signResult(true, false, null, c.applyId);
    }

    /** signingFlowNew's answer: errorType "0" signed (or sent for approval), "2" an owner has no signing left. */
    static Map<String, Object> signResult(boolean available, boolean isLimit, String tipStr, String applyId) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("errorType", available ? "0" : "2");
        out.put("isLimit", isLimit);
        out.put("availableFlag", available);
        out.put("tipStr", tipStr);
        out.put("applyId", applyId);
        return out;
    }

    /** Whose packages the stamps use: {"1", userId} for signatures, {"2", the node's entId} for seals. */
    static List<String[]> owners(List<ContractSignData.Stamp> stamps, ContractData.Node n, State.User u) {
        Map<String, String[]> owners = new LinkedHashMap<String, String[]>();
        for (ContractSignData.Stamp st : stamps) {
            String[] o = "1".equals(st.ownerType) ? new String[]{"2", n.entId} : new String[]{"1", u.userId};
            owners.put(o[0] + o[1], o);
        }
        return new ArrayList<String[]>(owners.values());
    }

    /** The signing takes effect: the node's party has signed, the contract moves on. */
    static void apply(ContractData data, ContractSignData sign, ContractData.Contract c, ContractData.Node n,
                      State.User u, List<ContractSignData.Stamp> stamps) {
        ContractSignData.Record r = sign.record(data, c);
        String time = State.now();
        for (String[] owner : owners(stamps, n, u)) {
            sign.packages.useOne(owner[0], owner[1]);
        }
        for (ContractSignData.Stamp stamp : stamps) {
            stamp.time = time;
            r.stamps.add(stamp);
        }
        for (ContractData.Participant p : n.users) {
            if (u.mobile.equals(p.mobile)) {
                p.status = "1";
                p.occurTime = time;
            }
        }
        if ("8".equals(c.state)) {
            c.state = "3";
            c.addTime = time;
        }
        boolean all = true;
        for (ContractData.Node node : c.nodes) {
            all &= node.isDone();
        }
        if (all) {
            c.state = "4";
        }
    }

    static void startApproval(State st, ContractData data, ContractSignData sign, ContractData.Contract c,
                              ContractData.Node n, State.User u, List<ContractSignData.Stamp> stamps,
                              Map<String, String> form) throws Refused {
        ContractSignData.Flow flow = null;
        for (ContractSignData.Flow f : sign.flowsFor(n.entId, c.contractTemplateType)) {
            if (f.flowId.equals(form.get("flowId"))) {
                flow = f;
            }
        }
        if (flow == null || !"1".equals(n.signObjectType)) {
            throw new Refused("审批流程不存在");
        }
        List<String> nodeIds = new ArrayList<String>();
        for (String id : (form.get("nodeIds") == null ? "" : form.get("nodeIds")).split(",")) {
            if (!id.isEmpty()) {
                nodeIds.add(id);
            }
        }
        List<String> flowNodeIds = new ArrayList<String>();
        for (ContractSignData.FlowNode fn : flow.nodes) {
            flowNodeIds.add(fn.id);
        }
        if (!nodeIds.equals(flowNodeIds)) {
            throw new Refused("审批节点与流程不符");
        }
        String[] perNode = (form.get("approverIds") == null ? "" : form.get("approverIds")).split(",", -1);
        if (perNode.length != flow.nodes.size()) {
            throw new Refused("请填写完整");
        }
        ContractSignData.Approval a = new ContractSignData.Approval();
        a.applicant = u.mobile;
        a.nodeId = n.id;
        a.entId = n.entId;
        a.flowId = flow.flowId;
        a.flowName = flow.flowName;
        a.resumeState = c.state;
        a.pending = stamps;
        for (int i = 0; i < flow.nodes.size(); i++) {
            ContractSignData.FlowNode fn = flow.nodes.get(i);
            List<State.User> holders = roleHolders(st, fn.nodeBusinessKey);
            ContractSignData.Step step = new ContractSignData.Step();
            step.node = fn;
            for (String id : perNode[i].split(";")) {
                State.User p = st.userById(id.trim());
                if (p == null || !holders.contains(p)) {
                    throw new Refused((p == null ? id : p.userName) + " 不能审批“" + fn.nodeBusinessName + "”");
                }
                if (!step.approvers.contains(p.mobile)) {
                    step.approvers.add(p.mobile);
                }
            }
            if (fn.checkStrategy == null && step.approvers.size() != 1) {
                throw new Refused("“" + fn.nodeBusinessName + "”只能选择一名审批人");
            }
            a.steps.add(step);
        }
        ContractSignData.Record r = sign.record(data, c);
        r.approval = a;
        c.state = "2";
        for (ContractSignData.Step step : a.steps) {
            c.viewers.addAll(step.approvers);
        }
        event(st, r, u, n.entId, "提交审批（" + flow.flowName + "）", null, false);
        approversNow(c, a);
    }

    /** Who may approve now: the current node's approvers who have not (one_by_one: the next of them). */
    static void approversNow(ContractData.Contract c, ContractSignData.Approval a) {
        c.approversNow.clear();
        if (!"0".equals(a.state) || a.current >= a.steps.size()) {
            return;
        }
        ContractSignData.Step step = a.steps.get(a.current);
        for (String m : step.approvers) {
            if (!step.approved.contains(m)) {
                c.approversNow.add(m);
                if ("one_by_one".equals(step.node.checkStrategy)) {
                    return;
                }
            }
        }
    }

    static boolean stepDone(ContractSignData.Step step) {
        String how = step.node.checkStrategy;
        if ("one_by_one".equals(how) || "async_all".equals(how)) {
            return step.approved.containsAll(step.approvers);
        }
        return !step.approved.isEmpty();
    }

    // ---- operations ----

    static String operate(State st, ContractData data, ContractSignData sign, ContractData.Contract c,
                          State.User u, String method, Map<String, String> form) throws Refused {
        ContractSignData.Record r = sign.record(data, c);
        ContractSignData.Approval a = r.approval;
        String remark = form.get("remark") == null ? "" : form.get("remark").trim();
        boolean initiator = u.mobile.equals(c.initiatorMobile);
        String entId = data.entIdFor(c, u.mobile);
        switch (method) {
            case "com.shuige.flow.cancelContractSign":
                if (!initiator || !Arrays.asList("2", "3", "4", "10").contains(c.state)) {
                    throw new Refused("当前不能撤销该合同");
                }
                c.state = "7";
                c.approversNow.clear();
                event(st, r, u, entId, "撤销合同", null, false);
                return "合同已撤销";
            case "com.shuige.flow.contractRushSign": {
                if (!initiator || !"3".equals(c.state)) {
                    throw new Refused("当前不能催签");
                }
                Set<String> to = new LinkedHashSet<String>();
                for (ContractData.Node n : data.activeNodes(c)) {
                    for (ContractData.Participant p : n.users) {
                        if ("0".equals(p.status)) {
                            to.add(p.mobile);
                        }
                    }
                }
                remind(sign, to, u.userName + "提醒您签署合同《" + c.contractName + "》");
                event(st, r, u, entId, "催签", null, true);
                return "已催签";
            }
            case "com.shuige.flow.contractRushApprove":
                if (!"2".equals(c.state) || a == null || !(u.mobile.equals(a.applicant) || initiator)) {
                    throw new Refused("当前不能催审");
                }
                remind(sign, c.approversNow, u.userName + "提醒您审批合同《" + c.contractName + "》");
                event(st, r, u, entId, "催审", null, true);
                return "已催审";
            case "com.shuige.flow.confirmContractSign":
                if (!initiator || !"4".equals(c.state)) {
                    throw new Refused("当前不能确认签署完成");
                }
                c.state = "5";
                sign.record(data, c);
                event(st, r, u, entId, "确认签署完成", null, false);
                return "合同已签署完成";
            case "com.shuige.flow.contractRestartSign":
                if (!"10".equals(c.state) || a == null || !u.mobile.equals(a.applicant)) {
                    throw new Refused("当前不能重新发起审批");
                }
                a.state = "0";
                a.current = 0;
                for (ContractSignData.Step step : a.steps) {
                    step.approved.clear();
                }
                c.state = "2";
                approversNow(c, a);
                event(st, r, u, entId, "重新发起审批", null, false);
                return "已重新发起审批";
            case "com.shuige.flow.contractTaskTransferNew":
            case "com.shuige.flow.contractTaskTransfer": {
                ContractSignData.Step step = mayApprove(c, a, u);
                State.User to = st.userById(StubServer.required(form, "toUserId", "请选择转交人"));
                if (to == null) {
                    throw new Refused("转交人不存在");
                }
                if (to == u) {
                    throw new Refused("不能转交给当前用户");
                }
                if (!st.entsOf(to.mobile).contains(st.enterprises.get(a.entId))) {
                    throw new Refused(to.userName + "不是本企业成员");
                }
                if (step.approvers.contains(to.mobile)) {
                    throw new Refused(to.userName + "已是该节点的审批人");
                }
                step.approvers.set(step.approvers.indexOf(u.mobile), to.mobile);
                c.viewers.add(to.mobile);
                approversNow(c, a);
                event(st, r, u, a.entId, "转交给" + to.userName, null, false);
                return "转交成功";
            }
            case "com.shuige.flowTask.createSignCommentNew":
                if (remark.isEmpty()) {
                    throw new Refused("请输入评论内容");
                }
                if ("8".equals(c.state)) {
                    throw new Refused("草稿不能评论");
                }
                event(st, r, u, entId, "评论", remark, true);
                return "评论成功";
            case "com.shuige.flow.contractAgreeSignNew": {
                ContractSignData.Step step = mayApprove(c, a, u);
                step.approved.add(u.mobile);
                event(st, r, u, a.entId, "同意（" + step.node.nodeBusinessName + "）", remark, false);
                if (stepDone(step)) {
                    a.current++;
                }
                if (a.current >= a.steps.size()) {
                    a.state = "1";
                    c.state = a.resumeState;
                    c.approversNow.clear();
                    State.User applicant = st.user(a.applicant);
                    apply(data, sign, c, nodeById(c, a.nodeId), applicant, a.pending);
                } else {
                    approversNow(c, a);
                }
                return "审批通过";
            }
            case "com.shuige.flow.contractTaskRejectSignNew": {
                ContractSignData.Step step = mayApprove(c, a, u);
                if (remark.isEmpty()) {
                    throw new Refused("请输入拒绝理由");
                }
                a.state = "2";
                c.state = "10";
                c.approversNow.clear();
                event(st, r, u, a.entId, "拒绝（" + step.node.nodeBusinessName + "）", remark, false);
                return "已拒绝";
            }
            case "com.shuige.flow.contractRejectSign":
                if (signableNode(data, c, u.mobile) == null || !"3".equals(c.state)) {
                    throw new Refused("当前无需您签署该合同");
                }
                if (remark.isEmpty()) {
                    throw new Refused("请输入拒绝理由");
                }
                c.state = "6";
                event(st, r, u, entId, "拒绝签署", remark, false);
                return "已拒签";
            default:
                throw new Refused("没有这个操作");
        }
    }

    /** The approval node the person may act on now. */
    static ContractSignData.Step mayApprove(ContractData.Contract c, ContractSignData.Approval a, State.User u)
            throws Refused {
        if (a == null || !"2".equals(c.state) || !c.approversNow.contains(u.mobile)) {
            throw new Refused("当前无需您审批");
        }
        return a.steps.get(a.current);
    }

    static void remind(ContractSignData sign, Set<String> mobiles, String text) {
        for (String m : mobiles) {
            ContractSignData.Reminder r = new ContractSignData.Reminder();
            r.mobile = m;
            r.text = text;
            sign.reminders.add(r);
        }
    }

    static void event(State st, ContractSignData.Record r, State.User u, String entId, String desc, String remark,
                      boolean fold) {
        ContractSignData.Event e = new ContractSignData.Event();
        e.time = State.now();
        e.mobile = u.mobile;
        e.userName = u.userName;
        e.entId = entId == null ? "-1" : entId;
        e.entName = entName(st, e.entId);
        e.desc = desc;
        e.remark = remark;
        e.fold = fold;
        r.events.add(e);
    }

    /** "2" the type must be chosen, "0" the initiator may change it (no other party signed yet), else "1". */
    static String typeState(ContractData.Contract c, String mobile) {
        if (c.contractTemplateType == null) {
            return "2";
        }
        if (!mobile.equals(c.initiatorMobile) || !("3".equals(c.state) || "8".equals(c.state))) {
            return "1";
        }
        for (ContractData.Node n : c.nodes) {
            for (ContractData.Participant p : n.users) {
                if (!p.mobile.equals(c.initiatorMobile) && !"0".equals(p.status)) {
                    return "1";
                }
            }
        }
        return "0";
    }

    // ---- the detail ----

    static Map<String, Object> detail(StubServer s, State st, ContractData data, ContractSignData sign,
                                      ContractData.Contract c, State.User u) {
        ContractSignData.Record r = sign.record(data, c);
        Map<String, Object> contract = new LinkedHashMap<String, Object>();
        contract.put("id", c.id);
        contract.put("applyId", c.applyId);
        contract.put("contractName", c.contractName);
        contract.put("contractType", c.contractType);
        contract.put("userName", name(st, c.initiatorMobile));
        contract.put("addTime", minutes(c.addTime));
        contract.put("state", data.stateFor(c, u.mobile));
        contract.put("entId", c.entId);
        contract.put("currentUserEntId", data.entIdFor(c, u.mobile));
        contract.put("typeState", typeState(c, u.mobile));
        contract.put("contractTemplateType", c.contractTemplateType);
        contract.put("contractTemplateTypeName", c.contractTemplateTypeName);
        contract.put("contractTemplateTypeCommonFlag", c.isCommon);
        contract.put("urlPdfPath", fileUrl(s, data, r.pdfFileId));
        contract.put("urlPdfPathSign", fileUrl(s, data, r.signedPdfFileId));

        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("contract", contract);
        out.put("fileList", ContractOps.fileBeans(s, data, c.fileIds));
        out.put("flowNodeList", nodes(st, data, r, c));
        out.put("operationList", operations(data, r, c, u));
        if (r.evidenceFileId != null || r.notaryFileId != null) {
            Map<String, Object> notarial = new LinkedHashMap<String, Object>();
            notarial.put("elecCertificateFilePath", fileUrl(s, data, r.evidenceFileId));
            notarial.put("filePath", fileUrl(s, data, r.notaryFileId));
            notarial.put("notarialOrganization", r.notary == null ? null : r.notary.org);
            out.put("notarialInfoRes", notarial);
        }
        return out;
    }

    static String fileUrl(StubServer s, ContractData data, String fileId) {
        ContractData.FileEntry f = fileId == null ? null : data.files.get(fileId);
        return f == null ? null : ContractOps.fileUrl(s, f);
    }

    /** "yyyy-MM-dd HH:mm" of a time with or without seconds. */
    static String minutes(String time) {
        return time == null || time.length() < 16 ? time : time.substring(0, 16);
    }

    /** The timeline: the start, what happened (comments and reminders fold), then what is to come. */
    static List<Map<String, Object>> nodes(State st, ContractData data, ContractSignData.Record r,
                                           ContractData.Contract c) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Map<String, Object> start = node(name(st, c.initiatorMobile), c.entId, entName(st, c.entId), "发起签署",
                c.addTime, "1", "sign");
        out.add(start);
        for (ContractData.Node n : c.nodes) {
            ContractData.Participant p = n.users.get(0);
            if ("1".equals(p.status)) {
                Map<String, Object> m = node(p.userName, n.entId, n.entName, "已签署", p.occurTime, "1", "sign");
                m.put("signObjectType", n.signObjectType);
                m.put("recordType", n.recordType);
                m.put("userList", users(st, n.users));
                out.add(m);
            }
        }
        for (ContractSignData.Event e : r.events) {
            Map<String, Object> m = node(e.userName, e.entId, e.entName, e.desc, e.time, "1", "event");
            m.put("remark", e.remark);
            m.put("isNeedFlod", e.fold);
            out.add(m);
        }
        ContractSignData.Approval a = r.approval;
        if (a != null && "0".equals(a.state) && "2".equals(c.state)) {
            for (int i = a.current; i < a.steps.size(); i++) {
                ContractSignData.Step step = a.steps.get(i);
                Map<String, Object> m = node(names(st, step.approvers), a.entId, entName(st, a.entId),
                        "待审批（" + step.node.nodeBusinessName + "）", null, i == a.current ? "0" : "2",
                        step.node.checkStrategy);
                m.put("activeFlag", i == a.current ? "1" : "0");
                m.put("handleUserNamePre", "待");
                m.put("signObjectType", "1");
                m.put("recordType", "1");
                List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
                for (String mobile : step.approvers) {
                    State.User p = st.user(mobile);
                    boolean done = step.approved.contains(mobile);
                    users.add(user(p, done ? "1" : "0", done ? "已同意" : "待审批", null));
                }
                m.put("userList", users);
                out.add(m);
            }
        }
        if ("3".equals(c.state) || "2".equals(c.state) || "8".equals(c.state)) {
            List<ContractData.Node> active = data.activeNodes(c);
            for (ContractData.Node n : c.nodes) {
                if (n.isDone()) {
                    continue;
                }
                boolean now = active.contains(n);
                ContractData.Participant p = n.users.get(0);
                Map<String, Object> m = node(p.userName, n.entId, n.entName, "1".equals(n.signObjectType)
                        ? "待企业签章" : "待签署", null, now ? "0" : "2", "sign");
                m.put("activeFlag", now ? "1" : "0");
                m.put("handleUserNamePre", "待");
                m.put("signObjectType", n.signObjectType);
                m.put("recordType", n.recordType);
                m.put("userList", users(st, n.users));
                out.add(m);
            }
        }
        return out;
    }

    static Map<String, Object> node(String name, String entId, String entName, String desc, String time,
                                    String finished, String type) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("activeFlag", "0");
        m.put("signObjectType", "-1".equals(entId) || entId == null ? "0" : "1");
        m.put("recordType", "0");
        m.put("handleType", "0");
        m.put("handleUserEntId", entId == null ? "-1" : entId);
        m.put("handleUserEntName", entName);
        m.put("isShowEntNameFlag", entName != null);
        m.put("handleUserName", name);
        m.put("handleUserRealName", name);
        m.put("handleUserNamePre", "已");
        m.put("handleDesc", desc);
        m.put("occurTime", minutes(time));
        m.put("isFinished", finished);
        m.put("nodeType", type);
        m.put("isNeedFlod", false);
        return m;
    }

    static List<Map<String, Object>> users(State st, List<ContractData.Participant> ps) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (ContractData.Participant p : ps) {
            boolean done = "1".equals(p.status);
            out.add(user(st.user(p.mobile), p.status, done ? "已签署" : "待签署", done ? minutes(p.occurTime) : null));
        }
        return out;
    }

    static Map<String, Object> user(State.User p, String status, String desc, String time) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("handleUserId", p == null ? 0 : Integer.parseInt(p.userId));
        m.put("handleUserName", p == null ? null : p.userName);
        m.put("handleUserPhone", p == null ? null : p.mobile);
        m.put("handleStatus", status);
        m.put("handleStatusDesc", desc);
        m.put("occurTime", time);
        return m;
    }

    /** The people's names (the mobile of someone unknown), joined by "、". */
    static String names(State st, Collection<String> mobiles) {
        StringBuilder b = new StringBuilder();
        for (String m : mobiles) {
            b.append(b.length() > 0 ? "、" : "").append(name(st, m));
        }
        return b.toString();
    }

    /** The person's name, the mobile of someone unknown. */
    static String name(State st, String mobile) {
        State.User p = st.user(mobile);
        return p == null ? mobile : p.userName;
    }

    /** The enterprise's name, null when there is none of the id. */
    static String entName(State st, String entId) {
        State.Enterprise e = st.enterprises.get(entId);
        return e == null ? null : e.entName;
    }

    /** What the person may do now: type "1" a button under the detail, "2" an entry of the more-menu. */
    static List<Map<String, Object>> operations(ContractData data, ContractSignData.Record r,
                                                ContractData.Contract c, State.User u) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        boolean initiator = u.mobile.equals(c.initiatorMobile);
        ContractSignData.Approval a = r.approval;
        switch (c.state) {
            case "2":
                if (c.approversNow.contains(u.mobile)) {
                    op(out, "ty", "同意", "1");
                    op(out, "jj", "拒绝", "1");
                    op(out, "zj", "转交", "2");
                }
                if (a != null && u.mobile.equals(a.applicant)) {
                    op(out, "cs", "催审", "2");
                }
                break;
            case "3":
                if (signableNode(data, c, u.mobile) != null) {
                    op(out, "qs", "签署", "1");
                    op(out, "jq", "拒签", "1");
                }
                if (initiator) {
                    op(out, "cq", "催签", "2");
                }
                break;
            case "4":
                if (initiator) {
                    op(out, "wcqs", "完成签署", "1");
                }
                break;
            case "5":
                op(out, "xzpdf", "下载PDF", "2");
                op(out, "ckczxx", "查看存证信息", "2");
                op(out, "ckgzxx", "查看公证信息", "2");
                break;
            case "10":
                if (a != null && u.mobile.equals(a.applicant)) {
                    op(out, "cxfqsp", "重新发起审批", "1");
                }
                break;
            default:
                break;
        }
        if (initiator && Arrays.asList("2", "3", "4", "10").contains(c.state)) {
            op(out, "cx", "撤销", "2");
        }
        if (Arrays.asList("2", "3", "4", "5", "10").contains(c.state)) {
            op(out, "nbpl", "内部评论", "2");
        }
        return out;
    }

    static void op(List<Map<String, Object>> out, String code, String name, String type) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("operationCode", code);
        m.put("operationName", name);
        m.put("operationType", type);
        out.add(m);
    }

    // ---- the check record ----

    static Map<String, Object> checkInfo(StubServer s, State st, ContractData data, ContractSignData sign,
                                         ContractData.Contract c) {
        ContractSignData.Record r = sign.record(data, c);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (Arrays.asList("6", "7", "10").contains(c.state)) {
            out.put("state", "2");
            String why = "6".equals(c.state) ? "签署方拒绝签署" : "7".equals(c.state) ? "发起人已撤销合同" : "企业审批未通过";
            for (ContractSignData.Event e : r.events) {
                if (e.remark != null && !e.fold) {
                    why = why + "：" + e.remark;
                }
            }
            out.put("remark", why);
            return out;
        }
        if (!"5".equals(c.state)) {
            out.put("state", "1");
            return out;
        }
        out.put("state", "3");
        out.put("contractName", c.contractName);
        out.put("contractTypeName", c.contractTemplateTypeName);
        out.put("userName", name(st, c.initiatorMobile));
        out.put("entName", entName(st, c.entId));
        out.put("mobile", c.initiatorMobile);
        List<Map<String, Object>> seals = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> signers = new ArrayList<Map<String, Object>>();
        for (ContractData.Node n : c.nodes) {
            for (ContractData.Participant p : n.users) {
                Map<String, Object> seal = new LinkedHashMap<String, Object>();
                seal.put("addTime", minutes(p.occurTime));
                seal.put("entName", n.entName);
                seal.put("userName", p.userName);
                seal.put("signetType", "1".equals(n.signObjectType) ? "企业签章" : "个人签名");
                List<Map<String, Object>> cas = new ArrayList<Map<String, Object>>();
                for (ContractSignData.Stamp stamp : r.stamps) {
                    if (stamp.nodeId.equals(n.id) && stamp.mobile.equals(p.mobile)) {
                        Map<String, Object> ca = new LinkedHashMap<String, Object>();
                        ca.put("signetEsealName", stamp.signetName);
                        ca.put("certarfactName", caName(sign, stamp.certarfactId));
                        cas.add(ca);
                    }
                }
                seal.put("caEsealInfos", cas);
                seals.add(seal);
                Map<String, Object> signer = new LinkedHashMap<String, Object>();
                signer.put("entId", "-1".equals(n.entId) ? -1 : Integer.parseInt(n.entId));
                signer.put("handleUserName", p.userName);
                signer.put("updateTime", minutes(p.occurTime));
                signer.put("state", "已签署");
                signer.put("handleUserEntName", n.entName);
                signers.add(signer);
            }
        }
        out.put("resultSignEsealList", seals);
        out.put("flowSignProcessList", signers);
        List<Map<String, Object>> pages = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : ContractOps.fileBeans(s, data, c.fileIds)) {
            Map<String, Object> page = new LinkedHashMap<String, Object>();
            page.put("filePath", f.get("filePath"));
            pages.add(page);
        }
        out.put("resultFileList", pages);
        List<Map<String, Object>> pdfs = new ArrayList<Map<String, Object>>();
        Map<String, Object> pdf = new LinkedHashMap<String, Object>();
        pdf.put("filePath", fileUrl(s, data, r.signedPdfFileId));
        pdf.put("fileName", c.contractName);
        pdfs.add(pdf);
        out.put("resultPDFList", pdfs);
        List<Map<String, Object>> ops = new ArrayList<Map<String, Object>>();
        if (r.notary != null) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("flowState", "5");
            vo.put("state", "已出证");
            vo.put("notarizationDate", r.notary.date);
            vo.put("notarizationNO", r.notary.no);
            vo.put("notarizationOrg", r.notary.org);
            vo.put("certificateFileName", c.contractName);
            out.put("flowNotarizationVo", vo);
            ops.add(SealOps.op("查看公证信息", fileUrl(s, data, r.notaryFileId)));
        }
        ops.add(SealOps.op("查看存证信息", fileUrl(s, data, r.evidenceFileId)));
        out.put("operationList", ops);
        return out;
    }

    static String caName(ContractSignData sign, String providerType) {
        for (ContractSignData.Certificate c : sign.certificates) {
            if (c.providerType.equals(providerType)) {
                return c.caName;
            }
        }
        return null;
    }
}
