/*
 * Result of a token request: a long code, an untyped error message, the token string and the user
 * id.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Token implements Serializable {

	private static final long serialVersionUID = 1999287923L;
	
	/**
	 * code
	 */
	public long code;
	
	/**
	 * 错误信息
	 */
	public Object errorMessage;
	
	/**
	 * token
	 */
	public String token;
	
	/**
	 * userId
	 */
	public String userId;
	

}
