/*
 * Request holding a phone number with mac, time and token, all Strings set once by the constructor
 * with no accessors.
 */
package com.elrania.dto;

/**
 * 手机号码请求
 */
public class PhoneREQ {
    /**
     * phone :
     * mac :
     * time : 1502740010000
     * token :
     */

    private String phone;
    private String mac;
    private String time;
    private String token;

    /**
     * The order is phone, mac, time, token; all four are Strings, so swapped arguments still
     * compile.
     */
    public PhoneREQ(String phone, String mac, String time, String token) {
        this.phone = phone;
        this.mac = mac;
        this.time = time;
        this.token = token;
    }
}
