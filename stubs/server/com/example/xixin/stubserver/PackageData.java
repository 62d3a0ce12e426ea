// Stand-in for the app's business server (not the real one): the signing packages' data (catalogue, Alipay orders, recharge records).
package com.example.xixin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Signing packages (gaps/inv-E2.md §8 A-D, inv-E1.md §8.J), seeded from seed.json's section
 * "packages": the {@code catalogue} on offer. No record is seeded: records are what owners buy (a
 * test that needs a paid quota adds one). A quota belongs to an owner: signetOwnerType "1" a user
 * (by userId), "2" an enterprise (by entId).
 *
 * <p>A recharge record counts only once it is paid: when Alipay tells the server its order was paid
 * ({@link #markPaid}), or at once for an amount of 0. A count package gives {@code useCount}
 * signings per package bought (valid {@code useCountExpire} days from payment, 0 = no end); a time
 * package is valid {@code useTimeCount} {@code useTimeUnit}s from payment, with at most
 * {@code useTimeCountLimit} signings (0 = no limit). Other areas (signing) ask {@link #available}
 * and use a signing with {@link #useOne}. Read and change it while holding the state's lock.
 */
public final class PackageData {

    public static final String COUNT = "1";
    public static final String TIME = "2";

    /** A package on offer. */
    public static class Package {
        public String packageCode;
        public String packageName;
        /** "1" for a person, "2" for an enterprise. */
        public String signetOwnerType;
        /** "1" count, "2" time. */
        public String paymentStrategyCode;
        public double paymentPrice;
        public double paymentDiscountPrice;
        public int useCount;
        public int useCountExpire;
        public int useTimeCount;
        /** "day", "month" or "year". */
        public String useTimeUnit;
        public int useTimeCountLimit;
        /** HTML; sent Base64-encoded. */
        public String packageDisplayName;
    }

    /** An Alipay order the server signed. */
    public static class Order {
        public String outTradeNo;
        public String totalAmount;
        public String subject;
        public boolean paid;
    }

    /** A package bought (or being bought) for an owner. */
    public static class Record {
        public int id;
        public String rechargeRecordNum;
        public String thridOrderRecordId;
        public String signetOwnerType;
        /** userId for a person, entId for an enterprise. */
        public String ownerId;
        public String userId;
        public String paymentPackageCode;
        public int packageCount = 1;
        public String paymentAmount;
        /** "0" unpaid, "1" paid. */
        public String thridCheckStatus = "0";
        public String paymentTime;
        public int used;

        public boolean isPaid() {
            return "1".equals(thridCheckStatus);
        }
    }

    /** The area's data (the stand-in runs once per class loader). */
    public static final PackageData INSTANCE = new PackageData();

    public final Map<String, Package> catalogue = new LinkedHashMap<String, Package>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    public final List<Record> records = new ArrayList<Record>();
    private int nextOrder;

    /** The package data of the running stand-in server. */
    public static PackageData of(StubServer s) {
        return INSTANCE;
    }

    private static class Seed {
        List<Package> catalogue;
    }

    void load(JsonObject seed) {
        catalogue.clear();
        orders.clear();
        records.clear();
        nextOrder = 1;
        Seed s = seed.has("packages")
                ? StubServer.GSON.<Seed>fromJson(seed.get("packages"), new TypeToken<Seed>() {
                }.getType()) : null;
        if (s == null) {
            return;
        }
        if (s.catalogue != null) {
            for (Package p : s.catalogue) {
                catalogue.put(p.packageCode, p);
            }
        }
    }

    /** Keeps a record under the next id and number. */
    Record add(Record r) {
        r.id = records.size() + 1;
        r.rechargeRecordNum = "CZ" + (100000 + r.id);
        records.add(r);
        return r;
    }

    /** A new order with a unique number. */
    Order newOrder(String totalAmount, String subject) {
        Order o = new Order();
        o.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        o.totalAmount = totalAmount;
        o.subject = subject;
        orders.put(o.outTradeNo, o);
        return o;
    }

    /** Alipay says the order was paid: it and its recharge records are. False for an unknown order. */
    public boolean markPaid(String outTradeNo) {
        Order o = orders.get(outTradeNo);
        if (o == null) {
            return false;
        }
        o.paid = true;
        for (Record r : records) {
            if (outTradeNo.equals(r.thridOrderRecordId) && !r.isPaid()) {
                pay(r);
            }
        }
        return true;
    }

    static void pay(Record r) {
        r.thridCheckStatus = "1";
        r.paymentTime = State.now();
    }

    /** The paid records of an owner that have not run out of time, oldest first. */
    public List<Record> live(String ownerType, String ownerId) {
        List<Record> list = new ArrayList<Record>();
        Date now = new Date();
        for (Record r : records) {
            if (r.isPaid() && r.signetOwnerType.equals(ownerType) && r.ownerId.equals(ownerId)
                    && catalogue.containsKey(r.paymentPackageCode)) {
                Date end = end(r);
                if (end == null || end.after(now)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    public Package packageOf(Record r) {
        return catalogue.get(r.paymentPackageCode);
    }

    /** Signings still allowed by the record; -1 for a time package without a limit. */
    public int left(Record r) {
        Package p = packageOf(r);
        int total = COUNT.equals(p.paymentStrategyCode) ? p.useCount * r.packageCount
                : p.useTimeCountLimit > 0 ? p.useTimeCountLimit * r.packageCount : -1;
        return total < 0 ? -1 : Math.max(0, total - r.used);
    }

    /** When the record runs out (null: never). */
    public Date end(Record r) {
        Package p = packageOf(r);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.paymentTime));
        } catch (ParseException e) {
            throw new IllegalStateException("bad paymentTime " + r.paymentTime, e);
        }
        if (COUNT.equals(p.paymentStrategyCode)) {
            if (p.useCountExpire <= 0) {
                return null;
            }
            c.add(Calendar.DAY_OF_MONTH, p.useCountExpire);
        } else {
            int n = p.useTimeCount * r.packageCount;
            c.add("year".equals(p.useTimeUnit) ? Calendar.YEAR : "month".equals(p.useTimeUnit) ? Calendar.MONTH
                    : Calendar.DAY_OF_MONTH, n);
        }
        return c.getTime();
    }

    /** The record that the owner's next signing would use, or null when none has one left. */
    Record next(String ownerType, String ownerId) {
        for (String strategy : new String[]{TIME, COUNT}) {
            for (Record r : live(ownerType, ownerId)) {
                if (strategy.equals(packageOf(r).paymentStrategyCode) && left(r) != 0) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Whether the owner may sign once more. */
    public boolean available(String ownerType, String ownerId) {
        return next(ownerType, ownerId) != null;
    }

    /** The owner has a time package in force whose signings are all used (only a count package helps). */
    public boolean limited(String ownerType, String ownerId) {
        for (Record r : live(ownerType, ownerId)) {
            if (TIME.equals(packageOf(r).paymentStrategyCode) && left(r) == 0) {
                return true;
            }
        }
        return false;
    }

    /** Why the owner ("1" a person by userId, "2" an enterprise), with no signing left, cannot sign: the quota check's tipStr. */
    public String noneLeftTip(String ownerType, String ownerId) {
        if (limited(ownerType, ownerId)) {
            return "本期包时套餐的签署次数已用完，请购买次数套餐";
        }
        return "1".equals(ownerType) ? "您的签署次数已用完，请购买套餐" : "企业的签署次数已用完，请购买企业套餐";
    }

    /** Uses one signing of the owner's quota (a time package first); false when none is left. */
    public boolean useOne(String ownerType, String ownerId) {
        Record r = next(ownerType, ownerId);
        if (r == null) {
            return false;
        }
        r.used++;
        return true;
    }
}
