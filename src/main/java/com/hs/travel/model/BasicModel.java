/*
 * Serializable base for every response model here, carrying the status flag, message, uid and
 * hash.
 */
package com.hs.travel.model;

import java.io.Serializable;

public class BasicModel implements Serializable {
	private static final long serialVersionUID = 34921499430902818L;
	public int flag; // 1或非0表示成功,0失败
	public String msg;
	public String uid;
	public String hash; // 0 表示成功,非0表示错误代码
}
