package com.example.xixin.baen;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class QueryCompanyListBean {
    /** One of the user's enterprises, as the enterprise list shows it. */
    public static class DataBean {
        private long entId;
        private String entName;
        /** "1" for the user's default enterprise, else "0". */
        private String isDefault;

        public long getEntId() {
            return entId;
        }

        public String getEntName() {
            return entName;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
