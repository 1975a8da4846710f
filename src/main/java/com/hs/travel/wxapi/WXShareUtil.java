package com.hs.travel.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXShareUtil {

    /**
     * Whether WeChat is on the device to take a login, share or pay request; if not, the user is
     * told so.
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        boolean installed = api.isWXAppInstalled();
        if (!installed) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
        return installed;
    }
}
