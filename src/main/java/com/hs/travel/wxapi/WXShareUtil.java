package com.hs.travel.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat checks before a login, share or payment request is sent to the WeChat app.
 */
public class WXShareUtil {

    /** Whether the WeChat app is installed (the SDK asks the device); no request is sent otherwise. */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        return api.isWXAppInstalled();
    }
}
