/*
 * Serializable member profile that holds the info, account and base-trip strings and a nested
 * Peertrip as tripModel. It also carries personal-center counts (concern, fans, coupon, dynamic)
 * alongside infoConcernCount and infoFansCount.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class MemberListDetalis implements Serializable {

	private static final long serialVersionUID = 8470024138334522692L;
	public String infoAccountTotal;
	public String infoSex;
	public String infoConcernCount;
	public String infoBaseCarriage;
	public String infoCreateDate;
	public String infoMemberId;
	public String infoBaseDate;
	public String infoJob;
	public String infoSchool;
	public String infoBasetrain;
	public String infoAddress;
	public String infoRealName;
	public String infoId;
	public String infoCardNo;
	public String infoAccountActual;
	public String infoQQ;
	public String infoMail;
	public String infoBan;
	public String infoFansCount;
	/**
	 * Account figures such as infoAccountTotal and infoAccountIntegral are strings, so any
	 * arithmetic on them needs parsing first.
	 */
	public String infoAccountIntegral;
	public String infoBirthday;
	public String infoBaseTerminus;
	public String infoBaseDay;
	public String infoAge;
	public String infoAccountIntegralTotal;
	public String infoSign;
	public String infoToken;
	public String infoBaseDateStart;
	public String memberAccount;
	public String infoAccountFreeze;
	public String shopId;
	public String partnerId;
	public String infoCity;
	public String starSign;
	/**
	 * Serializing with a non-null tripModel requires Peertrip to be Serializable, or
	 * NotSerializableException is thrown.
	 */
	public Peertrip tripModel;

	public String headImg;
	public String memberNickName;
	/**以下个人中心新增**/
	public String concernCount;
	public String fansCount;
	public String couponCount;
	public String dynamicCount;

}
