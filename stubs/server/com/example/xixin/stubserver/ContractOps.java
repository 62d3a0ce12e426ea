// Stand-in for the app's business server (not the real one): the electronic contract calls (lists,
// counts, type tree, drafts, composing, templates, page files).
package com.example.xixin.stubserver;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Contract area (gaps/inv-E1.md §8.A-C, §8.K, and the composer's calls). Data in {@link ContractData};
 * every reply is computed from the form and that data. The caller is the token's user.
 */
final class ContractOps {

    private ContractOps() {
    }

    static void register(final StubServer s) {
        final State st = s.state;
        final ContractData data = ContractData.INSTANCE;
        data.state = st;
        s.onLoad(new StubServer.Loader() {
            @Override
            public void load(com.google.gson.JsonObject seed) {
                data.load(seed);
            }
        });

        // 8.A: a page of the caller's contracts of one tab, newest first, optionally by name.
        s.gateway("com.shuige.flow.electronicContractlistNew", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                State.User u = st.signedIn(form.get("token"));
                String tab = form.get("tab") == null || form.get("tab").isEmpty() ? "0" : form.get("tab");
                if (!tab.matches("0|1|3|5|8|11|12")) {
                    throw new Refused("未知的合同分类: " + tab);
                }
                int page = number(form.get("pagenum"), 1);
                int size = number(form.get("pagesize"), 10);
                String name = form.get("contractName");
                List<ContractData.Contract> hits = new ArrayList<ContractData.Contract>();
                for (ContractData.Contract c : sorted(data)) {
                    if (data.visibleTo(c, u.mobile) && data.inTab(c, u.mobile, tab)
                            && (name == null || name.isEmpty() || (c.contractName != null
                            && c.contractName.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))))) {
                        hits.add(c);
                    }
                }
                if ("5".equals(tab) || "11".equals(tab)) {
                    for (ContractData.Contract c : hits) {
                        c.readBy.add(u.mobile);
                    }
                }
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (int i = (page - 1) * size; i >= 0 && i < hits.size() && i < page * size; i++) {
                    rows.add(listRow(data, hits.get(i), u.mobile));
                }
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("list", rows);
                out.put("total", hits.size());
                return out;
            }
        });

        // 8.B: the caller's counts and whether the done / cancelled lists hold anything unseen.
        s.gateway("com.shuige.flow.electronicContractStatistics", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                State.User u = st.signedIn(form.get("token"));
                int waitMe = 0, waitOther = 0, affirm = 0, drafts = 0;
                boolean doneSeen = true, cancelledSeen = true;
                for (ContractData.Contract c : data.contracts.values()) {
                    if (!data.visibleTo(c, u.mobile)) {
                        continue;
                    }
                    waitMe += data.inTab(c, u.mobile, "1") ? 1 : 0;
                    waitOther += data.inTab(c, u.mobile, "3") ? 1 : 0;
                    affirm += data.inTab(c, u.mobile, "12") ? 1 : 0;
                    drafts += data.inTab(c, u.mobile, "8") ? 1 : 0;
                    if (data.inTab(c, u.mobile, "5") && !c.readBy.contains(u.mobile)) {
                        doneSeen = false;
                    }
                    if (data.inTab(c, u.mobile, "11") && !c.readBy.contains(u.mobile)) {
                        cancelledSeen = false;
                    }
                }
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("waitMeSigned", waitMe);
                out.put("waitOtherSignet", waitOther);
                out.put("waitOtherAffirm", affirm);
                out.put("draftBox", drafts);
                out.put("canceledRead", cancelledSeen ? "1" : "0");
                out.put("signedCompleteRead", doneSeen ? "1" : "0");
                return out;
            }
        });

        // 8.C: the type tree of the caller's current enterprise (personal users: the "-1" tree).
        s.gateway("com.shuige.flow.contractTypeTree", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                State.User u = st.signedIn(form.get("token"));
                List<ContractData.TypeNode> tree = data.typeTrees.get(entIdOf(st, u));
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("childList", tree != null ? tree : new ArrayList<ContractData.TypeNode>());
                return out;
            }
        });

        // 8.K: deletes one of the caller's drafts.
        s.gateway("com.shuige.flow.deleteApplyESeal", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                State.User u = st.signedIn(form.get("token"));
                ContractData.Contract c = ownDraft(data, u, StubServer.required(form, "id", "缺少草稿编号(id)"));
                data.contracts.remove(c.id);
                return "删除成功";
            }
        });

        s.gateway("com.shuige.flow.getContractDraft", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                State.User u = st.signedIn(form.get("token"));
                return requestData(s, data, ownDraft(data, u, StubServer.required(form, "id", "缺少草稿编号(id)")));
            }
        });

        // Composing: saves a draft (submit "0") or sends it to the parties (submit "1").
        s.gateway("com.shuige.flow.saveElectronicContract", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                return save(s, st, data, st.signedIn(form.get("token")), form);
            }
        });

        s.gateway("com.shuige.flow.getContractTemplateList", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                st.signedIn(form.get("token"));
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (ContractData.Template t : data.templates.values()) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("id", t.id);
                    m.put("name", t.name);
                    m.put("fileList", fileBeans(s, data, t.fileIds));
                    out.add(m);
                }
                return out;
            }
        });

        // Who a phone belongs to, for adding a party.
        s.gateway("com.shuige.flow.getContractSignUser", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                st.signedIn(form.get("token"));
                State.User p = st.user(StubServer.required(form, "mobile", "请输入手机号"));
                if (p == null) {
                    throw new Refused("该手机号未注册");
                }
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("mobile", p.mobile);
                out.put("userName", p.userName);
                out.put("entList", AccountOps.entList(st, p.mobile));
                return out;
            }
        });

        // A contract's files: multipart parts "file" (and "token"); each file becomes a page.
        s.rest("/contract/upload/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                    StubServer.writeJson(ex, 405, StubServer.envelope("405", "只接受 POST", null));
                    return;
                }
                List<Multipart.Part> parts = Multipart.parts(ex.getRequestHeaders().getFirst("Content-Type"), StubServer.readBytes(ex));
                String token = null;
                for (Multipart.Part p : parts) {
                    if ("token".equals(p.name) && p.fileName == null) {
                        token = new String(p.bytes, StandardCharsets.UTF_8);
                    }
                }
                State.User u = st.userByToken(token);
                if (u == null) {
                    StubServer.writeJson(ex, 200, StubServer.envelope("1", State.TOKEN_INVALID, null));
                    return;
                }
                List<String> ids = new ArrayList<String>();
                for (Multipart.Part p : parts) {
                    if (p.fileName != null && p.bytes.length > 0) {
                        ids.add(data.addFile(p.fileName, p.contentType, p.bytes, u.mobile).fileId);
                    }
                }
                if (ids.isEmpty()) {
                    StubServer.writeJson(ex, 200, StubServer.envelope("1", "请选择要上传的文件", null));
                    return;
                }
                StubServer.writeJson(ex, 200, StubServer.envelope(StubServer.OK, "上传成功", fileBeans(s, data, ids)));
            }
        });

        // The bytes of a page file.
        s.rest("/contract/file/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                ContractData.FileEntry f = data.files.get(path.substring(path.lastIndexOf('/') + 1));
                if (f == null) {
                    StubServer.writeJson(ex, 404, StubServer.envelope("404", "文件不存在", null));
                    return;
                }
                StubServer.write(ex, 200, f.contentType, f.bytes);
            }
        });
    }

    // ---- composing ----

    private static class Signer {
        String mobile;
        String entId;
        String signObjectType;
        String personSign;
    }

    static Object save(StubServer s, State st, ContractData data, State.User u, Map<String, String> form) throws Refused {
        String id = form.get("id");
        ContractData.Contract c;
        if (id == null || id.isEmpty()) {
            c = new ContractData.Contract();
            c.id = data.newContractId();
            c.applyId = "HT" + c.id;
            c.initiatorMobile = u.mobile;
            c.addTime = State.now();
        } else {
            c = ownDraft(data, u, id);
        }
        String name = StubServer.required(form, "contractName", "请输入合同名称").trim();
        String type = form.get("contractType");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Refused("合同类别应为 1(模板/文件) 或 2(图片)");
        }
        List<String> fileIds = new ArrayList<String>();
        for (String f : StubServer.required(form, "fileIds", "请添加合同文件").split(",")) {
            ContractData.FileEntry file = data.files.get(f.trim());
            if (file == null || (file.owner != null && !file.owner.equals(u.mobile))) {
                throw new Refused("合同文件不存在: " + f.trim());
            }
            fileIds.add(file.fileId);
        }
        String entId = entIdOf(st, u);
        String typeId = form.get("contractTemplateType");
        boolean send = "1".equals(form.get("submit"));
        ContractData.Contract probe = new ContractData.Contract();
        probe.entId = entId;
        data.setType(probe, typeId);
        if (typeId != null && !typeId.isEmpty() && probe.contractTemplateType == null) {
            throw new Refused("您无权使用该合同类型");
        }
        if (send && probe.contractTemplateType == null) {
            throw new Refused("请选择合同类型");
        }
        boolean initiatorSigns = "1".equals(form.get("initiatorSign"));
        boolean forEnt = "1".equals(form.get("initiatorSignType"));
        if (initiatorSigns && forEnt && "-1".equals(entId)) {
            throw new Refused("您未加入企业，不能以企业身份签署");
        }
        List<Signer> signers;
        try {
            signers = StubServer.GSON.fromJson(form.get("signers") == null || form.get("signers").isEmpty()
                    ? "[]" : form.get("signers"), new TypeToken<List<Signer>>() {
            }.getType());
        } catch (JsonParseException e) {
            throw new Refused("签署方格式错误");
        }
        Set<String> seen = new LinkedHashSet<String>();
        for (Signer p : signers) {
            State.User pu = st.user(p.mobile);
            if (pu == null) {
                throw new Refused("签署方 " + p.mobile + " 未注册");
            }
            if (u.mobile.equals(p.mobile)) {
                throw new Refused("发起人无需添加为签署方");
            }
            if (!seen.add(p.mobile)) {
                throw new Refused("签署方 " + p.mobile + " 重复");
            }
            if ("1".equals(p.signObjectType)) {
                boolean member = false;
                for (State.Enterprise e : st.entsOf(p.mobile)) {
                    member |= e.entId.equals(p.entId);
                }
                if (!member) {
                    throw new Refused(pu.userName + " 不能代表该企业签署");
                }
            }
        }
        if (send) {
            if (initiatorSigns) {
                throw new Refused("发起人需先完成签署");
            }
            if (signers.isEmpty()) {
                throw new Refused("请添加签署方");
            }
        }

        c.contractName = name;
        c.contractType = type;
        c.entId = entId;
        c.templateId = form.get("templateId");
        c.signOrder = "0".equals(form.get("signOrder")) ? "0" : "1";
        c.initiatorSign = initiatorSigns ? "1" : "0";
        c.initiatorSignType = forEnt ? "1" : "0";
        c.initiatorPersonSign = "1".equals(form.get("initiatorPersonSign")) ? "1" : "0";
        data.setType(c, typeId);
        c.fileIds = fileIds;
        c.nodes.clear();
        if (initiatorSigns) {
            data.signNode(c, u.mobile, forEnt ? entId : null, c.initiatorPersonSign);
        }
        for (Signer p : signers) {
            data.signNode(c, p.mobile, "1".equals(p.signObjectType) ? p.entId : null, p.personSign);
        }
        c.state = send ? "3" : "8";
        if (send) {
            c.addTime = State.now();
        }
        data.contracts.put(c.id, c);
        return new StubServer.Reply(send ? "合同已发送" : "已保存到草稿箱", requestData(s, data, c));
    }

    /** The composer's view of a contract (ContractReqData). */
    static Map<String, Object> requestData(StubServer s, ContractData data, ContractData.Contract c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", c.id);
        m.put("applyId", c.applyId);
        m.put("contractName", c.contractName);
        m.put("contractType", c.contractType);
        m.put("contractTemplateType", c.contractTemplateType);
        m.put("contractTemplateTypeName", c.contractTemplateTypeName);
        m.put("isCommon", c.isCommon);
        m.put("templateId", c.templateId);
        m.put("signOrder", c.signOrder);
        m.put("initiatorSign", c.initiatorSign);
        m.put("initiatorSignType", c.initiatorSignType);
        m.put("initiatorPersonSign", c.initiatorPersonSign);
        List<Map<String, Object>> signers = new ArrayList<Map<String, Object>>();
        for (ContractData.Node n : c.nodes) {
            ContractData.Participant p = n.users.get(0);
            if (p.mobile.equals(c.initiatorMobile)) {
                continue;
            }
            Map<String, Object> sm = new LinkedHashMap<String, Object>();
            sm.put("mobile", p.mobile);
            sm.put("userName", p.userName);
            sm.put("entId", "-1".equals(n.entId) ? null : n.entId);
            sm.put("entName", n.entName);
            sm.put("signObjectType", n.signObjectType);
            sm.put("personSign", p.personSign);
            signers.add(sm);
        }
        m.put("signers", signers);
        m.put("fileList", fileBeans(s, data, c.fileIds));
        return m;
    }

    /** Files as the app reads them (ContractReqData.FileBean): absolute addresses on this server. */
    static List<Map<String, Object>> fileBeans(StubServer s, ContractData data, List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String id : ids) {
            ContractData.FileEntry f = data.files.get(id);
            if (f == null) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("fileId", f.fileId);
            m.put("fileName", f.fileName);
            m.put("filePath", fileUrl(s, f));
            m.put("fileThumbnails", fileUrl(s, f));
            m.put("fileBusinessType", f.fileBusinessType);
            m.put("width", f.width);
            m.put("height", f.height);
            out.add(m);
        }
        return out;
    }

    static String fileUrl(StubServer s, ContractData.FileEntry f) {
        return s.url() + "contract/file/" + f.fileId;
    }

    /** A row of the contract lists (ContractHomeBean.ListBean). */
    static Map<String, Object> listRow(ContractData data, ContractData.Contract c, String mobile) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", c.id);
        m.put("applyId", c.applyId);
        m.put("state", data.stateFor(c, mobile));
        m.put("contractType", c.contractType);
        m.put("currentUserEntId", data.entIdFor(c, mobile));
        m.put("contractName", c.contractName);
        m.put("addTime", c.addTime);
        Set<String> ents = new LinkedHashSet<String>();
        for (ContractData.Node n : c.nodes) {
            if ("1".equals(n.signObjectType) && n.entName != null) {
                ents.add(n.entName);
            }
        }
        m.put("signEntName", new ArrayList<String>(ents));
        return m;
    }

    // ---- helpers ----

    /** The enterprise the user acts for now, "-1" when none. */
    static String entIdOf(State st, State.User u) {
        State.Enterprise e = st.defaultEnt(u);
        return e != null ? e.entId : "-1";
    }

    static ContractData.Contract ownDraft(ContractData data, State.User u, String id) throws Refused {
        ContractData.Contract c = data.contracts.get(id);
        if (c == null || !"8".equals(c.state)) {
            throw new Refused("草稿不存在或已发出");
        }
        if (!u.mobile.equals(c.initiatorMobile)) {
            throw new Refused("只能操作自己的草稿");
        }
        return c;
    }

    /** Contracts newest first (by addTime, then by id). */
    static List<ContractData.Contract> sorted(ContractData data) {
        List<ContractData.Contract> list = new ArrayList<ContractData.Contract>(data.contracts.values());
        Collections.sort(list, new Comparator<ContractData.Contract>() {
            @Override
            public int compare(ContractData.Contract a, ContractData.Contract b) {
                int t = String.valueOf(b.addTime).compareTo(String.valueOf(a.addTime));
                if (t != 0) {
                    return t;
                }
                return Integer.compare(ContractData.parseInt(b.id, 0), ContractData.parseInt(a.id, 0));
            }
        });
        return list;
    }

    private static int number(String v, int def) {
        int n = ContractData.parseInt(v, def);
        return n > 0 ? n : def;
    }
}
