package com.example.sealsignbao.bean;

/**
 * Reply to saving the real-name data: isReal "1" when the user is now verified.
 */
public class RealNameUpdataBean {
    private String isReal;

    public String getIsReal() {
        return isReal;
    }
}
