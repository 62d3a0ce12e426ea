package com.example.xixin.baen;

import java.util.List;

/**
 * A page of the company's authorized payers (entAuthorizedAgent/biz/page).
 */
public class XixinPayUserInfo {
    private List<ElementsBean> elements;

    public List<ElementsBean> getElements() {
        return elements;
    }

    /** A payer: who, the limit of one payment and what was paid so far. */
    public static class ElementsBean {
        private String userName;
        private String phoneNumber;
        private double singlePaymentLimit;
        private double totalAmountPaid;

        public String getUserName() {
            return userName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public double getSinglePaymentLimit() {
            return singlePaymentLimit;
        }

        public double getTotalAmountPaid() {
            return totalAmountPaid;
        }
    }
}
