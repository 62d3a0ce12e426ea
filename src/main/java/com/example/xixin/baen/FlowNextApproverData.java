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

    /** A node: its role and the person at it (PersonBean's name and picture). */
    public static class RoleUsersBean extends PersonBean {
        private long roleId;
        private String roleName;
        private transient boolean can;

        public long getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public boolean isCan() {
            return can;
        }

        public void setCan(boolean can) {
            this.can = can;
        }
    }
}
