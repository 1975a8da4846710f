package com.hs.travel.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Whether WeChat is there to sign in, share or pay with.
 */
public class WXShareUtil {

    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        return api.isWXAppInstalled();
    }
}
