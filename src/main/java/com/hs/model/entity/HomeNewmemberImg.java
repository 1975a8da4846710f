/*
 * Serializable member record of 18 String fields. Mymember declares the same 18 names, also all
 * String, and Member declares them with long, String and Object types, so values move between
 * these classes only field by field.
 */
package com.hs.model.entity;

import java.io.Serializable;

/**
 * 首页memberImg
 *
 */
public class HomeNewmemberImg implements Serializable{
	private static final long serialVersionUID = -2407876168420422147L;
	public String memberHeadImg;
	public String token;
	/** 性别状态 **/
	public String infoSex;
	public String memberIsBind;
	public String memberCreateDate;
	public String memberAppIsbanding;
	public String mac;
	public String memberCouponIsget;
	/** 是不是活动时间 **/
	public String memberState;
	public String memberAppOpenid;
	public String memberPwd;
	/** 用户昵称 **/
	public String memberNickName;
	public String memberId;
    public String memberAccount;
    /** 用户行拌机 -->车次信息 **/
	public String train;
	public String infoId;
	public String memberOpenid;
	public String infoToken;

   }
