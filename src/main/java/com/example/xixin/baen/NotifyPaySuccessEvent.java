package com.example.xixin.baen;

/**
 * Posted when a merchant has charged the user's pay code.
 */
public class NotifyPaySuccessEvent {
    private final String orderId;
    private final double totalAmount;

    public NotifyPaySuccessEvent(String orderId, double totalAmount) {
        this.orderId = orderId;
        this.totalAmount = totalAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
