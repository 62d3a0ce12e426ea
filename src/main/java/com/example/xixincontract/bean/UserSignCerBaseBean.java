/*
 * Wraps the certificate reply's single list field, which stays null when the reply lacks it.
 */
package com.example.xixincontract.bean;

import com.example.sealsignbao.bean.UserSignCerBean;

import java.util.List;

/**
 * The user's signing certificates (com.shuige.flow.getCertificateList).
 */
public class UserSignCerBaseBean {
    private List<UserSignCerBean> list;

    public List<UserSignCerBean> getList() {
        return list;
    }
}
