package com.example.xixinaccount.bean.request;

/**
 * The body of a finance-flow operation (e.g. handing a task to another person).
 */
public class OperationBean {
    private final String version;
    private String applyId;
    private String nextApprover;
    private String token;

    public OperationBean(String version) {
        this.version = version;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setNextApprover(String nextApprover) {
        this.nextApprover = nextApprover;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
