package com.example.xixin.baen;

import java.util.List;

/**
 * The reply to a comment photo upload: where each file is kept.
 */
public class UserPicBean extends BaseEntity<List<UserPicBean.DataBean>> {
    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
