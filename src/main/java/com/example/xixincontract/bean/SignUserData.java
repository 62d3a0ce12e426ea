package com.example.xixincontract.bean;

import java.util.List;

/**
 * Who a phone number belongs to, for adding a signer (com.shuige.flow.getContractSignUser): the
 * registered name and the enterprises the person may sign for.
 */
public class SignUserData {
    private String mobile;
    private String userName;
    private List<EntBean> entList;

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public List<EntBean> getEntList() {
        return entList;
    }

    public static class EntBean {
        private String entId;
        private String entName;

        public String getEntId() {
            return entId;
        }

        public String getEntName() {
            return entName;
        }
    }
}
