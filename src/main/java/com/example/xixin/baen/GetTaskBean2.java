package com.example.xixin.baen;

import java.util.List;

/**
 * The approval flows of a seal (or the audit flows of a flow): each flow's nodes (roles) and the
 * people chosen for them. The reply carries no msg on success.
 */
public class GetTaskBean2 extends BaseEntity<GetTaskBean2.DataBean[]> {
    public static class DataBean {
        private long flowId;
        private String flowName;
        private List<RoleListBean> roleList;
        private boolean ischeck;

        public long getFlowId() {
            return flowId;
        }

        public String getFlowName() {
            return flowName;
        }

        public List<RoleListBean> getRoleList() {
            return roleList;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public static class RoleListBean {
            private long roleId;
            private String roleName;
            private String nodeId;
            private String nodeCheckStrategy;
            private String defultCheckUsers;
            private String defultCheckUserName;
            private String defultCheckuserPicPath;
            private List<RoleUsersBean> roleUsers;

            public long getRoleId() {
                return roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getNodeId() {
                return nodeId;
            }

            public String getNodeCheckStrategy() {
                return nodeCheckStrategy;
            }

            public String getDefultCheckUsers() {
                return defultCheckUsers;
            }

            public String getDefultCheckUserName() {
                return defultCheckUserName;
            }

            public String getDefultCheckuserPicPath() {
                return defultCheckuserPicPath;
            }

            public List<RoleUsersBean> getRoleUsers() {
                return roleUsers;
            }

            public void setRoleUsers(List<RoleUsersBean> roleUsers) {
                this.roleUsers = roleUsers;
            }

            public static class RoleUsersBean {
                private String userId;
                private String userName;
                private String userPic;
                private String isChecked;
                private transient String firstLetter;
                private transient boolean selected;
                private transient int count;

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

                public String getUserPic() {
                    return userPic;
                }

                public void setUserPic(String userPic) {
                    this.userPic = userPic;
                }

                public String getIsChecked() {
                    return isChecked;
                }

                public void setIsChecked(String isChecked) {
                    this.isChecked = isChecked;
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
    }
}
