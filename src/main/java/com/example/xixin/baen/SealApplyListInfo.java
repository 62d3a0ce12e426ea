/*
 * Wraps the application list in DataBean.list. Each ListBean is one application with its ids,
 * applicant and time, all as read-only strings.
 */
package com.example.xixin.baen;

import java.util.List;

/**
 * A list of seal-use applications (the user's own, or those waiting for the user).
 */
public class SealApplyListInfo {
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * applyId and taskId are separate strings, so a row names both the application and its
         * task; addTime is kept as sent, not parsed.
         */
        public static class ListBean {
            private String applyId;
            private String taskId;
            private String userName;
            private String addTime;
            private String apiFlag;

            public String getApplyId() {
                return applyId;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getUserName() {
                return userName;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getApiFlag() {
                return apiFlag;
            }
        }
    }
}
