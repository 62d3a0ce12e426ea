package com.example.xixin.baen;

import java.util.List;

/**
 * The login and token-check reply.
 */
public class LoginBean extends BaseEntity<LoginBean.DataBean> {
    public static class DataBean {
        /** This device is authorized for the account. */
        private boolean hasGrant;
        /** The account belongs to an enterprise whose admin can vouch for a new device. */
        private boolean hasEnt;
        private String token;
        private String userType;
        private String userName;
        private String userId;
        /** The default enterprise, "-1" when the user has none. */
        private String entId;
        private String entName;
        /** The default enterprise's signature number, which its pay account is known by. */
        private String signatureNo;
        /** "1" when the user acts for an enterprise. */
        private String entFlag;
        private boolean realName;
        /** 1 or more: signing a contract first checks the user's face. */
        private int faceVerifyFlag;
        private List<HomeBean.DataBean.EntListBean> entList;

        public boolean isHasGrant() {
            return hasGrant;
        }

        public boolean isHasEnt() {
            return hasEnt;
        }

        public String getToken() {
            return token;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getEntId() {
            return entId;
        }

        public String getEntName() {
            return entName;
        }

        public String getSignatureNo() {
            return signatureNo;
        }

        public String getEntFlag() {
            return entFlag;
        }

        public int getFaceVerifyFlag() {
            return faceVerifyFlag;
        }

        public boolean isRealName() {
            return realName;
        }

        public List<HomeBean.DataBean.EntListBean> getEntList() {
            return entList;
        }
    }
}
