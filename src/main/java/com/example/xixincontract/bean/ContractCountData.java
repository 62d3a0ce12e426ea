package com.example.xixincontract.bean;

/**
 * The caller's contract counts (com.shuige.flow.electronicContractStatistics).
 */
public class ContractCountData {
    private int waitMeSigned;
    private int waitOtherSignet;
    private int waitOtherAffirm;
    private int draftBox;
    /** "1": every cancelled contract has been seen (its list was opened). */
    private String canceledRead;
    /** "1": every completed contract has been seen. */
    private String signedCompleteRead;

    public int getWaitMeSigned() {
        return waitMeSigned;
    }

    public int getWaitOtherSignet() {
        return waitOtherSignet;
    }

    public int getWaitOtherAffirm() {
        return waitOtherAffirm;
    }

    public int getDraftBox() {
        return draftBox;
    }

    public String getCanceledRead() {
        return canceledRead;
    }

    public String getSignedCompleteRead() {
        return signedCompleteRead;
    }
}
