/*
 * Null-or-empty check for strings; a string of only spaces counts as not empty.
 */
package com.evrivex.baseService;

public class StringUtils {
    /**
     * 判断是否为空
     */
    public static boolean isNullOrBank(String o) {
        boolean isbl = false;
        if (o == null) {
            isbl = true;
        } else if (o.length() == 0) {
            isbl = true;
        }

        return isbl;
    }
}
