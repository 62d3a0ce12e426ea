// Stand-in for the app's business server (not the real one): the run-once hub's calls (sign folder, sign center, messages).
package com.example.xixin.stubserver;

import com.example.xixin.stubserver.StubServer.Reply;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The run-once hub (OnceData, seed section "once"), for the user a token names:
 * <ul>
 * <li>sign documents, listed by listType: "1" waiting for the user's signature, "2" started or
 * signed by the user and waiting for others, "3" finished, "9" the user's drafts; a draft may be
 * deleted by its owner; a finished document downloads as a PDF from {@code /signature/download/ID};
 * <li>the user's messages, newest first;
 * <li>the registration: signets, the files it needs and which are in (the investor list and the
 * office holder list make theirs once saved), the files handed in; saving checks each filled row.
 * </ul>
 */
final class OnceOps {
    /**
     * Accepts any 17 digits followed by a digit or X/x. Unlike the national resident ID standard,
     * it does not check the last character as a check digit or whether the birth date inside the
     * number exists, so a number of the right shape passes saving even when it is invalid.
     */
    static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    static final List<String> LIST_TYPES = Arrays.asList("1", "2", "3", "9");

    private OnceOps() {
    }

    static void register(StubServer s) {
        final State st = s.state;
        s.onLoad(OnceData::load);

        s.gateway("com.shuige.signature.signDocumentList", form -> {
            State.User u = st.signedIn(form.get("token"));
            String type = form.get("listType");
            if (!LIST_TYPES.contains(type)) {
                throw new Refused("没有这类文件列表: " + type);
            }
            List<OnceData.Document> docs = new ArrayList<>();
            for (OnceData.Document d : OnceData.current.documents) {
                if (inList(d, u.mobile, type)) {
                    docs.add(d);
                }
            }
            docs.sort(Comparator.comparing((OnceData.Document d) -> d.sdoAddTime).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (OnceData.Document d : docs) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", d.id);
                row.put("sdoAddTime", d.sdoAddTime);
                row.put("fileName", d.fileName);
                row.put("sdoSignType", d.sdoSignType);
                row.put("userData", people(st, d));
                list.add(row);
            }
            return StubServer.listOf(list);
        });

        s.gateway("com.shuige.signature.cgDelectNew", form -> {
            State.User u = st.signedIn(form.get("token"));
            OnceData.Document d = OnceData.current.document(StubServer.required(form, "signDocumentsId", "请选择文件"));
            if (d == null) {
                throw new Refused("文件不存在或已删除");
            }
            if (!u.mobile.equals(d.owner) || !OnceData.DRAFT.equals(d.status)) {
                throw new Refused("只能删除自己的草稿");
            }
            OnceData.current.documents.remove(d);
            return new Reply("删除成功", null);
        });

        s.rest("/signature/download/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> query = StubServer.parseForm(ex.getRequestURI().getRawQuery());
                String id = ex.getRequestURI().getPath().substring("/signature/download/".length());
                State.User u = st.userByToken(query.get("token"));
                OnceData.Document d = OnceData.current.document(id);
                if (u == null) {
                    StubServer.writeJson(ex, 401, StubServer.envelope("1", State.TOKEN_INVALID, null));
                } else if (d == null || !inList(d, u.mobile, "3")) {
                    StubServer.writeJson(ex, 404, StubServer.envelope("1", "没有这份已完成的文件", null));
                } else {
                    byte[] pdf = StubServer.pdf(d.fileName + " " + people(st, d) + " " + d.sdoAddTime);
                    StubServer.write(ex, 200, "application/pdf", pdf);
                }
            }
        });

        s.gateway("com.shuige.signature.messageList", form -> {
            State.User u = st.signedIn(form.get("token"));
            List<OnceData.Message> mine = new ArrayList<>();
            for (OnceData.Message m : OnceData.current.messages) {
                if (u.mobile.equals(m.mobile)) {
                    mine.add(m);
                }
            }
            mine.sort(Comparator.comparing((OnceData.Message m) -> m.beginTime).reversed());
            return StubServer.listOf(mine);
        });

        s.gateway("com.shuige.signature.signCenter", form ->
                center(OnceData.current.registration(st.signedIn(form.get("token")).mobile)));

        s.gateway("com.shuige.signature.saveRegister", form -> {
            OnceData.Registration r = OnceData.current.registration(st.signedIn(form.get("token")).mobile);
            List<OnceData.Investor> investors = new ArrayList<>();
            List<OnceData.OfficeHolder> holders = new ArrayList<>();
            try {
                for (OnceData.Investor i : OnceData.investors(StubServer.required(form, "investors", "请填写股东"))) {
                    if (blank(i.investorName) && blank(i.idNo)) {
                        continue;
                    }
                    if (blank(i.investorName)) {
                        throw new Refused("请填写股东姓名");
                    }
                    if (i.idNo == null || !ID_CARD.matcher(i.idNo).matches()) {
                        throw new Refused("股东" + i.investorName + "的身份证号码不正确");
                    }
                    investors.add(i);
                }
                for (OnceData.OfficeHolder h : OnceData.officeHolders(StubServer.required(form, "industryList", "请填写任职人员"))) {
                    if (blank(h.role) && blank(h.jobType) && blank(h.holderName) && blank(h.cardNo)) {
                        continue;
                    }
                    if (blank(h.role) || blank(h.jobType) || blank(h.holderName)) {
                        throw new Refused("请填写完整的任职人员信息");
                    }
                    if (h.cardNo == null || !ID_CARD.matcher(h.cardNo).matches()) {
                        throw new Refused(h.holderName + "的身份证号码不正确");
                    }
                    holders.add(h);
                }
            } catch (JsonParseException e) {
                throw new Refused("股东或任职人员数据格式不正确");
            }
            r.investors = investors;
            r.industryList = holders;
            return new Reply("保存成功", center(r));
        });
    }

    /** Whether the document is in the user's list of that type. */
    static boolean inList(OnceData.Document d, String me, String type) {
        boolean mine = me.equals(d.owner);
        boolean waitsForMe = OnceData.SIGNING.equals(d.status) && d.signers.contains(me) && !d.signed.contains(me);
        if ("1".equals(type)) {
            return waitsForMe;
        } else if ("2".equals(type)) {
            return OnceData.SIGNING.equals(d.status) && !waitsForMe && (mine || d.signed.contains(me));
        } else if ("3".equals(type)) {
            return OnceData.DONE.equals(d.status) && (mine || d.signers.contains(me));
        } else if ("9".equals(type)) {
            return OnceData.DRAFT.equals(d.status) && mine;
        }
        return false;
    }

    /** The registration as SignCenterData, saved lists included: files needing a saved list are in once that list is not empty. */
    static Map<String, Object> center(OnceData.Registration r) {
        List<Map<String, Object>> files = new ArrayList<>();
        List<Map<String, Object>> handedIn = new ArrayList<>();
        for (OnceData.IcFile f : r.icFiles) {
            boolean in;
            if ("investors".equals(f.need)) {
                in = !r.investors.isEmpty();
            } else if ("industryList".equals(f.need)) {
                in = !r.industryList.isEmpty();
            } else {
                in = "1".equals(f.alreadFlag);
            }
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileName", f.fileName);
            file.put("alreadFlag", in ? "1" : "0");
            files.add(file);
            if (in) {
                Map<String, Object> name = new LinkedHashMap<>();
                name.put("name", f.fileName);
                handedIn.add(name);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("signets", r.signets);
        data.put("icFiles", files);
        data.put("registerFiles", handedIn);
        data.put("investors", r.investors);
        data.put("industryList", r.industryList);
        return data;
    }

    /** The owner and the signers, by name. */
    static String people(State st, OnceData.Document d) {
        Set<String> mobiles = new LinkedHashSet<>();
        mobiles.add(d.owner);
        mobiles.addAll(d.signers);
        return ContractSignOps.names(st, mobiles);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
