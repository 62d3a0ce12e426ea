package com.example.xixincontract.bean;

/**
 * An action the server offers on a record: its name (the button's word) and its remark (what the
 * action is: a code or an address).
 */
public class ButtonOperationBean {
    private String operationName;
    private String operationRemark;

    public String getOperationName() {
        return operationName;
    }

    public String getOperationRemark() {
        return operationRemark;
    }
}
