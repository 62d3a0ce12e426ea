/*
 * Holds one investor row of the registration; the sign center's save sends its list of these to
 * the server as JSON, field by field, so idType goes too although it has no getter.
 */
package com.example.onlyrunone.onlybean;

/**
 * An investor of the enterprise being registered.
 */
public class EntInvestorData {
    private String investorName;
    /** "1": resident ID card. */
    private String idType;
    private String idNo;

    public String getInvestorName() {
        return investorName;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
