package com.example.xixin.baen;

/**
 * The bank card bound to a company's pay account (bankManages/isBind) and its balance.
 */
public class XixinPayAccountData {
    private double balance;
    private String bankName;
    private String cardNo;
    private String sealNo;
    private String orgName;

    public double getBalance() {
        return balance;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSealNo() {
        return sealNo;
    }

    public String getOrgName() {
        return orgName;
    }
}
