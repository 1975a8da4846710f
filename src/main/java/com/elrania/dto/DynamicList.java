/*
 * Holds one feed post as public fields: its text, images, labels, counts, author details,
 * timestamps, and review and frozen flags. Most values are strings, including the counts.
 */
package com.elrania.dto;

import java.io.Serializable;
import java.util.List;

public class DynamicList implements Serializable {

	/**
	 * Objects serialized with this id fail to deserialize if the value is changed.
	 */
	private static final long serialVersionUID = 695827892L;
	/**
	 * An untyped Object, like tripResult, labelName and member, so its content is kept as whatever
	 * generic value the deserializer produces.
	 */
	public Object dynamicList;

	/**
	 * 行程名称
	 */
	public String dynamicTrian;

	/**
	 * 用户头像
	 */
	public String heakImg;

	/**
	 * 评论数
	 */
	public String dynamicCommentCount;

	/**
	 * 优惠券id
	 */
	public String dynamicTripId;

	/**
	 * 朋友圈标签列表
	 */
	public List<LabelList> labelList;

	/**
	 * 昵称
	 */
	public String custNickName;

	/**
	 * 创建时间
	 */
	public String dynamicCreateTime;

	/**
	 * 用户性别
	 */
	public String infoSex;

	/**
	 * 创建时间
	 */
	public String dynamicCreateTimestamp;

	/**
	 * 朋友圈输入内容
	 */
	public String dynamicText;

	/**
	 * 优惠结果
	 */
	public Object tripResult;

	/**
	 * 编码
	 */
	public long dynamicId;

	/**
	 * 点赞数
	 */
	public String dynamicPraiseCount;

	/**
	 * 评论人id
	 */
	public String dynamicCustId;

	/**
	 * 优惠列表
	 */
	public String dynamicLable;

	/**
	 * 是否审核通过
	 */
	public String dynamicIsExamine;

	/**
	 * 状态标记
	 */
	public String dynamicIsDel;

	/**
	 * 图片列表
	 */
	public List<ImgList> imgList;

	/**
	 * 朋友圈标签列表
	 */
	public Object labelName;

	/**
	 * 发布类型名称
	 */
	public String dynamicPutTypeName;

	/**
	 * 昵称
	 */
	public String nickName;

	/**
	 * 现在时间
	 */
	public String dynamicTimeAgo;
	/**
	 * 发表类型
	 */
	public String dynamicPutType;

	/**
	 * 回复人id
	 */
	public String preCustId;

	public Object member;

	/**
	 * 转发数量
	 */
	public String dynamicShareCount;

	/**
	 * 朋友圈行程id
	 */
	public String dynamicDynamicId;

	/**
	 * An int, unlike the string praise count and the other string flags in this class.
	 */
	public int isPraise;

	/**
	 * 朋友圈是否被冻结
	 */
	public String dynamicIsFrozen;

	/**
	 * 冻结原因
	 */
	public String dynamicFrozenReason;

}
