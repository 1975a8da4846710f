/*
 * Plain holder of login profile fields; sex is the only numeric field and the rest are strings.
 */
package com.hs.travel.model;

public class WxLoginModel {

	public String openid;
	public String unionid;
	public String nickname;
	public int sex;
	public String province;
	public String city;
	public String country;
	public String headimgurl;
	public String privilege;
	public String language;
}
