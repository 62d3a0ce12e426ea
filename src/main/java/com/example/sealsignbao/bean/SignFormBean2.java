package com.example.sealsignbao.bean;

/**
 * A sign form of the second kind.
 */
public class SignFormBean2 {
}
