package com.example.xixin.baen;

/**
 * An enterprise's details.
 */
public class QueryCompanyBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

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
