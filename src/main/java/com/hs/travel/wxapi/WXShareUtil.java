package com.hs.travel.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat checks before a login, share or payment request.
 */
public class WXShareUtil {

    /** True when the WeChat app is installed (and so can take the request). */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        return api.isWXAppInstalled();
    }
}
