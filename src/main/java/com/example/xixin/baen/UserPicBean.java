package com.example.xixin.baen;

import java.util.List;

/**
 * The reply to a comment photo upload: where each file is kept.
 */
public class UserPicBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
