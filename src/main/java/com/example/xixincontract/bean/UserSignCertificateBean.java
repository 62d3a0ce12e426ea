package com.example.xixincontract.bean;

import java.util.List;

/**
 * The seals and signatures the user may place on a contract (com.shuige.flow.getElecSignetList).
 */
public class UserSignCertificateBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One seal or signature: its picture, its size in page pixels and whose it is
     * (signetOwnerType "0" the person's own, otherwise an enterprise's).
     */
    public static class ListBean {
        private String id;
        private String signetId;
        private String signetIamge;
        private String signetWidth;
        private String signetHeight;
        private String signetOwnerType;

        public String getId() {
            return id;
        }

        public String getSignetId() {
            return signetId;
        }

        public String getSignetIamge() {
            return signetIamge;
        }

        public String getSignetWidth() {
            return signetWidth;
        }

        public String getSignetHeight() {
            return signetHeight;
        }

        public String getSignetOwnerType() {
            return signetOwnerType;
        }
    }
}
