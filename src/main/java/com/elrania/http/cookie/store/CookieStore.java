package com.elrania.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Cookie的存储或移除的管理器 */
public interface CookieStore {
    /** 保存Url对应所有Cookie */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** 保存url对应的单个cookie */
    void saveCookie(HttpUrl url, Cookie cookie);

    /** 获取url对应的所有Cookie */
    List<Cookie> loadCookie(HttpUrl url);

    /** 获取所有的cookie */
    List<Cookie> getAllCookie();

    /** 获取Url对应的所有Cookie */
    List<Cookie> getCookie(HttpUrl url);

    /** 移除Url对应的所有Cookie */
    boolean removeCookie(HttpUrl url);

    /** 移除Url对应的单个Cookie */
    boolean removeCookie(HttpUrl url, Cookie cookie);

    /** 移除所有的Cookie */
    boolean removeAllCookie();
}
