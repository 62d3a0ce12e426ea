// Stand-in for the Getui push SDK (a closed push service): only the members the app calls.
package com.igexin.sdk.message;

/**
 * The result of setting tags.
 */
public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
