package com.elrania.commonsdk.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Text checks and the money formats of the screens (amounts in yuan). */
public class StringUtil {

    public static boolean notEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /** ¥ and two decimals: "12.5" gives "¥12.50". */
    public static String toPrice(String yuan) {
        return "¥" + toPrice3(yuan);
    }

    public static String toPrice2(float yuan) {
        return toPrice(String.valueOf(yuan));
    }

    /** Two decimals without the sign: "12.5" gives "12.50". */
    public static String toPrice3(String yuan) {
        BigDecimal value = TextUtils.isEmpty(yuan) ? BigDecimal.ZERO : new BigDecimal(yuan.trim());
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** ¥ and no trailing zeros, for coupon values: "10.00" gives "¥10". */
    public static String toPrice4(String yuan) {
        BigDecimal value = TextUtils.isEmpty(yuan) ? BigDecimal.ZERO : new BigDecimal(yuan.trim());
        return "¥" + value.stripTrailingZeros().toPlainString();
    }
}
