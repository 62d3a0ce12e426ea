package com.example.xixin.baen;

import java.util.List;

/**
 * The nodes of an application's flow with the person at each; a node whose userName is null is
 * still to be chosen.
 */
public class FlowNextApproverData {
    private List<RoleUsersBean> roleUsers;

    public List<RoleUsersBean> getRoleUsers() {
        return roleUsers;
    }

    public static class RoleUsersBean {
        private long roleId;
        private String roleName;
        private String userName;
        private String userPic;
        private transient boolean can;

        public long getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public boolean isCan() {
            return can;
        }

        public void setCan(boolean can) {
            this.can = can;
        }
    }
}
