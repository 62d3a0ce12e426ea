/*
 * Public-field holder: SignetStatus's isLimit, availableFlag and tipStr, plus applyId and
 * errorType.
 */
package com.example.xixincontract.bean;

public class SigningFlowBean {
    public boolean isLimit;
    public String applyId;
    public boolean availableFlag;
    public String errorType;
    public String tipStr;
}
