// Stand-in for the app's business server (not the real one): company pay's data (pay users, payers, company accounts, merchant orders).
package com.example.xixin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Company pay (gaps/inv-D.md §8), seeded from seed.json's section "pay": pay users with their pay
 * passwords (by phone), the payers a company authorized (phone + signatureNo, with a limit per
 * payment), company accounts (by signatureNo: the bound bank card and its balance) and merchant
 * orders (unpaid until paid). Read and change it while holding the state's lock.
 */
public final class PayData {

    public static final String UNPAID = "0";
    public static final String PAID = "1";

    /** Someone who may pay: the phone and the pay password (null until set). */
    public static class PayUser {
        public String mobilePhone;
        public String payPwd;
    }

    /** A payer a company authorized, with the limit of one payment (0: none) and the sum paid. */
    public static class Agent {
        public String phoneNumber;
        public String signatureNo;
        public BigDecimal singlePaymentLimit = BigDecimal.ZERO;
        public BigDecimal totalAmountPaid = BigDecimal.ZERO;
    }

    /** A company's pay account; no card bound while cardNo is null. */
    public static class Account {
        public String sealNo;
        public String bankName;
        public String cardNo;
        public BigDecimal balance = BigDecimal.ZERO;
    }

    /** A merchant's order and, once paid, who paid it from which account. */
    public static class Order {
        public String id;
        public String sellerName;
        public String goodsName;
        public BigDecimal totalAmount;
        public String payStatus = UNPAID;
        public String payerPhone;
        public String signatureNo;
        public String equipmentCode;
        public String systemCode;
        public String payTime;
    }

    /** The area's data (the stand-in runs once per class loader). */
    public static final PayData INSTANCE = new PayData();

    /** phone → pay user. */
    public final Map<String, PayUser> payUsers = new LinkedHashMap<String, PayUser>();
    public final List<Agent> agents = new ArrayList<Agent>();
    /** signatureNo → account. */
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** id → order. */
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private int nextOrder;

    /** The pay data of the running stand-in server. */
    public static PayData of(StubServer s) {
        return INSTANCE;
    }

    private static class Seed {
        List<PayUser> payUsers;
        List<Agent> agents;
        List<Account> accounts;
        List<Order> orders;
    }

    void load(JsonObject seed) {
        payUsers.clear();
        agents.clear();
        accounts.clear();
        orders.clear();
        nextOrder = 1;
        Seed s = seed.has("pay") ? StubServer.GSON.<Seed>fromJson(seed.get("pay"), new TypeToken<Seed>() {
        }.getType()) : null;
        if (s == null) {
            return;
        }
        if (s.payUsers != null) {
            for (PayUser u : s.payUsers) {
                payUsers.put(u.mobilePhone, u);
            }
        }
        if (s.agents != null) {
            agents.addAll(s.agents);
        }
        if (s.accounts != null) {
            for (Account a : s.accounts) {
                accounts.put(a.sealNo, a);
            }
        }
        if (s.orders != null) {
            for (Order o : s.orders) {
                orders.put(o.id, o);
            }
        }
    }

    /** A merchant's new unpaid order. */
    public Order newOrder(String sellerName, String goodsName, BigDecimal totalAmount) {
        Order o = new Order();
        do {
            o.id = "PO" + (900000 + nextOrder++);
        } while (orders.containsKey(o.id));
        o.sellerName = sellerName;
        o.goodsName = goodsName;
        o.totalAmount = totalAmount;
        orders.put(o.id, o);
        return o;
    }

    /** The payer record of a phone for a company, or null. */
    public Agent agent(String phone, String signatureNo) {
        for (Agent a : agents) {
            if (a.phoneNumber.equals(phone) && a.signatureNo.equals(signatureNo)) {
                return a;
            }
        }
        return null;
    }
}
