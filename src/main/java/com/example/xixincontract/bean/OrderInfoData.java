package com.example.xixincontract.bean;

/**
 * Server reply bean; it holds only the members that callers read: the Alipay order's number and
 * the signed order string handed to the Alipay SDK unchanged.
 */
public class OrderInfoData {
    private String outTradeNo;
    private String signStr;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getSignStr() {
        return signStr;
    }
}
