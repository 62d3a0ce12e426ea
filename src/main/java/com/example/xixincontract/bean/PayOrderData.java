/*
 * Holds one purchasable package offer as flat fields with getter and setter pairs and no logic. It
 * implements Serializable, and every field is a primitive or a String, so an instance can be
 * serialized whole. The prices, discount flag and count limits are stored independently, and no
 * method relates or checks them against each other.
 */
package com.example.xixincontract.bean;

import java.io.Serializable;

public class PayOrderData implements Serializable {
    /**
     * This limit is a String, while useTimeCount is an int. Nothing here compares the two.
     */
    private String useTimeCountLimit;
    private String addTime;
    /**
     * The flag is held as a String, not a boolean, which is why its accessors are getIsDiscount
     * and setIsDiscount. This class does not check it against the two prices.
     */
    private String isDiscount;
    /**
     * This is a String here but an int in PackageListData. Moving a value across needs a
     * conversion such as Integer.parseInt("30"), which throws NumberFormatException on non-numeric
     * text.
     */
    private String useCountExpire;
    private String parentPackageCode;
    /**
     * paymentPrice and paymentDiscountPrice are separate doubles that default to 0.0. No discount
     * is computed from one to the other.
     */
    private double paymentPrice;
    private String recordStatus;
    private String useTimeUnit;
    private double paymentDiscountPrice;
    private String packageCode;
    private String paymentStrategyName;
    private String packageName;
    /**
     * This is an int that defaults to 0, so an offer that was never filled in cannot be told apart
     * from one with a real count of zero.
     */
    private int useCount;
    private int id;
    private String packageDisplayName;
    private String paymentStrategyCode;
    private String packageDisplayFlag;
    private int useTimeCount;

    public String getUseTimeCountLimit() {
        return useTimeCountLimit;
    }

    public void setUseTimeCountLimit(String useTimeCountLimit) {
        this.useTimeCountLimit = useTimeCountLimit;
    }

    public int getUseTimeCount() {
        return useTimeCount;
    }

    public void setUseTimeCount(int useTimeCount) {
        this.useTimeCount = useTimeCount;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getUseCountExpire() {
        return useCountExpire;
    }

    public void setUseCountExpire(String useCountExpire) {
        this.useCountExpire = useCountExpire;
    }

    public String getParentPackageCode() {
        return parentPackageCode;
    }

    public void setParentPackageCode(String parentPackageCode) {
        this.parentPackageCode = parentPackageCode;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getUseTimeUnit() {
        return useTimeUnit;
    }

    public void setUseTimeUnit(String useTimeUnit) {
        this.useTimeUnit = useTimeUnit;
    }

    public double getPaymentDiscountPrice() {
        return paymentDiscountPrice;
    }

    public void setPaymentDiscountPrice(double paymentDiscountPrice) {
        this.paymentDiscountPrice = paymentDiscountPrice;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPaymentStrategyName() {
        return paymentStrategyName;
    }

    public void setPaymentStrategyName(String paymentStrategyName) {
        this.paymentStrategyName = paymentStrategyName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageDisplayName() {
        return packageDisplayName;
    }

    public void setPackageDisplayName(String packageDisplayName) {
        this.packageDisplayName = packageDisplayName;
    }

    public String getPaymentStrategyCode() {
        return paymentStrategyCode;
    }

    public void setPaymentStrategyCode(String paymentStrategyCode) {
        this.paymentStrategyCode = paymentStrategyCode;
    }

    public String getPackageDisplayFlag() {
        return packageDisplayFlag;
    }

    public void setPackageDisplayFlag(String packageDisplayFlag) {
        this.packageDisplayFlag = packageDisplayFlag;
    }
}
