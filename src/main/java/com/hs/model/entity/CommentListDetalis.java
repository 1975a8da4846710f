/*
 * Serializable comment record that groups the comment, its author, the commentConnect* fields and
 * a HomenNewdynamicList in reltiveObj. Every other field is a String except the int
 * commentConnectCommentId. isPriase is a String here, whereas DTCommentList declares it as an int,
 * so copying between the two needs conversion.
 */
package com.hs.model.entity;

import com.elrania.dto.HomenNewdynamicList;

import java.io.Serializable;

public class CommentListDetalis implements Serializable {
	private static final long serialVersionUID = -2524537514727186649L;

	public String commentId;
	public String preCustId;
	/** 评论内容 **/
	public String commentText;
	public String commentDynamicId;
	public String commentDynamicCustId;
	public String dynamicCustId;
	/** 评论创建时间 **/
	public String commentCreateTime;
	public String commentTimeAgo;
	/** 评论是否删除 **/
	public String commentIsDel;
	public String commentLevel;
	/**
	 * A primitive int, so it is 0 when no value is set.
	 */
	public int commentConnectCommentId;
	/** 点赞数量 **/
	public String commentPraise;
	public String commentDynamicTimeAgo;
	public String commentCustId;
	/** 头像 **/
	public String commentCustHead;
	/** 昵称 **/
	public String commentCustName;
	public String commentConnectCustId;
	public String commentConnectCustName;
	public String commentConnectCustHead;
	public String member;
	public HomenNewdynamicList reltiveObj;
	/** 车次信息 **/
	public String commentTrain;
	/** 是否点赞**/
	public String isPriase;

	public String dynamicReplyList;

	public String replyList;
	public String commentTitleForDesc;

	public String reltiveDynamicText;
	public String labelList;
	
	/** 动态点赞的总数**/
	public String praiseCount;
	/** 图片**/
	public String imgList;
	/** PUT类型**/
	public String commentPutType;
}
