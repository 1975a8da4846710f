/*
 * Serializable member record where infoId and memberId are long, memberHeadImg, memberNickName and
 * infoSex are String, and the rest are Object. The Object fields need Serializable values at run
 * time for serialization to succeed, and unset long ids read 0.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class Member implements Serializable {
	private static final long serialVersionUID = 1799906366L;

	public long infoId;
	public Object infoToken;
	public Object mac;
	public Object memberCouponIsget;
	public Object memberAppIsbanding;
	public Object memberAccount;
	public String memberHeadImg;
	public Object memberCreateDate;
	public Object memberState;
	public Object memberAppOpenid;
	public Object memberPwd;
	public Object token;
	public long memberId;
	/** 首页目前传的车次信息 **/
	public Object train;
	public Object memberIsBind;
	public String memberNickName;
	public Object memberOpenid;
	public String infoSex;

}
