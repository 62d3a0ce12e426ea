package com.example.xixin.baen;

/**
 * An enterprise setting: how approvers ("approverChoose") or auditors ("auditorChoose") are chosen,
 * "1" any person of the node's role, "2" designated.
 */
public class FlowTypeData {
    private String paramValue;

    public String getParamValue() {
        return paramValue;
    }
}
