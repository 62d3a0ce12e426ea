package com.example.sealsignbao.bean;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class RealNameUpdataBean {
}
