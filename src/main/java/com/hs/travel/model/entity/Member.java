/*
 * Serializable member record with the same eighteen names as Mymember, but memberId and infoId are
 * longs and most of the other fields are Object.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Member implements Serializable {

	private static final long serialVersionUID = 1799906366L;
	
	public long memberId;
	/**
	 * Object fields serialize only when the value assigned to them is itself Serializable.
	 */
	public Object memberCreateDate;
	public Object memberAppOpenid;
	public Object memberOpenid;
	public Object memberCouponIsget;
	public String memberNickName;
	public Object token;
	public Object memberAppIsbanding;
	public Object train;
	public Object mac;
	public String memberHeadImg;
	public Object memberPwd;
	public Object memberAccount;
	public Object memberState;
	public Object memberIsBind;
	public Object infoToken;
	/**
	 * Being a primitive long, infoId reads as 0 when it was never set, rather than null.
	 */
	public long infoId;
	public String infoSex;

}
