/*
 * Carries one enterprise in BaseEntity data; DataBean exposes only its name and credit code, both
 * as read-only strings.
 */
package com.example.xixin.baen;

/**
 * An enterprise's details.
 */
public class QueryCompanyBean extends BaseEntity<QueryCompanyBean.DataBean> {
    public static class DataBean {
        private String entName;
        private String creditCode;

        public String getEntName() {
            return entName;
        }

        public String getCreditCode() {
            return creditCode;
        }
    }
}
