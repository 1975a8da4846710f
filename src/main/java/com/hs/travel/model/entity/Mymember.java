/*
 * Serializable member record with all eighteen fields as strings. It uses the same names as
 * Member, which holds memberId and infoId as longs.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Mymember implements Serializable {

	/**
	 * Changing this id stops earlier serialized Mymember objects from being read back.
	 */
	private static final long serialVersionUID = -1706351992966531636L;
	
	public String memberOpenid;
	public String infoToken;
	public String memberState;
	public String memberAccount;
	public String memberPwd;
	public String memberCouponIsget;
	public String memberNickName;
	public String train;
	public String infoId;
	public String memberCreateDate;
	public String memberAppOpenid;
	public String memberId;
	public String token;
	public String memberAppIsbanding;
	public String mac;
	public String memberHeadImg;
	public String infoSex;
	public String memberIsBind;

}
