/*
 * Holds one message-center row in public String fields, grouped by the prefixes cm, msg and mt,
 * plus paging fields. Its fields match NomessageListlost's name for name.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class NotypeModel implements Serializable {
	/**
	 * 无消息中心
	 */
	private static final long serialVersionUID = 5064133212561673126L;
	public String cmCreateTime;
	public String cmCustId;
	public String cmId;
	public String cmIsDel;
	public String cmIsRead;
	public String cmMsgId;
	public String cmUuid;
	public String msgCreateTime;
	public String msgCustId;
	public String msgId;
	public String msgIsDel;
	public String msgIsRunOut;
	public String msgLevel;
	public String msgText;
	public String msgTitle;
	public String msgTypeId;
	public String mtCreateTime;
	public String mtId;
	public String mtImg;
	public String mtIsDel;
	public String mtName;
	public String mtOss;
	public String mtSign;
	/**
	 * These paging fields are Strings, so they hold any text that was set and need parsing before
	 * arithmetic.
	 */
	public String page;
	public String rows;
	public String sort;
	public String total;
	public String userInfo;

}
