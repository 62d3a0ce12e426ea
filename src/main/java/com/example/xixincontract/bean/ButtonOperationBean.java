package com.example.xixincontract.bean;

/**
 * An action the server offers on a record: its name (the button's word), its remark (what the
 * action is: a code or an address), its code (which action) and its type ("1" a button under a
 * contract's detail, otherwise an entry of the more-menu).
 */
public class ButtonOperationBean {
    private String operationName;
    private String operationRemark;
    private String operationCode;
    private String operationType;

    public String getOperationCode() {
        return operationCode;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getOperationRemark() {
        return operationRemark;
    }
}
