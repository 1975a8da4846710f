package com.elrania.commonsdk.utils;

import com.hs.travel.HttpUtils;

/**
 * Blocking requests of the Geetest captcha flow (run from AsyncTasks); "" when a request fails.
 */
public class GeetestHttpUtils {

    public static String requestGet(String url) {
        return HttpUtils.get(url, null);
    }

    /** Posts body as JSON. */
    public static String requestPost(String url, String body) {
        return HttpUtils.postJsonParams(url, body);
    }
}
