/*
 * Serializable member profile record in which every field is a String except tripModel, a
 * Peertrip. It holds identity, contact, infoBase* preference, account and social-counter fields in
 * one flat object.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class MemberListDetalis implements Serializable {

	private static final long serialVersionUID = 8470024138334522692L;

	/**
	 * Serializing this record also serializes the Peertrip held here, so any value set must be
	 * Serializable.
	 */
	public Peertrip tripModel;
	/** 昵称 **/
	public String memberNickName;
	/** 用户titmg **/
	public String headImg;
	/** 性别状态 **/
	public String infoSex;
	/** 年龄 **/
	public String infoAge;
	/** 唯一标识 **/
	public String infoId;
	/** 家庭住址 **/
	public String infoAddress;
	/** 个性签名 **/
	public String infoSign;
	/** 是否被拉黑 **/
	public String infoBan;
	/** 星座 **/
	public String starSign;
	/** 用户期望状态：车次信息 **/
	public String infoBasetrain;
	/** 用户期望时间 **/
	public String infoBaseDateStart;
	/** 用户期望车箱 **/
	public String infoBaseCarriage;
	/** 服务商ID **/
	public String partnerId;
	/** 用户期望日 **/
	public String infoBaseDay;
	/**
	 * Counts, balances and dates in this record are text, so callers parse them before doing
	 * arithmetic or comparisons.
	 */
	public String infoRealName;
	public String infoJob;
	/** QQ **/
	public String infoQQ;
	/** 账号 **/
	public String memberAccount;
	public String infoMemberId;
	public String infoMail;
	/** 创建时间 **/
	public String infoCreateDate;
	public String shopId;
	/** 用户拥有几张优惠卷 **/
	public String couponCount;
	/** 用户学校 **/
	public String infoSchool;
	/** 关注 **/
	public String concernCount;
	/** 动态 **/
	public String dynamicCount;
	/** 用户生日 **/
	public String infoBirthday;
	/** 粉丝的 **/
	public String fansCount;
	/** 实际账号列表 **/
	public String infoAccountActual;
	/** 用户人行卡**/
	public String infoCardNo;
	/** 冻结账号 **/
	public String infoAccountFreeze;
	/** 当前积分 **/
	public String infoAccountIntegral;
	/** 总计积分 **/
	public String infoAccountIntegralTotal;
	/** 总计账号 **/
	public String infoAccountTotal;
	/**
	 * infoFansCount and infoConcernCount sit beside fansCount and concernCount as separate fields,
	 * and nothing here keeps each pair equal.
	 */
	public String infoFansCount;
	public String infoConcernCount;
	/** 城市地址 **/
	public String infoCity;
	/** 用户期望目的地 **/
	public String infoBaseTerminus;
	/** 期望发车时间 **/
	public String infoBaseDate;
	public String infoToken;

}
