package com.elrania.commonsdk.utils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking requests of the captcha flow (register, validate, send code), run off the main thread.
 * Each returns the response body, or null when the request fails.
 */
public class GeetestHttpUtils {

    public static String requestGet(String url) {
        return send(new Request.Builder().url(BackendHost.rewrite(url)).build());
    }

    /** body is JSON. */
    public static String requestPost(String url, String body) {
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        return send(new Request.Builder().url(BackendHost.rewrite(url)).post(json).build());
    }

    private static String send(Request request) {
        Response response = null;
        try {
            response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                LogUtil.e("GeetestHttpUtils: HTTP " + response.code());
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            LogUtil.e("GeetestHttpUtils: " + e.getMessage());
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
