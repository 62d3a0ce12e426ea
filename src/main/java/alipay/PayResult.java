package alipay;

import java.util.Map;

/** The Alipay SDK's answer to payV2 (a map), read after parseResult(). */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    /** "9000" paid; other codes (6001 cancelled, 4000 failed, ...) are not. */
    public String getResultStatus() {
        return resultStatus;
    }
}
