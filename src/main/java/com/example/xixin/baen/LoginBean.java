package com.example.xixin.baen;

/**
 * The login and token-check reply.
 */
public class LoginBean {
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
        /** This device is authorized for the account. */
        private boolean hasGrant;
        /** The account belongs to an enterprise whose admin can vouch for a new device. */
        private boolean hasEnt;
        private String token;
        private String userType;
        private String userName;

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
    }
}
