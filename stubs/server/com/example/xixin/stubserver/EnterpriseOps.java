// Stand-in for the app's business server (not the real one): the enterprise calls (the user's enterprises, default, details, adding one).
package com.example.xixin.stubserver;

import com.example.xixin.stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Enterprises of the user a token names (State.enterprises, seed section "enterprises"); the
 * default is the one the user chose, else the first.
 */
final class EnterpriseOps {

    static final String NOT_MEMBER = "你不是该企业的成员";

    private EnterpriseOps() {
    }

    static void register(StubServer s) {
        final State st = s.state;

        // The user's enterprises, in the order they were joined, the default marked isDefault "1".
        s.gateway("com.shuige.business.Enterprise.getUserEntList", form -> {
            State.User u = st.signedIn(form.get("token"));
            State.Enterprise def = st.defaultEnt(u);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (State.Enterprise e : st.entsOf(u.mobile)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("entId", Long.parseLong(e.entId));
                item.put("entName", e.entName);
                item.put("isDefault", e == def ? "1" : "0");
                list.add(item);
            }
            return list;
        });

        s.gateway("com.shuige.business.Enterprise.default", form -> {
            State.User u = st.signedIn(form.get("token"));
            u.defaultEntId = ownEnt(st, u, form).entId;
            return new Reply("设置默认企业成功", null);
        });

        s.gateway("com.shuige.business.Enterprise.getByEntId", form -> {
            State.Enterprise e = ownEnt(st, st.signedIn(form.get("token")), form);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("entId", Long.parseLong(e.entId));
            data.put("entName", e.entName);
            data.put("creditCode", e.creditCode);
            data.put("signatureNo", e.signatureNo);
            return data;
        });

        // A new enterprise, known by its credit code; the user who adds it is its first member.
        s.gateway("com.shuige.business.Enterprise.add", form -> {
            State.User u = st.signedIn(form.get("token"));
            String name = StubServer.required(form, "entName", "请输入企业名称").trim();
            String creditCode = StubServer.required(form, "creditCode", "请输入统一社会信用代码").trim();
            long maxId = 1000;
            for (State.Enterprise e : st.enterprises.values()) {
                if (creditCode.equalsIgnoreCase(e.creditCode)) {
                    throw new Refused("该企业已存在：" + e.entName);
                }
                maxId = Math.max(maxId, Long.parseLong(e.entId));
            }
            State.Enterprise e = new State.Enterprise();
            e.entId = String.valueOf(maxId + 1);
            e.entName = name;
            e.creditCode = creditCode.toUpperCase();
            e.members.add(u.mobile);
            st.enterprises.put(e.entId, e);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("entId", Long.parseLong(e.entId));
            data.put("entName", e.entName);
            return new Reply("添加企业成功", data);
        });
    }

    /** The enterprise named by the form's entId, refused unless the user is a member. */
    private static State.Enterprise ownEnt(State st, State.User u, Map<String, String> form) throws Refused {
        State.Enterprise e = st.enterprises.get(StubServer.required(form, "entId", "缺少参数 entId"));
        if (e == null || !e.members.contains(u.mobile)) {
            throw new Refused(NOT_MEMBER);
        }
        return e;
    }
}
