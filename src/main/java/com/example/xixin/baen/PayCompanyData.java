package com.example.xixin.baen;

/**
 * A company account the user may pay from (organization/biz/mobilePhone/{phone}); {@code ischeck}
 * marks the one chosen on a pay screen.
 */
public class PayCompanyData {
    private String signatureNo;
    private String name;
    private String cardNo;
    private boolean ischeck;

    public String getSignatureNo() {
        return signatureNo;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
