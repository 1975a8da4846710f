package com.hs.travel.utils;

import android.content.Context;

/**
 * dp to pixels on the device's screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
