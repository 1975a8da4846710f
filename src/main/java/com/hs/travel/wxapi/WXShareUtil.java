package com.hs.travel.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat checks shared by the login and pay screens.
 */
public class WXShareUtil {

    /**
     * True when the WeChat app is installed and new enough for the SDK's requests; otherwise tells
     * the user and answers false, and the caller sends nothing.
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        boolean supported = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!supported) {
            Toast.makeText(context, "请先安装最新版微信", Toast.LENGTH_SHORT).show();
        }
        return supported;
    }
}
