/*
 * Serializable dynamic post record that mixes typed fields, such as the long dynamicId and the
 * nested Member, with several Object-typed fields: dynamicList, isPraise, tripResult, heakImg,
 * infoSex, imgList, labelList, labelName and nickName. These Object fields hold whatever was
 * assigned, so readers must check the runtime type before casting.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class DTComment implements Serializable {

	/**
	 * Serializing an instance throws NotSerializableException if any Object field, or member,
	 * holds a value that is not Serializable.
	 */
	private static final long serialVersionUID = 420933291L;
	
	public long dynamicId;
	public String dynamicDynamicId;
	public String dynamicCustId;
	public String dynamicText;
	public String dynamicIsDel;
	public String dynamicCreateTime;
	public String dynamicCreateTimestamp;
	public String dynamicPutType;
	public String dynamicTrian;
	/** 帖子浏览次数 */
	public String dynamicShareCount;
	/**
	 * 评论数
	 */
	public String dynamicCommentCount;
	/**
	 * 点赞数
	 */
	public String dynamicPraiseCount;
	/**
	 * 标签
	 */
	public String dynamicLable;
	/**
	 * 图片
	 */
	public Object dynamicList;
	public String custNickName;
	public String preCustId;
	/**
	 * 会员信息
	 */
	public Member member;
	/**
	 * 是否点赞
	 */
	public Object isPraise;
	/**
	 * 车次
	 */
	public Object tripResult;
	/**
	 * 帖子时间
	 */
	public String dynamicTimeAgo;
	/**
	 * 会员头像
	 */
	public Object heakImg;
	/**
	 * 会员男女
	 */
	public Object infoSex;
	public String dynamicTripId;
	/**
	 * 保留字段
	 */
	public Object imgList;
	public Object labelList;
	public Object labelName;
	public String dynamicPutTypeName;
	/**
	 * 冻结        
	 */
	public String dynamicIsFrozen;
	/**
	 * 冻结原因
	 */
	public String dynamicFrozenReason;
	/**
	 * 是否精准
	 */
	public String dynamicIsExamine;
	/**
	 * 会员呢称
	 */
	public Object nickName;
}
