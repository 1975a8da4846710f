/*
 * Serializable comment entry that holds the reply-target fields, display data and a nested
 * HomenNewdynamicList for the related dynamic. commentConnectCommentId is the only int. List-like
 * values such as labelList, imgList and replyList arrive as plain strings.
 */
package com.hs.travel.model.entity;

import com.elrania.dto.HomenNewdynamicList;

import java.io.Serializable;

public class CommentListDetalis implements Serializable {

	/**
	 * Changing this id stops earlier serialized instances from being read back. Serializing an
	 * instance with a non-null reltiveObj also requires HomenNewdynamicList to be Serializable, or
	 * NotSerializableException is thrown.
	 */
	private static final long serialVersionUID = -2524537514727186649L;
	
	public String commentId;
	public String commentDynamicId;
	public String commentCustId;
	/**
	 * 评论评论时间
	 */
	public String commentCreateTime;
	/**
	 * commentPutType and commentLevel are strings, so code that compares them must use string
	 * equality rather than ==.
	 */
	public String commentPutType;
	public String commentText;
	public String commentLevel;
	public String commentDynamicCustId;
	public String commentIsDel;
	public String commentCustName;
	public String commentCustHead;
	/**
	 * 回复评论id
	 */
	public int commentConnectCommentId;
	/**
	 * 回复评论人id
	 */
	public String commentConnectCustId;
	/**
	 * 回复评论人名
	 */
	public String commentConnectCustName;
	/**
	 * 回复人头像
	 */
	public String commentConnectCustHead;
	/**
	 * 发布动态人名
	 */
	public String preCustId;
	/**
	 * 评论距离时间
	 */
	public String commentTimeAgo;
	/**
	 * 评论是否点赞
	 */
	public String isPriase;
	/**
	 * 评论车次
	 */
	public String commentTrain;
	/**
	 * 点赞数
	 */
	public String commentPraise;
	/**
	 * 动态名称
	 * 
	 */
	public String commentTitleForDesc;
	/**
	 * 动态原评论内容
	 */
	public String reltiveDynamicText;
	/**
	 * 动态发布人
	 */
	public String dynamicCustId;
	/**
	 * 评论标签名字
	 */
	public String labelList;
	/**
	 * 评论用户会员信息
	 */
	public String member;
	/**
	 * 评论用户评论图片
	 */
	public String imgList;
	/**
	 * 公用动态对象
	 */
	public HomenNewdynamicList reltiveObj;
	/**
	 * 回复评论对象评论时间
	 */
	public String commentDynamicTimeAgo;
	/**
	 * 回复评论列表
	 */
	public String replyList;
	/**
	 * 回复内部评论列表
	 */
	public String dynamicReplyList;
	/**
	 * 点赞数
	 */
	public String praiseCount;

}
