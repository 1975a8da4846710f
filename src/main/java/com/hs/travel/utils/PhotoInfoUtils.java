package com.hs.travel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.elrania.commonsdk.utils.IPAddressUtils;

/**
 * The device facts the home feed and the video lists send along: IP address, carrier name and the
 * app's version code.
 */
public class PhotoInfoUtils {

    /** The first IPv4 address of the device's interfaces. */
    public static String getIpAddress() {
        return IPAddressUtils.getLocalIpAddress();
    }

    /** The Wi-Fi address, or else the first IPv4 address of the interfaces. */
    public static String getIP(Context context) {
        return IPAddressUtils.getIp(context);
    }

    /** The SIM's carrier name (e.g. 中国移动), empty without a SIM. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
