/*
 * Reply holding the departments under one parent, as a list of DataBean.
 */
package com.example.xixin.baen;

import java.util.List;

/**
 * An enterprise's departments under one parent (pId 0: the top).
 */
public class AddressOrganizBean extends BaseEntity<List<AddressOrganizBean.DataBean>> {
    public static class DataBean {
        /**
         * Boxed, so it can be null when the reply omits it.
         */
        private Long deptId;
        private String deptName;
        private long pId;
        /**
         * Transient, so it is left out of serialization. The client sets it, and DeptPathAdapter
         * colours checked entries blue.
         */
        private transient boolean ischeck;

        public Long getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public long getPId() {
            return pId;
        }

        public void setPId(long pId) {
            this.pId = pId;
        }

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
