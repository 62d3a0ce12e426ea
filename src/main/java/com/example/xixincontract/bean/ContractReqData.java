package com.example.xixincontract.bean;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class ContractReqData {
}
