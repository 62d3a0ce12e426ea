package com.example.xixin.baen;

/**
 * A person copied on a comment: a person of the approver lists (id and name), with the mobile.
 */
public class TransfetData extends GetTaskBean2.DataBean.RoleListBean.RoleUsersBean {
    private String userMobile;

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
