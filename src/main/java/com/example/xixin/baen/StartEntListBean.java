package com.example.xixin.baen;

/**
 * The user's enterprises.
 */
public class StartEntListBean {
}
