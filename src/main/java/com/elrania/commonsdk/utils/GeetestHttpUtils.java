package com.elrania.commonsdk.utils;

import com.hs.travel.HttpUtils;

/** Blocking requests of the captcha flow (call them off the main thread); "" when a request fails. */
public class GeetestHttpUtils {

    public static String requestGet(String url) {
        return HttpUtils.get(url, null);
    }

    /** body is a JSON text. */
    public static String requestPost(String url, String body) {
        return HttpUtils.postJsonParams(url, body);
    }
}
