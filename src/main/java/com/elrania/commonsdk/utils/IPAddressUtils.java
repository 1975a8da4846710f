/*
 * Finds the device's IPv4 address as dotted text. It first uses the address Wi-Fi reports. When
 * that is zero or there is no Wi-Fi service, it walks the network interfaces instead.
 */
package com.elrania.commonsdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPAddressUtils {

    /** The device's Wi-Fi address, or else the first IPv4 address of its interfaces. */
    public static String getIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 0 means Wi-Fi has no address, which leads to the interface walk.
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return getLocalIpAddress();
        }
        // The int holds the address with its first byte in the lowest bits, so bytes are read from
        // the low end: 0x0100A8C0 gives 192.168.0.1.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /** The first IPv4 address of the device's interfaces that is not a loopback one. */
    public static String getLocalIpAddress() {
        try {
            // When getNetworkInterfaces returns null, Collections.list throws a
            // NullPointerException, which the catch below handles.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.e(e.getMessage());
        } catch (NullPointerException e) {
            LogUtil.e(e.getMessage());
        }
        // Returns an empty string when no non-loopback IPv4 address exists or the lookup fails.
        return "";
    }
}
