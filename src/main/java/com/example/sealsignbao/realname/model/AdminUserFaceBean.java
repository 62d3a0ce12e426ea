package com.example.sealsignbao.realname.model;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class AdminUserFaceBean {
}
