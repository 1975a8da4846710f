/*
 * Plain holder of token data; expires_in is the only int and the rest are strings.
 */
package com.hs.travel.model;

public class WxLoginTokenModel {
	public String access_token;
	public int expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
	public String unionid;
}
