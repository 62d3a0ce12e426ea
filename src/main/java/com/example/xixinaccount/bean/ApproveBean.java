package com.example.xixinaccount.bean;

import com.example.xixin.baen.PersonBean;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class ApproveBean {
    /**
     * A person who may approve a node (com.shuige.flow.getApproveUsers), as the seal pickers' bean
     * but with a number for the id and his place in the node's role.
     */
    public static class ElementsBean extends PersonBean {
        private int userId;
        /** The person's place in the node's role. */
        private String roleUserId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRoleUserId() {
            return roleUserId;
        }

        public void setRoleUserId(String roleUserId) {
            this.roleUserId = roleUserId;
        }
    }
}
