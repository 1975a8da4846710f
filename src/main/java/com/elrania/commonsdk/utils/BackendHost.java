package com.elrania.commonsdk.utils;

/**
 * The host setting: with the system property travel.server set (e.g. http://127.0.0.1:8790), a
 * request for one of the backend hosts the code names (the 203.0.113.x addresses, the *.example
 * hosts, WeChat's sign-in API api.weixin.qq.com, the app's Aliyun OSS storage and AMap's web host
 * restapi.amap.com, which the geocoding stand-in asks) goes to that server instead, with the
 * original host[:port] kept as the first path
 * segment: http://203.0.113.10:8082/lvtu/api/v1/user/login becomes
 * http://127.0.0.1:8790/203.0.113.10:8082/lvtu/api/v1/user/login. Without the property, and for
 * any other host, the URL stands. Each network layer calls rewrite once, where it sends.
 */
public class BackendHost {

    public static String rewrite(String url) {
        String server = System.getProperty("travel.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        start += 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String hostPort = url.substring(start, end);
        String host = hostPort.contains(":") ? hostPort.substring(0, hostPort.indexOf(':')) : hostPort;
        if (!host.startsWith("203.0.113.") && !host.endsWith(".example") && !host.equals("api.weixin.qq.com")
                && !host.endsWith(".aliyuncs.com") && !host.equals("restapi.amap.com")) {
            return url;
        }
        String rest = url.substring(end);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + "/" + hostPort + rest;
    }
}
