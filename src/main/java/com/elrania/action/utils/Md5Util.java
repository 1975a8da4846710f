package com.elrania.action.utils;

import com.evrivex.baseService.MD5;

public class Md5Util {

    /** The MD5 of the UTF-8 bytes of s, as 32 lower-case hex digits. */
    public static String MD5(String s) {
        return MD5.sign(s, "", "UTF-8");
    }
}
