package com.example.xixin.baen;

/**
 * Posted when a merchant has charged the user's pay code.
 */
public class NotifyPaySuccessEvent {
    private final String orderId;
    private final String totalAmount;

    public NotifyPaySuccessEvent(String orderId, String totalAmount) {
        this.orderId = orderId;
        this.totalAmount = totalAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
