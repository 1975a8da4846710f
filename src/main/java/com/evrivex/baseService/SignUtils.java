/*
 * Builds the canonical parameter string used for signing. The keys are sorted in natural String
 * order, and each one is appended as key=value, joined by '&'. Values are URL-encoded in UTF-8
 * only when asked. The caller owns the StringBuilder, so it can prepend text or reuse the result.
 */
package com.evrivex.baseService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {

    /**
     * 按参数名排序拼成 key=value&key=value（可选 URL 编码），签名用
     */
    public static void buildPayParams(StringBuilder sb, Map<String, String> payParams, boolean encoding) {
        List<String> keys = new ArrayList<>(payParams.keySet());
        // Sorting on a copy leaves the caller's map untouched and makes the output the same
        // whatever the map's iteration order.
        Collections.sort(keys);
        for (String key : keys) {
            String value = payParams.get(key);
            // A '&' is added whenever the builder already holds text, including text the caller
            // put there, so a prefix is joined with '&'.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=");
            if (encoding) {
                try {
                    // URL encoding turns a null value into an empty string, but the unencoded
                    // branch appends the word "null".
                    sb.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                }
            } else {
                sb.append(value);
            }
        }
    }
}
