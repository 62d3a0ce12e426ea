// Stand-in for the app's business server (not the real one): the signing packages (on offer, my packages,
// Alipay order strings, recharge records, the signet quota check) and Alipay's payment notice.
package com.example.xixin.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Packages area (gaps/inv-E2.md §8 A-D, inv-E1.md §8.J). Data in {@link PackageData}. Orders are
 * paid only when Alipay posts its notice to {@code /alipay/notify} (the {@code notify_url} of the
 * order string), or at once when their amount is 0. Also serves the paid-user agreement page
 * ({@code /xixincontract/index.html}).
 */
final class PackageOps {

    static final String ALIPAY_METHOD = "alipay.trade.app.pay";
    private static KeyPair merchantKey;

    private PackageOps() {
    }

    static void register(final StubServer s) {
        final State st = s.state;
        final PackageData data = PackageData.INSTANCE;
        s.onLoad(seed -> data.load(seed));

        // A: the packages on offer to a person ("1") or an enterprise ("2"), optionally of one kind.
        s.gateway("com.lifesea.business.facade.PaymentFacade.getAvailablePaymentPackageList", form -> {
            State.User u = st.signedIn(form.get("token"));
            String ownerType = ownerType(form.get("signetOwnerType"));
            ownerId(st, u, ownerType, form.get("entId"));
            String strategy = form.get("paymentStrategyCode");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (PackageData.Package p : data.catalogue.values()) {
                if (!p.signetOwnerType.equals(ownerType)
                        || (strategy != null && !strategy.isEmpty() && !strategy.equals(p.paymentStrategyCode))) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", list.size() + 1);
                m.put("packageCode", p.packageCode);
                m.put("packageName", p.packageName);
                m.put("paymentStrategyCode", p.paymentStrategyCode);
                m.put("paymentPrice", p.paymentPrice);
                m.put("paymentDiscountPrice", p.paymentDiscountPrice);
                m.put("isDiscount", p.paymentDiscountPrice < p.paymentPrice ? "1" : "0");
                m.put("useCount", p.useCount);
                m.put("useCountExpire", String.valueOf(p.useCountExpire));
                m.put("useTimeCount", p.useTimeCount);
                m.put("useTimeUnit", p.useTimeUnit);
                m.put("useTimeCountLimit", String.valueOf(p.useTimeCountLimit));
                m.put("packageDisplayName", Base64.getEncoder().encodeToString(
                        p.packageDisplayName == null ? new byte[0] : p.packageDisplayName.getBytes(StandardCharsets.UTF_8)));
                list.add(m);
            }
            return list;
        });

        // B: an Alipay order for an amount; its signed string goes to the Alipay SDK unchanged.
        s.gateway("com.lifesea.admin.facade.AlipayFacade.getOrderString", form -> {
            String amount = amount(StubServer.required(form, "totalAmount", "缺少支付金额"));
            String subject = StubServer.required(form, "subject", "缺少订单标题");
            PackageData.Order o = data.newOrder(amount, subject);
            String biz = "{\"out_trade_no\":\"" + o.outTradeNo + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"" + subject.replace("\\", "\\\\").replace("\"", "\\\"")
                    + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The app_id is the fixed text "xixin", not an id issued by Alipay, and the string is
            // signed with this server's own key, so only the form of an Alipay order string is
            // imitated.
            String unsigned = "app_id=" + enc("xixin") + "&biz_content=" + enc(biz) + "&charset=utf-8&method="
                    + ALIPAY_METHOD + "&notify_url=" + enc(s.url() + "alipay/notify") + "&sign_type=RSA2&timestamp="
                    + enc(State.now()) + "&version=1.0";
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("outTradeNo", o.outTradeNo);
            m.put("signStr", unsigned + "&sign=" + enc(sign(unsigned)));
            return m;
        });

        // C: the recharge record of an order; unpaid until Alipay's notice (paid at once for 0).
        s.gateway("com.lifesea.business.facade.PaymentFacade.addRechargeRecord", form -> {
            State.User u = st.signedIn(form.get("token"));
            String ownerType = ownerType(form.get("signetOwnerType"));
            String ownerId = ownerId(st, u, ownerType, form.get("entId"));
            PackageData.Order o = data.orders.get(StubServer.required(form, "thridOrderRecordId", "缺少订单号"));
            if (o == null) {
                throw new Refused("订单不存在");
            }
            for (PackageData.Record r : data.records) {
                if (o.outTradeNo.equals(r.thridOrderRecordId)) {
                    throw new Refused("该订单已有充值记录");
                }
            }
            PackageData.Package p = data.catalogue.get(form.get("paymentPackageCode"));
            if (p == null || !p.signetOwnerType.equals(ownerType)) {
                throw new Refused("套餐不存在");
            }
            String amount = amount(StubServer.required(form, "paymentAmount", "缺少支付金额"));
            if (new BigDecimal(amount).compareTo(BigDecimal.valueOf(p.paymentDiscountPrice)) != 0
                    || new BigDecimal(amount).compareTo(new BigDecimal(o.totalAmount)) != 0) {
                throw new Refused("支付金额与套餐价格不符");
            }
            PackageData.Record r = new PackageData.Record();
            r.thridOrderRecordId = o.outTradeNo;
            r.signetOwnerType = ownerType;
            r.ownerId = ownerId;
            r.userId = u.userId;
            r.paymentPackageCode = p.packageCode;
            r.paymentAmount = amount;
            data.add(r);
            if (o.paid || new BigDecimal(amount).signum() == 0) {
                o.paid = true;
                PackageData.pay(r);
            }
            return record(data, r);
        });

        // D: the user's and the enterprise's packages in force (paid only).
        s.gateway("com.lifesea.business.facade.PaymentFacade.getMyPaymentPackageList", form -> {
            State.User u = st.signedIn(form.get("token"));
            State.Enterprise ent = null;
            String entId = form.get("entId");
            if (entId != null && !entId.isEmpty() && !"-1".equals(entId)) {
                ent = member(st, u, entId);
            } else {
                ent = st.defaultEnt(u);
            }
            List<Map<String, Object>> person = packages(data, "1", u.userId);
            List<Map<String, Object>> entList = ent == null ? new ArrayList<Map<String, Object>>()
                    : packages(data, "2", ent.entId);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("isPersonRealFlag", u.realName);
            m.put("isPersonHasEntFlag", ent != null);
            m.put("isPersonExitsCountPackage", has(person, PackageData.COUNT));
            m.put("isPersonExitsTimePackage", has(person, PackageData.TIME));
            m.put("isEntExitsCountPackage", has(entList, PackageData.COUNT));
            m.put("isEntExitsTimePackage", has(entList, PackageData.TIME));
            m.put("personPackageList", person);
            m.put("entPackageList", entList);
            return m;
        });

        // 8.J: may the user sign once more with a personal ("0") or the enterprise's (other) signet?
        s.gateway("com.lifesea.business.facade.PaymentFacade.checkSignetStatus", form -> {
            State.User u = st.signedIn(form.get("token"));
            String ownerType = "0".equals(StubServer.required(form, "signetOwnerType", "缺少印章类型")) ? "1" : "2";
            String ownerId = ownerId(st, u, ownerType, form.get("entId"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            boolean available = data.available(ownerType, ownerId);
            boolean limited = !available && data.limited(ownerType, ownerId);
            m.put("availableFlag", available);
            m.put("isLimit", limited);
            m.put("tipStr", available ? null : data.noneLeftTip(ownerType, ownerId));
            return m;
        });

        // Alipay's notice that an order was paid (what its servers post to the order's notify_url).
        s.rest("/alipay/notify", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> form = StubServer.parseForm(StubServer.readBody(ex));
                PackageData.Order o = data.orders.get(form.get("out_trade_no"));
                // Unlike a notice from Alipay, which carries sign and sign_type fields that the
                // receiver verifies against Alipay's public key, this handler reads no signature.
                // Any POST with a known out_trade_no, trade_status TRADE_SUCCESS and an equal
                // total_amount marks the order and its records paid. The amounts are compared as
                // numbers, so "450" matches "450.0".
                boolean ok = "POST".equalsIgnoreCase(ex.getRequestMethod()) && o != null
                        && "TRADE_SUCCESS".equals(form.get("trade_status"))
                        && new BigDecimal(o.totalAmount).compareTo(amountOrMinus(form.get("total_amount"))) == 0;
                if (ok) {
                    data.markPaid(o.outTradeNo);
                }
                write(ex, ok ? 200 : 400, "text/plain", ok ? "success" : "failure");
            }
        });

        // The paid-user agreement page (AppConfig.agreementUrl and the test servers' page).
        s.rest("/xixincontract/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                if (!ex.getRequestURI().getPath().equals("/xixincontract/index.html")) {
                    write(ex, 404, "text/plain", "not found");
                    return;
                }
                write(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>付费用户协议</title></head>"
                        + "<body><h3>付费用户协议</h3><p>购买签署套餐即表示您同意：套餐按所购次数或期限使用，"
                        + "支付成功后计入个人或企业账户，已使用的次数不予退还。</p></body></html>");
            }
        });
    }

    /** A record as RechargeRecordData reads it. */
    private static Map<String, Object> record(PackageData data, PackageData.Record r) {
        PackageData.Package p = data.packageOf(r);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", r.id);
        m.put("rechargeRecordNum", r.rechargeRecordNum);
        m.put("thridOrderRecordId", r.thridOrderRecordId);
        m.put("signetOwnerType", r.signetOwnerType);
        if ("2".equals(r.signetOwnerType)) {
            m.put("entId", Long.parseLong(r.ownerId));
        }
        m.put("userId", Long.parseLong(r.userId));
        m.put("packageCount", r.packageCount);
        m.put("paymentStrategyCode", p.paymentStrategyCode);
        m.put("useTimeCount", p.useTimeCount);
        m.put("useTimeUnit", p.useTimeUnit);
        m.put("thridCheckStatus", r.thridCheckStatus);
        m.put("thridPaymentBriefType", "1");
        m.put("paymentTime", r.paymentTime);
        return m;
    }

    /** The owner's packages in force, as PackageListData reads them. */
    private static List<Map<String, Object>> packages(PackageData data, String ownerType, String ownerId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (PackageData.Record r : data.live(ownerType, ownerId)) {
            PackageData.Package p = data.packageOf(r);
            int left = data.left(r);
            Date end = data.end(r);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", r.id);
            m.put("paymentPackageCode", p.packageCode);
            m.put("paymentStrategyCode", p.paymentStrategyCode);
            m.put("displayName", p.packageName);
            m.put("leftedCount", left < 0 ? null : String.valueOf(left));
            m.put("usedCount", r.used);
            m.put("paymentTime", r.paymentTime);
            if (PackageData.COUNT.equals(p.paymentStrategyCode)) {
                m.put("totalCount", p.useCount * r.packageCount);
                m.put("currentCountPackageExpireTip", end == null ? null : day.format(end) + "到期");
            } else {
                m.put("paymentExpireTime", day.format(end));
            }
            list.add(m);
        }
        return list;
    }

    private static boolean has(List<Map<String, Object>> list, String strategy) {
        for (Map<String, Object> m : list) {
            if (strategy.equals(m.get("paymentStrategyCode"))) {
                return true;
            }
        }
        return false;
    }

    private static String ownerType(String type) throws Refused {
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Refused("套餐类型错误");
        }
        return type;
    }

    /** The user for "1"; for "2" the enterprise named (the user must be a member), else the user's default one. */
    private static String ownerId(State st, State.User u, String ownerType, String entId) throws Refused {
        if ("1".equals(ownerType)) {
            return u.userId;
        }
        if (entId != null && !entId.isEmpty() && !"-1".equals(entId)) {
            return member(st, u, entId).entId;
        }
        State.Enterprise e = st.defaultEnt(u);
        if (e == null) {
            throw new Refused("您还没有加入企业");
        }
        return e.entId;
    }

    private static State.Enterprise member(State st, State.User u, String entId) throws Refused {
        State.Enterprise e = st.enterprises.get(entId);
        if (e == null || !e.members.contains(u.mobile)) {
            throw new Refused(EnterpriseOps.NOT_MEMBER);
        }
        return e;
    }

    /** A non-negative amount as sent ("0.0", "450.0"), refused otherwise. */
    private static String amount(String text) throws Refused {
        BigDecimal a = amountOrMinus(text);
        if (a.signum() < 0) {
            throw new Refused("支付金额不正确");
        }
        return text.trim();
    }

    private static BigDecimal amountOrMinus(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ONE.negate();
        }
    }

    /** The merchant's RSA2 signature (SHA256withRSA, a key made when the server starts), Base64. */
    private static String sign(String text) {
        try {
            // The pair is generated on the first order string and held only in memory, so each run
            // signs with a new key that no Alipay account has.
            if (merchantKey == null) {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                merchantKey = g.generateKeyPair();
            }
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(merchantKey.getPrivate());
            sig.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sig.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(HttpExchange ex, int status, String type, String body) throws IOException {
        StubServer.write(ex, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
