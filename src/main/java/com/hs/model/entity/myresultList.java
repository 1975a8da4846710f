/*
 * Records one points entry as String fields. integralNum is text, so summing a list of entries
 * means parsing each value, and a bad value fails there.
 */
package com.hs.model.entity;

import java.io.Serializable;

//我的积分list
public class myresultList implements Serializable  {
	private static final long serialVersionUID = 4101972204025608334L;
	
	public String integralCreateDate;
	public String integralCreateDateStamp;
	public String integralId;
	public String integralMembAccount;
	public String integralMemberId;
	public String integralMemberNickName;
	public String integralNum;
	public String integralOrderNo;
	public String integralState;
	public String integralTitle;
}
