/*
 * The bean for one merchant order; payStatus is text, with "0" for unpaid and "1" for paid, and
 * totalAmount is a double that Gson presumably fills from the reply.
 */
package com.example.xixin.baen;

/**
 * A merchant's order (entOrderMain/biz/{id}): "0" unpaid, "1" paid.
 */
public class XixinPayOrderInfo {
    private String id;
    private String sellerName;
    private String goodsName;
    private double totalAmount;
    private String payStatus;

    public String getId() {
        return id;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
