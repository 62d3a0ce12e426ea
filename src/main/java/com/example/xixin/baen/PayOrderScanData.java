package com.example.xixin.baen;

/**
 * What a merchant's order QR holds (as JSON): the order and the merchant's device and system.
 */
public class PayOrderScanData {
    private String orderId;
    private String clientid;
    private String systemCode;

    public String getOrderId() {
        return orderId;
    }

    public String getClientid() {
        return clientid;
    }

    public String getSystemCode() {
        return systemCode;
    }
}
