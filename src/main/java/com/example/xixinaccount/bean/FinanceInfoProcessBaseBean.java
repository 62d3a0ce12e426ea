package com.example.xixinaccount.bean;

/**
 * Server reply bean of a finance-flow operation; it holds only the members that callers read.
 */
public class FinanceInfoProcessBaseBean {
}
