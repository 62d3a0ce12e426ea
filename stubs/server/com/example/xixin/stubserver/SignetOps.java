// Stand-in for the app's business server (not the real one): scanning a seal to stamp, networked-seal sessions, seal locks, seal checks (xidu), the enterprise search and the task page.
package com.example.xixin.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Networked seals and seal checks (gaps/inv-C.md §8), on the seal area's seals, applications and
 * people ({@link SealOps#data}) and this area's {@link SignetData}. Scanning a seal's code starts
 * the stamping of an approved application (state "0"), else says why not; a networked seal then
 * counts its stamps down ({@link #sealPressed}, what the seal itself reports) within the time the
 * application allows. A locked seal can be neither applied for nor scanned.
 */
public final class SignetOps {
    /** The area's data; tests read it through {@code SignetOps.data}. */
    public static final SignetData data = new SignetData();

    private SignetOps() {
    }

    static void register(final StubServer s) {
        final State st = s.state;
        // Registered after SealOps: a check's documents go into the seal area's uploads.
        s.onLoad(data::load);

        s.gateway("com.shuige.signet.scanning", form -> scan(st, st.signedIn(form.get("token")), form));

        s.gateway("com.shuige.signet.getNbSignetInfo", form -> {
            State.User u = st.signedIn(form.get("token"));
            SealData.Application a = SealOps.app(form);
            SealData.Signet g = SealOps.data.signet(a.signetId);
            if (!g.networked || !u.userId.equals(a.stamperId) || !SealData.STAMPING.equals(a.state)) {
                throw new Refused("当前没有进行中的盖章");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("signetName", g.signetName);
            m.put("fileName", a.applyReason);
            m.put("residueTimer", Math.max(0, a.surplusTimes - secondsSince(a.startDate)));
            m.put("allTimer", a.surplusTimes);
            m.put("residueCount", residue(a));
            m.put("allCount", a.useCount);
            SignetData.Unit unit = data.unit(g.signetId);
            m.put("battery", unit == null ? null : unit.battery);
            m.put("unit", unit == null ? null : unit.unit);
            return m;
        });

        // The seals of the user's enterprise with their state, and locking / unlocking one.
        s.gateway("com.shuige.signet.getSignetList", form -> {
            State.User u = st.signedIn(form.get("token"));
            String entId = SealOps.entOf(st, u, form.get("entId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (SealData.Signet g : SealOps.data.signets) {
                if (g.entId.equals(entId)) {
                    Map<String, Object> m = SealOps.signetRow(g);
                    m.put("state", g.locked ? "1" : "0");
                    list.add(m);
                }
            }
            return list;
        });
        s.gateway("com.shuige.signet.stop", form -> lock(st, form, true));
        s.gateway("com.shuige.signet.on", form -> lock(st, form, false));

        // The enterprise a seal's card number, or an enterprise's name or credit code, names.
        s.gateway("com.shuige.business.Enterprise.getByEntNameCardNo", form -> {
            st.signedIn(form.get("token"));
            String entId = null;
            String cardNo = form.get("cardNo");
            String name = form.get("entName");
            for (SealData.Signet g : SealOps.data.signets) {
                if (cardNo != null && !cardNo.isEmpty() && cardNo.equals(g.cardNo)) {
                    entId = g.entId;
                }
            }
            for (State.Enterprise e : st.enterprises.values()) {
                if (name != null && !name.isEmpty() && (name.equals(e.entName) || name.equalsIgnoreCase(e.creditCode))) {
                    entId = e.entId;
                }
            }
            State.Enterprise e = entId == null ? null : st.enterprises.get(entId);
            if (e == null) {
                throw new Refused("未找到对应的企业");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("entId", e.entId);
            m.put("entName", e.entName);
            m.put("creditCode", e.creditCode);
            return m;
        });

        // Seal checks: those of the user's enterprise, one by id, one by its application number.
        s.gateway("com.shuige.xidu.getApplyCheckList", form -> {
            State.User u = st.signedIn(form.get("token"));
            String entId = SealOps.entOf(st, u, form.get("entId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (SignetData.Check c : data.checks) {
                if (c.entId.equals(entId)) {
                    list.add(0, check(st, c));
                }
            }
            return list;
        });
        s.gateway("com.shuige.xidu.getApplyCheckInfo", form -> {
            State.User u = st.signedIn(form.get("token"));
            String id = StubServer.required(form, "applyCheckId", "缺少核验记录");
            SignetData.Check c = data.check(Long.parseLong(id));
            if (c == null || SealOps.data.employee(u.mobile, c.entId) == null) {
                throw new Refused("核验记录不存在");
            }
            return check(st, c);
        });
        s.gateway("com.shuige.xidu.getSignetApplyInfo", form -> {
            st.signedIn(form.get("token"));
            String number = StubServer.required(form, "qRCode", "请输入申请编号");
            for (SignetData.Check c : data.checks) {
                if (number.equals(c.qrCode)) {
                    return check(st, c);
                }
            }
            throw new Refused("未找到该申请编号");
        });

        // The task page the app's web view shows (AppConfig.qrCodeDemoPageUrl).
        s.rest("/page/task.html", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StubServer.write(ex, 200, "text/html; charset=UTF-8", TASK_PAGE.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    // ---- stamping ----

    private static Map<String, Object> scan(State st, State.User u, Map<String, String> form) {
        String code = form.get("qrString");
        SealData.Signet g = null;
        for (SealData.Signet x : SealOps.data.signets) {
            if (x.qrString.equals(code)) {
                g = x;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (g == null) {
            m.put("signetId", 0);
            m.put("signetName", null);
            m.put("msg", "未找到该印章");
            return m;
        }
        m.put("signetId", g.signetId);
        m.put("signetName", g.signetName);
        m.put("signetUnitType", g.unitType);
        SealData.Application a = stampable(u, form.get("applyId"), g);
        if (g.locked) {
            m.put("state", "1");
            m.put("msg", "该印章已锁定");
        } else if (a == null) {
            m.put("state", "1");
            m.put("msg", "没有可用该印章盖章的申请");
        } else if (a.signetId != g.signetId) {
            m.put("state", "1");
            m.put("msg", "请扫描" + SealOps.data.signet(a.signetId).signetName + "的二维码");
        } else {
            if (SealData.APPROVED.equals(a.state)) {
                a.state = SealData.STAMPING;
                a.startDate = State.now();
            }
            m.put("state", "0");
            m.put("msg", "扫描成功");
        }
        return m;
    }

    /** The application the scan stamps: the one named, else the user's approved one for this seal. */
    private static SealData.Application stampable(State.User u, String applyId, SealData.Signet g) {
        for (SealData.Application a : SealOps.data.applications.values()) {
            boolean named = applyId != null ? applyId.equals(String.valueOf(a.applyId)) : a.signetId == g.signetId;
            if (named && u.userId.equals(a.stamperId)
                    && (SealData.APPROVED.equals(a.state) || SealData.STAMPING.equals(a.state))) {
                return a;
            }
        }
        return null;
    }

    /**
     * What a networked seal reports when it stamps for an application under way: one stamp more,
     * pushed to the stamper (code "119"); the stamping ends when none are left. Returns the stamps
     * left (-1: no limit).
     */
    public static int sealPressed(long applyId) {
        SealData.Application a = SealOps.data.applications.get(applyId);
        if (a == null || !SealData.STAMPING.equals(a.state) || !SealOps.data.signet(a.signetId).networked) {
            throw new IllegalStateException("no networked stamping under way for " + applyId);
        }
        a.usedCount++;
        State st = StubServer.get().state;
        PushOps.toUser(st, a.stamperId, PushOps.payload("code", "119", "residueCount", residue(a)));
        if (residue(a) == 0) {
            a.state = SealData.ENDED;
            a.endDate = State.now();
            stampingEnded(st, a);
        }
        return residue(a);
    }

    /** Tells the stamper that stamping has ended (push code "5"): the stamped files are uploaded next. */
    static void stampingEnded(State st, SealData.Application a) {
        PushOps.toUser(st, a.stamperId, PushOps.payload("code", "5", "applyId", String.valueOf(a.applyId)));
    }

    private static int residue(SealData.Application a) {
        return a.useCount < 0 ? -1 : Math.max(0, a.useCount - a.usedCount);
    }

    private static long secondsSince(String time) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String lock(State st, Map<String, String> form, boolean stop) throws Refused {
        State.User u = st.signedIn(form.get("token"));
        String id = StubServer.required(form, "signetId", "缺少印章");
        SealData.Signet g = SealOps.data.signet(Integer.parseInt(id));
        if (g == null || SealOps.data.employee(u.mobile, g.entId) == null) {
            throw new Refused("印章不存在");
        }
        if (g.locked == stop) {
            throw new Refused(stop ? "该印章已锁定" : "该印章未锁定");
        }
        g.locked = stop;
        return stop ? "锁定成功" : "解锁成功";
    }

    // ---- seal checks ----

    private static Map<String, Object> check(State st, SignetData.Check c) {
        SealData.Signet g = SealOps.data.signet(c.signetId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("applyCheckId", c.applyCheckId);
        d.put("state", c.state);
        d.put("remark", c.remark);
        Map<String, Object> seal = new LinkedHashMap<>();
        seal.put("icon", g.icon);
        seal.put("signetName", g.signetName);
        seal.put("serialNo", g.serialNo);
        seal.put("cardNo", g.cardNo);
        seal.put("addTime", g.addTime);
        d.put("tentSignet", seal);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("latitude", c.latitude);
        vo.put("longitude", c.longitude);
        vo.put("useAddr", c.useAddr);
        vo.put("applyReason", c.applyReason);
        vo.put("contractCount", c.contractCount);
        vo.put("usedCount", c.usedCount);
        vo.put("userName", st.user(c.applicant).userName);
        vo.put("startDate", c.startDate);
        vo.put("endDate", c.endDate);
        vo.put("remark", c.applyRemark);
        vo.put("taskList", decisions(st, c.approvers));
        vo.put("auditorList", decisions(st, c.auditors));
        List<Map<String, Object>> files = new ArrayList<>();
        for (SignetData.CheckFile f : c.files) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", f.type);
            m.put("fileType", f.fileType);
            m.put("fileName", f.fileName);
            m.put("filePath", f.filePath);
            m.put("fileSize", f.fileSize);
            files.add(m);
        }
        vo.put("flowApplyFiles", files);
        d.put("flowApplyVo", vo);
        d.put("flowNotarizationVo", c.notarization);
        List<Map<String, Object>> ops = new ArrayList<>();
        if (c.notarization != null && c.notarization.certificatePath != null) {
            ops.add(SealOps.op("查看公证信息", c.notarization.certificatePath));
            ops.add(SealOps.op("查看存证信息", c.notarization.evidencePath));
        }
        d.put("operationList", ops);
        return d;
    }

    private static List<Map<String, Object>> decisions(State st, List<SignetData.Decision> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (SignetData.Decision x : list) {
            State.User p = st.user(x.mobile);
            SealData.Role r = SealOps.data.role(x.roleId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roleName", r == null ? null : r.roleName);
            m.put("userPic", p.headPath);
            m.put("userName", p.userName);
            m.put("approveTime", x.approveTime);
            out.add(m);
        }
        return out;
    }

    /**
     * The task page: the user's pending approvals from the gateway once the app calls
     * taskFinished(appId, token), an enterprise look-up, and the app's bridge (JSInterface) to close
     * the page, scan a code and open an enterprise.
     */
    static final String TASK_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>我的任务</title></head>\n<body>\n"
            + "<button onclick=\"JSInterface.closeH5()\">关闭</button>\n"
            + "<button onclick=\"JSInterface.openScanQRcode()\">扫一扫</button>\n"
            + "<p><input id=\"code\" placeholder=\"企业名称或编码\"><button onclick=\"JSInterface.openEntInfo(document.getElementById('code').value)\">查询企业</button></p>\n"
            + "<ul id=\"tasks\"></ul>\n<script>\n"
            + "function taskFinished(appId, token) {\n"
            + "  var x = new XMLHttpRequest();\n"
            + "  x.open('POST', '/gateway');\n"
            + "  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
            + "  x.onload = function () {\n"
            + "    var r = JSON.parse(x.responseText), ul = document.getElementById('tasks');\n"
            + "    ul.innerHTML = '';\n"
            + "    if (r.code !== '0') { ul.textContent = r.msg; return; }\n"
            + "    r.data.list.forEach(function (t) {\n"
            + "      var li = document.createElement('li');\n"
            + "      li.textContent = t.userName + ' ' + t.addTime + (t.applyId === appId ? ' ✓' : '');\n"
            + "      ul.appendChild(li);\n"
            + "    });\n"
            + "  };\n"
            + "  x.send('method=com.shuige.flow.myTaskList&token=' + encodeURIComponent(token));\n"
            + "}\n</script>\n</body></html>\n";
}
