package com.example.sealsignbao.bean;

/**
 * A sign form of the first kind.
 */
public class SignFormBean1 {
}
