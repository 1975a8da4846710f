/*
 * Public fields for a WeChat user: nickname, openid, int sex, language, city, province, country,
 * headimgurl and unionid.
 */
package com.elrania.dto;

public class WxLoginModel {

    public String nickname;
    public String openid;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;
}
