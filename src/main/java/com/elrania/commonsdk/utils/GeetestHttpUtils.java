package com.elrania.commonsdk.utils;

import com.hs.travel.HttpUtils;

/**
 * Blocking requests of the captcha flow (run from AsyncTasks): the response body, or "" on failure.
 */
public class GeetestHttpUtils {

    public static String requestGet(String url) {
        return HttpUtils.get(url, null);
    }

    /** POSTs body as JSON. */
    public static String requestPost(String url, String body) {
        return HttpUtils.postJsonParams(url, body);
    }
}
