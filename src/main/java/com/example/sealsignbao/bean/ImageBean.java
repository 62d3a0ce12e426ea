package com.example.sealsignbao.bean;

/**
 * An image attached to an application, a comment or a contract.
 */
public class ImageBean {
}
