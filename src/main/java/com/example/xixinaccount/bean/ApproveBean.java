package com.example.xixinaccount.bean;

import java.io.Serializable;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class ApproveBean {
    /**
     * A person who may approve a node (com.shuige.flow.getApproveUsers), with the picker's own
     * marks: chosen or not, the pick number and the list's index letter.
     */
    public static class ElementsBean implements Serializable {
        private int userId;
        private String userName;
        private String userPic;
        /** The person's place in the node's role. */
        private String roleUserId;
        private String firstLetter;
        private boolean selected;
        private int count;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public String getRoleUserId() {
            return roleUserId;
        }

        public void setRoleUserId(String roleUserId) {
            this.roleUserId = roleUserId;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
