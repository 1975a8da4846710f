/*
 * Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb), which no registry serves: cookie
 * and cache helpers on android.webkit.CookieManager and the WebView cache.
 */
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class AgentWebConfig {

    public static void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }

    public static String getCookiesByUrl(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /** Empties the WebView disk cache (it is shared by all WebViews of the app). */
    public static void clearDiskCache(Context context) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
    }
}
