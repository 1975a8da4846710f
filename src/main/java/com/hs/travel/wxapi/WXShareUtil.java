package com.hs.travel.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/** WeChat checks before a login, share or pay request. */
public class WXShareUtil {

    /** Whether the WeChat app is there to take the request. */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        return api.isWXAppInstalled();
    }
}
