package com.example.xixincontract.bean;

/**
 * Server reply bean of a contract operation; it holds only the members that callers read.
 */
public class ReturnTestBean {
}
