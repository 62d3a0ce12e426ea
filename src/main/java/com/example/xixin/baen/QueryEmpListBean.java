/*
 * Carries a department's employees as a List of DataBean in BaseEntity data.
 */
package com.example.xixin.baen;

import java.io.Serializable;
import java.util.List;

/**
 * The employees of a department.
 */
public class QueryEmpListBean extends BaseEntity<List<QueryEmpListBean.DataBean>> {
    /**
     * Serializable, so one employee can be handed on whole; userId is a string here and mobile is
     * kept as sent.
     */
    public static class DataBean implements Serializable {
        private String userId;
        private String userName;
        private String mobile;
        private String userPic;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserPic() {
            return userPic;
        }
    }
}
