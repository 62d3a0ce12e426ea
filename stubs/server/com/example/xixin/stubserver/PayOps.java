// Stand-in for the app's business server (not the real one): company pay (pay passwords, payers, company accounts, merchant orders, charging a pay code).
package com.example.xixin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Company pay (gaps/inv-D.md §8): the REST paths ApiService declares for it, on {@link PayData}.
 * An order is paid from a company account by one of the company's payers with their pay password
 * (within the payer's limit and the account's balance). A merchant charges a user's pay code with
 * {@link #chargePayCode}.
 */
public final class PayOps {

    /** What the pay code's JSON says its type is. */
    public static final String PAY_CODE_TYPE = "REIMBURSEMENTGT";

    private PayOps() {
    }

    /** One REST call: what it returns becomes {@code data}. */
    private interface Call {
        Object handle(String httpMethod, String[] path, Map<String, String> query) throws Refused;
    }

    static void register(final StubServer s) {
        final State st = s.state;
        final PayData data = PayData.INSTANCE;
        s.onLoad(seed -> data.load(seed));

        // E: GET entOrderMain/biz/{id}; C: PUT entOrderMain/biz/{id}/pay/mobilePhone/{m}/signatureNo/{s}
        //    /payPwd/{pwd}/equipmentCode/{cid|nil}/systemCode/{code|nil}
        serve(s, "/entOrderMain/biz/", (method, p, q) -> {
            PayData.Order o = data.orders.get(p[0]);
            if (o == null) {
                throw new Refused("订单不存在");
            }
            if (p.length == 1 && "GET".equals(method)) {
                return order(o);
            }
            if (p.length == 12 && "PUT".equals(method) && "pay".equals(p[1]) && "mobilePhone".equals(p[2])
                    && "signatureNo".equals(p[4]) && "payPwd".equals(p[6]) && "equipmentCode".equals(p[8])
                    && "systemCode".equals(p[10])) {
                if (PayData.PAID.equals(o.payStatus)) {
                    throw new Refused("订单已支付，请勿重复支付");
                }
                PayData.PayUser u = data.payUsers.get(p[3]);
                if (u == null || u.payPwd == null) {
                    throw new Refused("请先设置支付密码");
                }
                if (!u.payPwd.equals(p[7])) {
                    throw new Refused("支付密码错误");
                }
                debit(data, p[3], p[5], o.totalAmount);
                paid(o, p[3], p[5], nil(p[9]), nil(p[11]));
                return new LinkedHashMap<String, Object>();
            }
            throw new Refused("404", "没有这个接口");
        });

        // G: GET userPayPwdInfo/biz/mobilePhone/{m}; PUT userPayPwdInfo/biz/mobilePhone/{m}/password/{p}
        serve(s, "/userPayPwdInfo/biz/mobilePhone/", (method, p, q) -> {
            String phone = p[0];
            if (st.user(phone) == null) {
                throw new Refused("用户不存在");
            }
            PayData.PayUser u = data.payUsers.get(phone);
            if (p.length == 1 && "GET".equals(method)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("mobilePhone", phone);
                m.put("hasPayPwd", u != null && u.payPwd != null);
                return m;
            }
            if (p.length == 3 && "PUT".equals(method) && "password".equals(p[1])) {
                if (!p[2].matches("\\d{6}")) {
                    throw new Refused("支付密码须为6位数字");
                }
                if (u == null) {
                    u = new PayData.PayUser();
                    u.mobilePhone = phone;
                    data.payUsers.put(phone, u);
                }
                u.payPwd = p[2];
                return new LinkedHashMap<String, Object>();
            }
            throw new Refused("404", "没有这个接口");
        });

        // D: GET organization/biz/mobilePhone/{m}: the company accounts m may pay from.
        serve(s, "/organization/biz/mobilePhone/", (method, p, q) -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (PayData.Agent a : data.agents) {
                if (a.phoneNumber.equals(p[0])) {
                    PayData.Account acc = data.accounts.get(a.signatureNo);
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("signatureNo", a.signatureNo);
                    m.put("name", orgName(st, a.signatureNo));
                    m.put("cardNo", acc == null ? null : acc.cardNo);
                    list.add(m);
                }
            }
            return list;
        });

        // B: GET bankManages/isBind?sealNo=: the card bound to the company's account, null when none.
        serve(s, "/bankManages/isBind", (method, p, q) -> {
            PayData.Account acc = q.get("sealNo") == null ? null : data.accounts.get(q.get("sealNo"));
            if (acc == null || acc.cardNo == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("balance", acc.balance);
            m.put("bankName", acc.bankName);
            m.put("cardNo", acc.cardNo);
            m.put("sealNo", acc.sealNo);
            m.put("orgName", orgName(st, acc.sealNo));
            return m;
        });

        // A: GET entAuthorizedAgent/biz/page?phoneNumber=&signatureNo=: the payers that match.
        serve(s, "/entAuthorizedAgent/biz/page", (method, p, q) -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (PayData.Agent a : data.agents) {
                if ((q.get("phoneNumber") == null || q.get("phoneNumber").equals(a.phoneNumber))
                        && (q.get("signatureNo") == null || q.get("signatureNo").equals(a.signatureNo))) {
                    State.User u = st.user(a.phoneNumber);
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("userName", u == null ? null : u.userName);
                    m.put("phoneNumber", a.phoneNumber);
                    m.put("signatureNo", a.signatureNo);
                    m.put("singlePaymentLimit", a.singlePaymentLimit);
                    m.put("totalAmountPaid", a.totalAmountPaid);
                    list.add(m);
                }
            }
            Map<String, Object> page = new LinkedHashMap<String, Object>();
            page.put("total", list.size());
            page.put("elements", list);
            return page;
        });
    }

    /**
     * A merchant charges a user's pay code (the JSON the code shows) for an amount: a new order,
     * paid at once from the code's company account by the code's user (no pay password: showing
     * the code is the consent), within the payer's limit and the balance; the user's phone is told
     * by push (code "10" with the amount). Refused with a readable reason otherwise.
     */
    public static PayData.Order chargePayCode(StubServer s, String code, String sellerName, String goodsName,
                                              BigDecimal amount) throws Refused {
        synchronized (s.state) {
            PayData data = PayData.INSTANCE;
            JsonObject json;
            try {
                json = JsonParser.parseString(code).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refused("不是付款码");
            }
            if (!json.has("type") || !PAY_CODE_TYPE.equals(json.get("type").getAsString())) {
                throw new Refused("不是付款码");
            }
            String phone = json.has("userId") ? json.get("userId").getAsString() : null;
            State.User u = s.state.user(phone);
            if (u == null || (json.has("accountId") && !u.userId.equals(json.get("accountId").getAsString()))) {
                throw new Refused("付款码无效");
            }
            if (!json.has("signatureNo")) {
                throw new Refused("付款码未选择对公账户");
            }
            String signatureNo = json.get("signatureNo").getAsString();
            debit(data, phone, signatureNo, amount);
            PayData.Order o = data.newOrder(sellerName, goodsName, amount);
            paid(o, phone, signatureNo, null, null);
            PushOps.toAccount(s.state, phone, PushOps.payload("code", "10", "totalAmount", amount));
            return o;
        }
    }

    /** Takes the amount from the company's account for the payer, or says why not. */
    private static void debit(PayData data, String phone, String signatureNo, BigDecimal amount) throws Refused {
        PayData.Agent agent = data.agent(phone, signatureNo);
        if (agent == null) {
            throw new Refused("您不是该企业的授权付款人");
        }
        if (agent.singlePaymentLimit.signum() > 0 && amount.compareTo(agent.singlePaymentLimit) > 0) {
            throw new Refused("超出单笔支付限额");
        }
        PayData.Account acc = data.accounts.get(signatureNo);
        if (acc == null || acc.cardNo == null) {
            throw new Refused("该企业未绑定对公账户");
        }
        if (acc.balance.compareTo(amount) < 0) {
            throw new Refused("对公账户余额不足");
        }
        acc.balance = acc.balance.subtract(amount).setScale(2, RoundingMode.HALF_UP);
        agent.totalAmountPaid = agent.totalAmountPaid.add(amount).setScale(2, RoundingMode.HALF_UP);
    }

    private static void paid(PayData.Order o, String phone, String signatureNo, String equipmentCode, String systemCode) {
        o.payStatus = PayData.PAID;
        o.payerPhone = phone;
        o.signatureNo = signatureNo;
        o.equipmentCode = equipmentCode;
        o.systemCode = systemCode;
        o.payTime = State.now();
    }

    /** The app sends "nil" for a value the QR did not have. */
    private static String nil(String v) {
        return "nil".equals(v) ? null : v;
    }

    private static String orgName(State st, String signatureNo) {
        for (State.Enterprise e : st.enterprises.values()) {
            if (signatureNo.equals(e.signatureNo)) {
                return e.entName;
            }
        }
        return null;
    }

    private static Map<String, Object> order(PayData.Order o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", o.id);
        m.put("sellerName", o.sellerName);
        m.put("goodsName", o.goodsName);
        m.put("totalAmount", o.totalAmount);
        m.put("payStatus", o.payStatus);
        m.put("payTime", o.payTime);
        return m;
    }

    /** Serves a REST prefix: the path's parts after it, the query; answers the envelope (refusals as code ≠ "0"). */
    private static void serve(StubServer s, final String prefix, final Call call) {
        s.rest(prefix, ex -> {
            String path = ex.getRequestURI().getPath();
            String rest = path.length() > prefix.length() ? path.substring(prefix.length()) : "";
            String[] parts = rest.isEmpty() ? new String[0] : rest.split("/", -1);
            Map<String, String> query = StubServer.parseForm(ex.getRequestURI().getRawQuery());
            Object reply;
            try {
                if (!prefix.endsWith("/") && !rest.isEmpty() || prefix.endsWith("/") && parts.length == 0) {
                    throw new Refused("404", "没有这个接口: " + path);
                }
                reply = StubServer.envelope(StubServer.OK, StubServer.OK_MSG,
                        call.handle(ex.getRequestMethod().toUpperCase(), parts, query));
            } catch (Refused r) {
                reply = StubServer.envelope(r.code, r.getMessage(), null);
            }
            StubServer.writeJson(ex, 200, reply);
        });
    }
}
