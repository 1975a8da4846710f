/*
 * Serializable member record with the same eighteen field names as Mymember and Member, all held
 * as strings, including memberPwd and token.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class HomeNewmemberImg implements Serializable {

	/**
	 * Changing this id stops earlier serialized HomeNewmemberImg objects from being read back.
	 */
	private static final long serialVersionUID = -2407876168420422147L;
	
	public String memberCreateDate;
	
	public String memberAppOpenid;
	
	public String memberOpenid;
	
	public String memberCouponIsget;
	
	public String memberNickName;
	
	public String memberId;
	
	public String token;
	
	public String memberAppIsbanding;
	
	public String train;
	
	public String mac;
	
	public String memberHeadImg;
	
	public String memberPwd;
	
	public String memberAccount;
	
	public String memberState;
	
	public String memberIsBind;
	public String infoToken;
	public String infoId;
	public String infoSex;

}
