/*
 * Table of contract action buttons keyed by a short type_code string; each constant carries a
 * label, a display name, a method string, a color resource and two flags. The static lookups scan
 * values() in declaration order and return the first constant whose type_code equals the given
 * code, falling back to DEFAULT or its values when nothing matches.
 */
package com.example.xixincontract.bean.myenum;

import com.example.xixin.R;

public enum  ContractButtonStatusEnum {

    /**
     * 内部评论按钮
     */
    pinglun_STATUS("内部评论","nbpl", "内部评论", "com.shuige.flowTask.createSignCommentNew", R.color._268be4, true,true),
    /**
     * 催办按钮
     */
    cuiban_STATUS("催审","cs", "催审", "com.shuige.flow.contractRushApprove", R.color._ffc107,false,false),
    /**
     * 撤销按钮
     */
    chexiao_STATUS("撤销","cx", "撤销", "com.shuige.flow.cancelContractSign", R.color._f44336,false,false),
    /**
     * 催签按钮
     */
    cuiban2_STATUS("催签","cq", "催签", "com.shuige.flow.contractRushSign", R.color._ffc107,false,false),
    /**
     * 完成签署按钮
     */
    wancheng_STATUS("完成签署","wcqs", "完成签署", "com.shuige.flow.confirmContractSign", R.color._268be4,true,false),
    /**
     * 同意按钮
     */
    tongyi_STATUS("同意","ty", "同意", "com.shuige.flow.contractAgreeSignNew", R.color._4caf50,true,true),
    /**
     * 拒绝按钮
     */
    jujue_STATUS("拒绝","jj", "审批拒绝", "com.shuige.flow.contractTaskRejectSignNew", R.color._f44336,false,true),
    /**
     * 转交按钮
     */
    zhuanjiao_STATUS("转交","zj", "转交", "com.shuige.flow.contractTaskTransferNew", R.color._268be4,false,false),
    /**
     * 签署按钮
     */
    dahui_STATUS("签署","qs", "签署", "back", R.color._f44336,true,false),
    /**
     * 拒签按钮
     */
    juqian_STATUS("拒签","jq", "拒绝签署", "com.shuige.flow.contractRejectSign", R.color._f44336,false,true),
    /**
     * 重新发起审批按钮
     */
    chongxin_STATUS("重新发起审批","cxfqsp", "重新发起审批", "com.shuige.flow.contractRestartSign", R.color._4caf50,true,false),
    /**
     * 下载PDF按钮
     */
    xiazai_STATUS("下载PDF","xzpdf", "下载PDF", "", R.color._4caf50,true,false),
    /**
     * DEFAULT is the fallback for unknown codes; its own code "-1" also matches, so lookups for
     * "-1" return its empty name and method.
     */
    DEFAULT("", "-1", "", "", R.color._9e9e9e,false,false);

    private String name;
    private String type_code;
    private String method;
    private int showTextColor;
    private String showName;
    private boolean isShow;
    private boolean isIntentComment;

    /**
     * Argument order is name, type_code, showName, method, so the third value in each constant is
     * the display name and the fourth the method; e.g. jujue_STATUS has name "拒绝" but showName
     * "审批拒绝".
     */
    ContractButtonStatusEnum(String name, String type_code, String showName, String method, int showTextColor, boolean isShow,boolean isIntentComment) {
        this.name = name;
        this.type_code = type_code;
        this.showName = showName;
        this.method = method;
        this.showTextColor = showTextColor;
        this.isShow = isShow;
        this.isIntentComment=isIntentComment;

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

    public boolean isIntentComment() {
        return isIntentComment;
    }

    /**
     * Comparison runs getType_code().equals(typeCode), so a null typeCode never throws and yields
     * DEFAULT; type codes must stay unique or later duplicates are never reached.
     */
    public static ContractButtonStatusEnum getEnumByTypeCode(String typeCode) {
        for (ContractButtonStatusEnum statusEnum : values()) {
            if (statusEnum.getType_code().equals(typeCode)) {
                return statusEnum;
            }
        }
        return DEFAULT;
    }

    public static String getEnumNameByTypeCode(String typeCode) {
        for (ContractButtonStatusEnum statusEnum : values()) {
            if (statusEnum.getType_code().equals(typeCode)) {
                return statusEnum.getName();
            }
        }
        return "";
    }

    /**
     * Example: "cx" passes pinglun and cuiban, matches chexiao_STATUS and returns its method
     * string. An unknown code and "xzpdf" both return "", so an empty result does not prove the
     * code was unknown.
     */
    public static String getMethodByTypeCode(String typeCode) {
        for (ContractButtonStatusEnum statusEnum : values()) {
            if (statusEnum.getType_code().equals(typeCode)) {
                return statusEnum.getMethod();
            }
        }
        return "";
    }

    /**
     * Returns an Android color resource id, not an ARGB value; unknown or null codes give
     * DEFAULT's color rather than 0.
     */
    public static int getTextColorByTypeCode(String typeCode) {
        for (ContractButtonStatusEnum statusEnum : values()) {
            if (statusEnum.getType_code().equals(typeCode)) {
                return statusEnum.getShowTextColor();
            }
        }
        return DEFAULT.getShowTextColor();
    }
}
