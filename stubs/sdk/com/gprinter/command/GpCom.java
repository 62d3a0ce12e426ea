// Stand-in for the gprinter label printer SDK (a closed SDK driving a device): only the members the app calls.
package com.gprinter.command;

/**
 * The print service's result codes.
 */
public class GpCom {
    public enum ERROR_CODE {
        SUCCESS, FAILED, PORT_IS_NOT_OPEN
    }

    public static String getErrorText(ERROR_CODE code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case PORT_IS_NOT_OPEN:
                return "打印机未连接";
            default:
                return "失败";
        }
    }
}
