package com.example.xixin.uitl;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts of money as the screens show them: yuan with two decimals, e.g. 128.5 → "128.50".
 */
public class MoneyFormat {
    public static String format(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
