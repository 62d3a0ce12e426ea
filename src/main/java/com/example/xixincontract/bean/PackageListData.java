/*
 * Holds one package purchase record as flat fields with accessor pairs and no logic; values are
 * only stored and read back. The class implements Serializable, and every field is a primitive or
 * a String, so a whole instance can go through Java serialization with no extra marking. The
 * isNeedUpdate flag can be reached through two getter and setter pairs that read and write the
 * same boolean, so a write through either pair is seen by both.
 */
package com.example.xixincontract.bean;

import java.io.Serializable;

public class PackageListData implements Serializable {

    /**
     * This count is a String, while totalCount and usedCount are ints. Nothing here derives one
     * from the others: totalCount 10 and usedCount 3 give "7" here only if the caller stores "7".
     */
    private String leftedCount;
    /**
     * The default is false. Both isNeedUpdate()/setNeedUpdate and isIsNeedUpdate()/setIsNeedUpdate
     * act on this one field.
     */
    private boolean isNeedUpdate;
    private boolean isBuyPackage;
    private int useTimeCount;
    private String addTime;
    private String paymentPackageCode;
    private String displayName;
    private int totalCount;
    /**
     * The amount is a double with no rounding or scale applied here. An unset amount reads as 0.0.
     */
    private double paymentAmount;
    private String useTimeUnit;
    private String thridCheckStatus;
    private String recordStatus;
    private String signetOwnerType;
    private String thridCheckTime;
    private int id;
    private String thridOrderRecordId;
    private String paymentTime;
    private int usedCount;
    private String paymentStrategyCode;
    private int entId;
    private String thridPaymentBriefType;
    /**
     * This expiry time and currentPackageExpireTime are Strings, so no date is parsed or compared
     * in this class.
     */
    private String paymentExpireTime;
    private int userId;
    /**
     * This value is an int here. PayOrderData declares the same name as a String.
     */
    private int useCountExpire;
    private String currentCountPackageExpireTip;
    private String currentPackageExpireTime;
    private String rechargeRecordNum;
    private int packageCount;

    public String getCurrentCountPackageExpireTip() {
        return currentCountPackageExpireTip;
    }

    public void setCurrentCountPackageExpireTip(String currentCountPackageExpireTip) {
        this.currentCountPackageExpireTip = currentCountPackageExpireTip;
    }

    public String getPaymentExpireTime() {
        return paymentExpireTime;
    }

    public void setPaymentExpireTime(String paymentExpireTime) {
        this.paymentExpireTime = paymentExpireTime;
    }

    public String getCurrentPackageExpireTime() {
        return currentPackageExpireTime;
    }

    public void setCurrentPackageExpireTime(String currentPackageExpireTime) {
        this.currentPackageExpireTime = currentPackageExpireTime;
    }

    /**
     * This is one accessor pair for the flag. The setter assigns the field without this, because
     * the parameter name does not shadow it.
     */
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    /**
     * isBuyPackage is reached only through this getter and setBuyPackage, with no second pair,
     * unlike isNeedUpdate.
     */
    public boolean isBuyPackage() {
        return isBuyPackage;
    }

    public void setBuyPackage(boolean buyPackage) {
        isBuyPackage = buyPackage;
    }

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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPaymentPackageCode() {
        return paymentPackageCode;
    }

    public void setPaymentPackageCode(String paymentPackageCode) {
        this.paymentPackageCode = paymentPackageCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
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

    public String getLeftedCount() {
        return leftedCount;
    }

    public void setLeftedCount(String leftedCount) {
        this.leftedCount = leftedCount;
    }

    public String getSignetOwnerType() {
        return signetOwnerType;
    }

    public void setSignetOwnerType(String signetOwnerType) {
        this.signetOwnerType = signetOwnerType;
    }

    public String getThridCheckTime() {
        return thridCheckTime;
    }

    public void setThridCheckTime(String thridCheckTime) {
        this.thridCheckTime = thridCheckTime;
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

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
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

    /**
     * This is the second pair over isNeedUpdate. For example, setIsNeedUpdate(true) followed by
     * isNeedUpdate() returns true, because both methods touch the same field.
     */
    public boolean isIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUseCountExpire() {
        return useCountExpire;
    }

    public void setUseCountExpire(int useCountExpire) {
        this.useCountExpire = useCountExpire;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

}
