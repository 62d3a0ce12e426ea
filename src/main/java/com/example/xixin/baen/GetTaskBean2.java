/*
 * Holds the flow reply as BaseEntity data typed as an array of DataBean. Each flow lists its roles
 * in RoleListBean, and each role lists its people in RoleUsersBean. The server fills the ids and
 * names, while the setters let picker screens mark a flow as chosen, replace a role's people, and
 * set a person's id and check mark. TransfetData extends RoleUsersBean, so a copied person carries
 * the same fields plus a mobile.
 */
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
        /**
         * Client-side choice of this flow; it reads false unless the reply or a setIscheck call
         * sets it.
         */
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
            /**
             * Has a setter, so a picker may swap in a new list; the setter stores the given
             * reference itself, so later changes to that list show here.
             */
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

            /** A person of a role (getApproveUsers' element; the flows' roleUsers). */
            public static class RoleUsersBean extends PersonBean {
                private String userId;
                private String isChecked;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getIsChecked() {
                    return isChecked;
                }

                public void setIsChecked(String isChecked) {
                    this.isChecked = isChecked;
                }
            }
        }
    }
}
