package com.example.xixin.baen;

/**
 * A push message from a networked seal or a payment.
 */
public class NBData {
    private String code;
    private int residueCount;
    private double totalAmount;

    public String getCode() {
        return code;
    }

    public int getResidueCount() {
        return residueCount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
