package com.example.xixin.baen;

import java.util.List;

/**
 * The user's enterprises.
 */
public class StartEntListBean {
    private String code;
    private String msg;
    private List<QueryCompanyListBean.DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<QueryCompanyListBean.DataBean> getData() {
        return data;
    }
}
