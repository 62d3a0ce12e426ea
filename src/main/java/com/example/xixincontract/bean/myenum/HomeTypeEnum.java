/*
 * Maps home-list status codes ("1" to "8" and "10") to a label and a color resource, with DEFAULT
 * as the fallback. Lookups work as a linear scan of values() comparing each type_code with equals,
 * so a null code returns the fallback without throwing.
 */
package com.example.xixincontract.bean.myenum;

import com.example.xixin.R;

public enum  HomeTypeEnum {
    /**
     * 待我签署
     */
    cuiban_STATUS("待我签署","1", "待我签署", "", R.color._ffc107),
    /***
     * 审批中
     */
    chexiao_STATUS("审批中","2", "审批中", "", R.color._ffc107),
    /**
     * 待他人签署
     */
    pinglun_STATUS("待他人签署","3", "待他人签署", "", R.color._ffc107),
    /**
     * 待确认
     */
    tongyi_STATUS("待确认","4", "待确认", "", R.color._ffc107),
    /**
     * 签署完成
     */
    jujue_STATUS("签署完成","5", "签署完成", "", R.color._4caf50),
    /**
     * 已拒签
     */
    dahui_STATUS("已拒签","6", "已拒签", "", R.color._f44336),
    /**
     * 已撤销
     */
    zhuanjiao_STATUS("已撤销","7", "已撤销", "", R.color._f44336),
    /**
     * 草稿箱
     */
    caogaoxiang_STATUS("草稿箱","8", "草稿箱", "", R.color._ffc107),
    /**
     * 已拒绝
     */
    jujuesp_STATUS("已拒绝","10", "已拒绝", "", R.color._f44336),
    /**
     * No constant uses code "9", so "9" resolves to DEFAULT like any unknown code.
     */
    DEFAULT("", "-1", "", "", R.color._9e9e9e);

    private String name;
    private String type_code;
    private String method;
    private int showTextColor;
    private String showName;

    /**
     * Arguments are name, type_code, showName, method, color; every constant passes the same text
     * for name and showName and an empty method.
     */
    HomeTypeEnum(String name, String type_code, String showName, String method, int showTextColor) {
        this.name = name;
        this.type_code = type_code;
        this.showName = showName;
        this.method = method;
        this.showTextColor = showTextColor;

    }

    public String getName() {
        return name;
    }

    public String getType_code() {
        return type_code;
    }

    public String getMethod() {
        return method;
    }

    public String getShowName() {
        return showName;
    }

    public int getShowTextColor() {
        return showTextColor;
    }

    public static HomeTypeEnum getEnumByTypeCode(String typeCode) {
        for (HomeTypeEnum statusEnum : values()) {
            if (statusEnum.getType_code().equals(typeCode)) {
                return statusEnum;
            }
        }
        return DEFAULT;
    }

    public static String getEnumNameByTypeCode(String typeCode) {
        for (HomeTypeEnum statusEnum : values()) {
            if (statusEnum.getType_code().equals(typeCode)) {
                return statusEnum.getName();
            }
        }
        return "";
    }

    /**
     * Since each constant's method is "", this returns "" for every input, known or not.
     */
    public static String getMethodByTypeCode(String typeCode) {
        for (HomeTypeEnum statusEnum : values()) {
            if (statusEnum.getType_code().equals(typeCode)) {
                return statusEnum.getMethod();
            }
        }
        return "";
    }

    /**
     * Example: "5" matches jujue_STATUS and returns R.color._4caf50; "6" and "7" return
     * R.color._f44336; unknown codes return R.color._9e9e9e.
     */
    public static int getTextColorByTypeCode(String typeCode) {
        for (HomeTypeEnum statusEnum : values()) {
            if (statusEnum.getType_code().equals(typeCode)) {
                return statusEnum.getShowTextColor();
            }
        }
        return DEFAULT.getShowTextColor();
    }
}
