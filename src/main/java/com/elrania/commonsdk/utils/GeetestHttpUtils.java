package com.elrania.commonsdk.utils;

import com.hs.travel.HttpUtils;

/**
 * Blocking requests of the Geetest captcha flow (register, validate, send the SMS code): the
 * answer's body as text, "" when the request fails.
 */
public class GeetestHttpUtils {

    public static String requestGet(String url) {
        return HttpUtils.get(url, null);
    }

    /** Posts json as the body. */
    public static String requestPost(String url, String json) {
        return HttpUtils.postJsonParams(url, json);
    }
}
