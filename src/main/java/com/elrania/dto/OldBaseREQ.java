/*
 * Older request base carrying mac, token and time as text, all set once in the constructor with no
 * accessors.
 */
package com.elrania.dto;

/**
 * 还在使用旧版本的请求接口
 */
public class OldBaseREQ {
    /**
     * time: 1502684631000
     * mac :
     * token :
     */

    private String mac;
    private String token;
    private String time;

    public OldBaseREQ(String mac, String token, String time) {
        this.mac = mac;
        this.token = token;
        this.time = time;
    }
}
