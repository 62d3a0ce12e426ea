package com.example.xixin.baen;

/**
 * What the pay code holds (as JSON): who pays, from which company account, and the kind of payment.
 */
public class PopEntData {
    private String userId;
    private String signatureNo;
    private String accountId;
    private String type;

    public PopEntData(String userId, String signatureNo, String accountId, String type) {
        this.userId = userId;
        this.signatureNo = signatureNo;
        this.accountId = accountId;
        this.type = type;
    }
}
