/*
 * Generic, serializable response wrapper. It holds string status codes, descriptions, a timestamp,
 * a sign and a typed data payload. Only getters are declared, so this class offers no way to
 * change a value after the object is built.
 */
package com.evrivex.baseService.entity;

import java.io.Serializable;

/**
 * 返回对象：结果码、描述、时间戳，sign 为结果签名，data 为业务数据（不参与签名）
 */
public class ESOResult<T> implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompiles, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String returnCode;
	private String resultCode;
	private String errcode;
	private String errDesc;
	private String desc;
	private String timestamp;
	private String sign;
	/**
	 * The generic payload; for serialization to succeed, the runtime value must be Serializable
	 * too.
	 */
	private T data;

	public String getReturnCode() {
		return returnCode;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getErrcode() {
		return errcode;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public String getDesc() {
		return desc;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

	public T getData() {
		return data;
	}
}
