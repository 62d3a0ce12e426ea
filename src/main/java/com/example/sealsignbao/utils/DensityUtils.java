package com.example.sealsignbao.utils;

import android.content.Context;

/**
 * Screen density conversions.
 */
public class DensityUtils {
    /** dp as pixels of this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
