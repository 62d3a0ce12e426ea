/*
 * Exception for the BLE reader layer that carries a negative error code and a fixed Chinese
 * message chosen from it. The int constructor gives each code from -101 to -120 its own text.
 * getMessage returns that text instead of Throwable's message, which is never set here.
 */
package cn.com.GartaRen.BleReader;

public class BleReaderException extends Exception{
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int errorCode;

    /**
     * The only text getMessage reads, so it is null after the no-argument constructor.
     */
    private String message;

    public BleReaderException() {
    }
    /**
     * Codes outside -101 to -120 fall to the default branch, e.g. -121 gives the generic prefix
     * followed by "-121".
     */
    public BleReaderException(int nErr){
        this.errorCode = nErr;
        switch (nErr){
            case -101:
                message = "等待超时";
                break;
            case -102:
                message = "发送的数据量太大！";
                break;
            case -103:
                message = "没有收到数据！";
                break;
            case -104:
                message = "写入数据出错！";
                break;
            case -105:
                message = "接收到的帧数据小于2";
                break;
            case -106:
                message = "丢帧";
                break;
            case -107:
                message = "总数错误";
                break;
            case -108:
                message = "后续帧的帧头与第一帧不同！";
                break;
            case -109:
                message = "数据长度不符合规范";
                break;
            case -110:
                message = "LRC验证失败";
                break;
            case -111:
                message = "工作模式错误";
                break;
            case -112:
                message = "SSC验证失败";
                break;
            case -113:
                message = "通讯状态码错误";
                break;
            case -114:
                message = "响应数据长度错误";
                break;
            case -115:
                message = "认证数据为空";
                break;
            case -116:
                message = "接收的APDU数据长度错误";
                break;
            case -117:
                message = "卡状态发生改变";
                break;
            case -118:
                message = "BTC SSC Error";
                break;
            case -119:
                message = "验证PIN码失败";
                break;
            // "- 120" is the same constant as -120; the space changes nothing.
            case - 120:
                message = "设备未连接";
                break;
            default:
                message = "异常错误:"+String.valueOf(nErr);
                break;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        // Returns the mapped text, never the superclass message.
        return message;
    }
}
