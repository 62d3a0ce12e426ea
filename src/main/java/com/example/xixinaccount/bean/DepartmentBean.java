package com.example.xixinaccount.bean;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class DepartmentBean {
}
