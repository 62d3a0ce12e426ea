// Stand-in for the Alipay SDK's PayTask (a closed billing SDK): it answers UNPAID. Only tests may switch it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string (the merchant server's signed {@code k=v&...} string). Nothing is paid: the
 * answer is resultStatus "6001" (the user left the cashier), unless a test has set
 * {@link #paidForTests}; then it does what Alipay's servers do on a payment, tells the order's
 * {@code notify_url} that {@code biz_content.out_trade_no} was paid (trade_status TRADE_SUCCESS),
 * and answers "9000" once that server said "success".
 */
public class PayTask {
    /** Set by test code alone: orders are paid. The app never sets it. */
    public static volatile boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    /** Runs on a worker thread (it blocks), as the SDK's own does. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("result", "");
        if (paidForTests && notifyPaid(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    private static boolean notifyPaid(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<String, String>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JSONObject biz = new JSONObject(order.get("biz_content"));
            String form = "trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(biz.getString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.getString("total_amount"), "UTF-8");
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            String answer = in.hasNext() ? in.next() : "";
            in.close();
            return c.getResponseCode() == 200 && "success".equals(answer.trim());
        } catch (Exception e) {
            return false;
        }
    }
}
