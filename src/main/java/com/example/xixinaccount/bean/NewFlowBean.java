package com.example.xixinaccount.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An approval flow offered for signing a contract (com.shuige.flow.getcontractSigningFlow): its
 * nodes in order, each with the role that approves it and, when set, its default approver. The
 * flow chooser marks the picked one (ischeck).
 */
public class NewFlowBean implements Serializable {
    private String flowId;
    private String flowName;
    private boolean ischeck;
    private List<NodeListBean> nodeList;

    public String getFlowId() {
        return flowId;
    }

    public String getFlowName() {
        return flowName;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public List<NodeListBean> getNodeList() {
        return nodeList;
    }

    /**
     * One node: the role (nodeBusinessKey) and how its approvers act (checkStrategy "one_by_one",
     * "async_all", "one_of_all"; none: one approver). userId/userName/userPicPath are the chosen
     * approver(s) ("a;b" for several), filled from the default ones (the *Str fields) or by a pick.
     */
    public static class NodeListBean implements Serializable {
        private String id;
        private String nodeBusinessName;
        private String nodeBusinessKey;
        private String checkStrategy;
        private String defaultCheckUserStr;
        private String userNameStr;
        private String userPicPathStr;
        private String userId;
        private String userName;
        private String userPicPath;
        private String roleUserId;

        public String getId() {
            return id;
        }

        public String getNodeBusinessName() {
            return nodeBusinessName;
        }

        public String getNodeBusinessKey() {
            return nodeBusinessKey;
        }

        public String getCheckStrategy() {
            return checkStrategy;
        }

        public String getDefaultCheckUserStr() {
            return defaultCheckUserStr;
        }

        public String getUserNameStr() {
            return userNameStr;
        }

        public String getUserPicPathStr() {
            return userPicPathStr;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPicPath() {
            return userPicPath;
        }

        public void setUserPicPath(String userPicPath) {
            this.userPicPath = userPicPath;
        }

        public String getRoleUserId() {
            return roleUserId;
        }

        public void setRoleUserId(String roleUserId) {
            this.roleUserId = roleUserId;
        }
    }
}
