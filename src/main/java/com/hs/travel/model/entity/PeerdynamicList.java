package com.hs.travel.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One post in the peer feed with its author, images and counters. dynamicTrian picks the post kind
 * from 0 to 5, and the kinds noted in its comment need a reason list or a trip shown. Each imgList
 * entry refers back to this post through dynamicImgDynamicId. Counts, flags and timestamps are
 * strings and must be parsed before any arithmetic.
 */
public class PeerdynamicList implements Serializable{

	private static final long serialVersionUID = 1167702854667353338L;

	/**
	 * 动态主键
	 */
	public String dynamicId;
	
	/**
	 * 用户id
	 */
	public String dynamicCustId;

	/**
	 * 用户类型 1 散客 2 商圈会员
	 */
	public String dynamicPutType;
	

	/**
	 * 用户类型名称
	 */
	public String dynamicPutTypeName;
	
	/**
	 * 动态图片列表
	 */
	public List<PeerimgList> imgList;
	
	/**
	 * 是否冻结 0 正常 1 冻结
	 */
	public String dynamicIsFrozen;
	
	/**
	 * 动态类型  0 无 1 晒照片 2 看风景 3 行程 4 火车照 5 微游记 需要显示理由的列表 需要显示行程
	 */
	public String dynamicTrian;
	
	/**
	 * 动态对应标签id
	 */
	public String dynamicLable;
	
	/**
	 * 标签名称
	 */
	public String labelName;
	
	/**
	 * 对应行程表id
	 */
	public String dynamicTripId;
	
	/**
	 *  行程列表
	 */
	public String tripResult;
	
	/**
	 * 昵称
	 */
	public String nickName;
	
	/**
	 * 文字
	 */
	public String dynamicText;
	
	/**
	 * 对应火车照或风景id
	 */
	public String dynamicDynamicId;
	
	/**
	 * 对应火车照或风景图片
	 */
	public String dynamicList;

	/**
	 * 行程标签列表
	 */
	public String labelList;
	
	/**
	 * 授权会员，教折叠或者需要授权
	 */
	public String member;
	
	/**
	 * 性别
	 */
	public String infoSex;

	/**
	 * 昵称
	 */
	public String custNickNamel;
	
	/**
	 * 头像
	 */
	public String heakImg;

	/**
	 * 是否点赞
	 */
	public String isPraise;

	/**
	 * 点赞数量
	 */
	public String dynamicPraiseCount;

	/**
	 * 评论 数量
	 */
	public String dynamicCommentCount;

	/**
	 * 分享 数量
	 */
	public String dynamicShareCount;

	/**
	 * 发表动态时间戳
	 */
	public String dynamicCreateTimestamp;

	/**
	 * 发表动态之前的时间差
	 */
	public String dynamicTimeAgo;

	/**
	 * 0 没装填解冻的 1 状态解冻的
	 */
	public String dynamicIsExamine;

	/**
	 * 冻结原因
	 */
	public String dynamicFrozenReason;

	/**
	 * 发表动态时间
	 */
	public String dynamicCreateTime;

	/**
	 * 是否删除  0 否  1 是
	 */
	public String dynamicIsDel;
	
	/**
	 * 原来位置
	 */
	public String preCustId;
}
