/*
 * Plain bean for one recharge record: ids and counts as ints, order and payment details as
 * strings. Unlike PayPackageData it does not implement Serializable. Each field has a plain getter
 * and setter with no checks.
 */
package com.example.xixincontract.bean;

public class RechargeRecordData {

    /**
     * useTimeCount pairs with the string useTimeUnit declared below; no code here links or checks
     * the two.
     */
    private int useTimeCount;
    private String rechargeRecordNum;
    private String signetOwnerType;
    /**
     * The int ids (id, entId, userId) default to 0, so a record whose id was never set cannot be
     * told apart from one whose id is 0.
     */
    private int id;
    private String thridOrderRecordId;
    /**
     * paymentTime is kept as a raw string; nothing here parses or validates its format.
     */
    private String paymentTime;
    private String paymentStrategyCode;
    private int entId;
    private String thridPaymentBriefType;//支付厂商
    private int userId;
    /**
     * packageCount, like the other ints, accepts any value including negatives; no range is
     * enforced.
     */
    private int packageCount;
    private String useTimeUnit;
    /**
     * Strings default to null, so comparisons such as on thridCheckStatus are safer written as
     * constant.equals(field) than field.equals(constant).
     */
    private String thridCheckStatus;

    public int getUseTimeCount() {
        return useTimeCount;
    }

    public void setUseTimeCount(int useTimeCount) {
        this.useTimeCount = useTimeCount;
    }

    public String getRechargeRecordNum() {
        return rechargeRecordNum;
    }

    public void setRechargeRecordNum(String rechargeRecordNum) {
        this.rechargeRecordNum = rechargeRecordNum;
    }

    public String getUseTimeUnit() {
        return useTimeUnit;
    }

    public void setUseTimeUnit(String useTimeUnit) {
        this.useTimeUnit = useTimeUnit;
    }

    public String getThridCheckStatus() {
        return thridCheckStatus;
    }

    public void setThridCheckStatus(String thridCheckStatus) {
        this.thridCheckStatus = thridCheckStatus;
    }

    public String getSignetOwnerType() {
        return signetOwnerType;
    }

    public void setSignetOwnerType(String signetOwnerType) {
        this.signetOwnerType = signetOwnerType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThridOrderRecordId() {
        return thridOrderRecordId;
    }

    public void setThridOrderRecordId(String thridOrderRecordId) {
        this.thridOrderRecordId = thridOrderRecordId;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPaymentStrategyCode() {
        return paymentStrategyCode;
    }

    public void setPaymentStrategyCode(String paymentStrategyCode) {
        this.paymentStrategyCode = paymentStrategyCode;
    }

    public int getEntId() {
        return entId;
    }

    public void setEntId(int entId) {
        this.entId = entId;
    }

    public String getThridPaymentBriefType() {
        return thridPaymentBriefType;
    }

    public void setThridPaymentBriefType(String thridPaymentBriefType) {
        this.thridPaymentBriefType = thridPaymentBriefType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }
}
